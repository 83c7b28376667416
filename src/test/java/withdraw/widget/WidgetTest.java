/*
 * Tests ToWithdrawWidget through Robolectric's AppWidgetManager shadow, extended so that partial
 * updates reach the hosted view. Each test starts a ToServer through SdkTestSupport, adds the
 * widget and polls with waitFor until the widget's text or the server's recorded requests show the
 * expected values. The tests cover the numbers shown after a location update, the click that opens
 * the launcher activity and sends a tracking event, two replies that must leave the count empty,
 * and a host request passed through to the server. tearDown stops whichever server the test
 * started.
 */
package withdraw.widget;

import static com.to.tosdk.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.to.example.ExampleLauncherActivity;
import com.to.tosdk.R;
import com.to.tosdk.SdkTestSupport;
import com.to.withdraw.widget.ToWithdrawWidget;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;

import app.util.Logger;
import server.ToServer;
import tosdk.core.ResultListener;
import tosdk.core.WithdrawSdk;

/** The home-screen widget and the host API that feeds it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.PartialUpdates.class)
public class WidgetTest {

    /** Robolectric's widget host, also taking the partial updates that the widget sends. */
    @Implements(AppWidgetManager.class)
    public static class PartialUpdates extends ShadowAppWidgetManager {
        /**
         * Reapplies the RemoteViews onto the view Robolectric hosts for each id, so the assertions
         * on that view see the partial updates.
         */
        @Implementation
        protected void partiallyUpdateAppWidget(int[] appWidgetIds, RemoteViews views) {
            for (int id : appWidgetIds) {
                views.reapply(RuntimeEnvironment.getApplication(), getViewFor(id));
            }
        }
    }

    /**
     * Each test gets a new instance of the class, so this is the application of the current test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ToServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private View addWidget() {
        // createWidget inflates the widget layout and returns its id. The ENABLED intent is then
        // handed straight to onReceive, which runs synchronously.
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(ToWithdrawWidget.class, R.layout.to_withdraw_widget);
        new ToWithdrawWidget().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
        return shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
    }

    @Test
    public void widgetShowsTheServersNumbersAndLaunchesTheHost() throws Exception {
        server = SdkTestSupport.start(app, true, null);
        // The widget is added only after the account's user info has arrived.
        waitFor(() -> runtime.core.tracker.account.AddressHolder.getInstance().getUserInfo() != null);
        View widget = addWidget();
        // The count, progress 40 and tips asserted below are what the widget shows for this update
        // and the test server's default reply.
        WithdrawSdk.getInstance().updateLocation("金币", -1, 10000f);
        TextView count = widget.findViewById(R.id.tv_count);
        // The text fills in asynchronously, so the test polls until it is non-empty before
        // comparing.
        waitFor(() -> count.getText().length() > 0);
        assertEquals("已提现0次", count.getText().toString());
        assertEquals(40, ((ProgressBar) widget.findViewById(R.id.progress_bar)).getProgress());
        assertTrue(((TextView) widget.findViewById(R.id.tv_tips)).getText().toString().contains("1800金币"));
        // Also waits for the widget's refresh to have reached the server as these two requests.
        waitFor(() -> !server.received("draw/addChange").isEmpty() && !server.received("getAdsRedpacketConfig").isEmpty());

        // A click intent addressed to the widget class, delivered by calling onReceive directly.
        new ToWithdrawWidget().onReceive(app, new Intent(app, ToWithdrawWidget.class).setAction("app_widget_click_event"));
        // getNextStartedActivity returns null if no activity was started, and the chained call
        // then throws and fails the test.
        assertEquals(ExampleLauncherActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Waits for a doDotAction request carrying this eventId.
        waitFor(() -> server.received("doDotAction").stream().anyMatch(p -> "1000000046".equals(p.optString("eventId"))));
    }

    /** The widget's count after a reply from a server with this widget data. */
    private String countAfterReply(JSONObject widgetData) throws Exception {
        // The lambda adds the given "widget" object to the server's data before it starts.
        server = SdkTestSupport.start(app, true, data -> data.put("widget", widgetData));
        View widget = addWidget();
        // Enables logging so the "test_widget" lines reach ShadowLog. The wait below depends on
        // them.
        Logger.setEnabled(true);
        WidgetManager.getInstance().fetchWithdrawInfo();
        waitFor(() -> ShadowLog.getLogsForTag("test_widget").stream().anyMatch(log -> log.msg.contains("获取提现信息成功")));
        // Runs main-thread work posted after the fetch, so the count is read only after any update
        // has been applied.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) widget.findViewById(R.id.tv_count)).getText().toString();
    }

    @Test
    public void aReplyWithoutTheNumbersLeavesTheWidgetAsItIs() throws Exception {
        // The server has no withdraw config for the widget, so its reply has no withdrawConfigBo.
        assertEquals("", countAfterReply(new JSONObject()));
    }

    @Test
    public void aReplyWithAnEmptyCoinLeavesTheWidgetAsItIs() throws Exception {
        // Same as above, but the widget data has a "gold" field holding an empty string.
        assertEquals("", countAfterReply(new JSONObject().put("gold", "")));
    }

    @Test
    public void hostRequestGetsTheServersAnswer() throws Exception {
        server = SdkTestSupport.start(app, true, null);
        String[] answer = new String[1];
        // The name and an empty parameter map are passed through to the server.
        WithdrawSdk.getInstance().request("getSysUserInfo", new HashMap<>(), new ResultListener() {
            @Override
            public void onSuccess(String result) {
                answer[0] = result;
            }

            @Override
            public void onError(int code, String message) {
                answer[0] = "error " + code;
            }
        });
        waitFor(() -> answer[0] != null);
        // An "error N" answer is not JSON, so the JSONObject constructor throws and the test
        // fails. A success answer must carry a non-empty userId.
        assertTrue(answer[0], new JSONObject(answer[0]).optString("userId").length() > 0);
    }
}
