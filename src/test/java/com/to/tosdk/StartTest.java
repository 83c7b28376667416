/*
 * Runs the SDK's start under Robolectric against a local server. It covers the statement dialog
 * and its retain dialog, and what agreeing sets off: the session, user info, withdraw and ad
 * configs, and queued requests. It also covers the agreement page link, a suspension notice driven
 * by edited server data, and the app config request's retries when the server is down. Most tests
 * start the server with the statement not yet agreed, build a FragmentActivity host, and drive the
 * main looper with waitFor or explicit idling, since the SDK works asynchronously.
 */
package com.to.tosdk;

import static com.to.tosdk.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.to.base.activity.ToWebViewActivity;
import com.to.tosdk.statement.AppStatementHelper;
import com.to.tosdk.statement.ServiceSuspensionDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.api.model.ApiClient;
import app.api.model.HttpClient;
import app.channel.AdConfigHelper;
import app.channel.AppConfigManager;
import app.config.ConfigManager;
import app.tracker.ActivityTracker;
import runtime.core.tracker.account.AddressHolder;
import server.ToServer;

/** The SDK's start: init, the statement gate, the session with the server, and the app config. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Null until a test starts one, and tearDown stops it only in that case;
     * serverDownIsRetriedThenFails uses its own server and leaves this null.
     */
    private ToServer server;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private FragmentActivity showStatement() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Waits until the app config has loaded, which happens before any agreement, then asks the
        // helper to show the statement.
        waitFor(() -> AppConfigManager.configLoaded);
        AppStatementHelper.checkAndShow(host, host.getSupportFragmentManager(), null);
        // Runs the pending fragment transaction so the dialog can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    private static DialogFragment dialog(FragmentActivity host, String tag) {
        // A missing tag gives null, and the caller's getDialog call then fails.
        return (DialogFragment) host.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void agreeingStartsTheSessionAndQueuedRequestsGoOut() throws Exception {
        server = SdkTestSupport.start(app, false, null);
        FragmentActivity host = showStatement();
        // Nothing but the app config goes out before the user agrees.
        assertTrue(server.received("doCommonUserInfo").isEmpty());
        // Clicking agree starts the session, and the wait covers the user info from the server and
        // the withdraw config.
        dialog(host, "AppStatementDialog").getDialog().findViewById(R.id.btn_agree).performClick();
        waitFor(() -> AddressHolder.getInstance().getUserInfo() != null && ConfigManager.getWithdrawConfig() != null);
        // start cleared the trace id to empty, so a non-empty one shows that the session set it.
        assertFalse(HttpClient.traceId.isEmpty());
        // Exactly one request for this config has reached the server.
        assertEquals(1, server.received("getPayOldClientConfig").size());
        // Asked at the start and again by the app-layer ads (AdSdk.init).
        waitFor(() -> server.received("checkAdAbnormalUser").size() == 2);
        // The API client's user id and the address holder's must match.
        assertEquals(String.valueOf(ApiClient.getUserId()), AddressHolder.getInstance().getUserId());
        assertTrue(ConfigManager.getWithdrawConfig().internalSplashAdEnabled);
        waitFor(() -> AdConfigHelper.getInstance().isLoaded());
        // The ad config for this key is present once the ad config has loaded.
        assertNotNull(AdConfigHelper.getInstance().getAdConfigList("159395a31551"));
        // The login history request gets its own wait, as it may arrive after the rest.
        waitFor(() -> !server.received("doCommonLoginHis").isEmpty());
    }

    @Test
    public void refusingThenClosingTheRetainDialogFinishesTheHost() throws Exception {
        server = SdkTestSupport.start(app, false, null);
        FragmentActivity host = showStatement();
        dialog(host, "AppStatementDialog").getDialog().findViewById(R.id.btn_disagree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the click's transaction runs, 600 ms more must pass before the retain dialog is
        // looked up.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        dialog(host, "RetainStatementDialog").getDialog().findViewById(R.id.btn_close).performClick();
        // Closing the retain dialog finishes the host, and the statement stays not enabled.
        assertTrue(host.isFinishing());
        assertFalse(AppStatementHelper.statementEnabled);
    }

    @Test
    public void backLeavesBothStatementDialogsOpen() throws Exception {
        server = SdkTestSupport.start(app, false, null);
        FragmentActivity host = showStatement();
        DialogFragment statement = dialog(host, "AppStatementDialog");
        // Back on the statement dialog must not dismiss it.
        statement.getDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(statement.getDialog().isShowing());
        statement.getDialog().findViewById(R.id.btn_disagree).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        DialogFragment retain = dialog(host, "RetainStatementDialog");
        // The retain dialog likewise stays open on back.
        retain.getDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(retain.getDialog().isShowing());
    }

    @Test
    public void statementLinkOpensTheAgreementPage() throws Exception {
        server = SdkTestSupport.start(app, false, null);
        FragmentActivity host = showStatement();
        TextView jump = dialog(host, "AppStatementDialog").getDialog().findViewById(R.id.tv_statement_jump);
        Spanned text = (Spanned) jump.getText();
        // The first clickable span in the statement text is taken as the agreement link.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(jump);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ToWebViewActivity.class.getName(), started.getComponent().getClassName());
        // The page URL is built from the server URL that start put in the tosdk.server.url
        // property.
        assertEquals(server.getUrl() + "pages/agreement.html", started.getStringExtra("key_url"));
        WebView page = Robolectric.buildActivity(ToWebViewActivity.class, started).setup().get()
                .findViewById(R.id.web_view);
        // The web page activity must refuse mixed HTTP and HTTPS content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
    }

    @Test
    public void suspensionNoticeIsShownWhenTheConfigSaysSo() throws Exception {
        // The controller is built before the server starts, but setup runs only after, so the host
        // is created with the edited server data in place.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        server = SdkTestSupport.start(app, false, data -> {
            // Turns the notice on, with this text, in the server's app config.
            data.getJSONObject("appConfig").getJSONObject("jsonParam").getJSONObject("serviceSuspensionNotice")
                    .put("noticeSw", 1).put("noticeText", "服务暂停");
        });
        FragmentActivity host = controller.setup().get();
        waitFor(() -> AppConfigManager.configLoaded);
        shadowOf(Looper.getMainLooper()).idle();
        // The notice dialog is tagged with its class's simple name.
        DialogFragment notice = dialog(host, ServiceSuspensionDialog.class.getSimpleName());
        TextView text = notice.getDialog().findViewById(R.id.tv_notice);
        assertEquals("服务暂停", text.getText().toString());
    }

    @Test
    public void serverDownIsRetriedThenFails() throws Exception {
        // SdkTestSupport.start is not used here, so the tracker and API client are set up
        // directly.
        ActivityTracker.getInstance().setApplication(app);
        // A server started and then stopped at once gives a URL that nothing answers on.
        ToServer down = ToServer.start(0);
        down.stop();
        System.setProperty("tosdk.server.url", down.getUrl());
        ApiClient.init("example", 0, "example");
        int[] failed = {0};
        AppConfigManager.loadAppConfig(app, new app.api.model.ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
            }

            @Override
            public void onFailure(int code, String msg) {
                failed[0]++;
            }
        });
        // Each round waits until a retry is scheduled (the next task time stays zero until then),
        // checks that no failure was reported yet, then advances the looper by that retry's delay:
        // 5 s, then 10 s, then 30 s.
        for (int delay : new int[]{5000, 10000, 30000}) {
            waitFor(() -> shadowMainLooper().getNextScheduledTaskTime().toMillis() > 0);
            assertEquals(0, failed[0]);
            ShadowLooper.idleMainLooper(delay, TimeUnit.MILLISECONDS);
        }
        // After the last retry also fails, the failure is reported once.
        waitFor(() -> failed[0] == 1);
        // The config counts as loaded even though its request failed.
        assertTrue(AppConfigManager.configLoaded);
    }
}
