/*
 * Exercises the withdraw main screen under Robolectric against a local test server that
 * SdkTestSupport.start brings up in each test and tearDown stops. Every test goes through
 * startSdk, which hands the SDK a host config with a fixed token, a chosen coin balance and a
 * logged-in host, then waits until the user info and the withdraw config have arrived. show then
 * launches the screen the way a host would and waits for the four coin items. Helpers lay lists
 * out so their rows exist, tap an item and then the withdraw button, and read a gate dialog by its
 * fragment tag and close it. Tests check both the screen and the requests the server recorded,
 * polling with waitFor wherever the work is asynchronous.
 */
package com.to.withdraw;

import static com.to.tosdk.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.to.tosdk.R;
import com.to.tosdk.SdkTestSupport;
import com.to.withdraw.activity.ToWithdrawLoginActivity;
import com.to.withdraw.activity.ToWithdrawRecordListActivity;
import com.to.withdraw.activity.main.ToWithdrawMainActivity;
import com.to.withdraw.activity.main.fragment.MainFragment;
import com.to.withdraw.activity.wechat.WXEntryActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.config.ConfigManager;
import runtime.core.tracker.account.AddressHolder;
import server.ToServer;
import tosdk.core.ConfigHolder;
import tosdk.core.WidgetCallback;
import tosdk.core.WithdrawSdk;

/**
 * The withdraw screen v1 against the stand-in server: its items and check-in state, the withdraw
 * chain with its gates, the reward video, the server's answer, the records list and WeChat login.
 * The items (server-data.json, wallet1): coins 0.3 (3000 coins), 2 (20000 coins), 1 (level 20000,
 * reward video), 0.5 (activity 10; the user has 6); check-in 3 (3 days), 10 (7 days, none left).
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    /**
     * The Robolectric application, used for starting the server, for string and drawable lookups
     * and for the shadow package manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by startSdk; tearDown stops it with no null check, so every test has to reach startSdk,
     * directly or through open or records.
     */
    private ToServer server;
    /**
     * Kept as a controller, not just the activity, so a test can recreate the screen.
     */
    private ActivityController<ToWithdrawMainActivity> screen;
    private ToWithdrawMainActivity activity;
    /**
     * The first fragment of the screen, set in show; list and withdraw read their views from it.
     */
    private MainFragment page;

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the server with the new user changed by the given fields, and the SDK for a host user with these coins. */
    private void startSdk(String newUser, int coins) throws Exception {
        server = SdkTestSupport.start(app, true, SdkTestSupport.newUser(newUser));
        // The coin balance returned here is the count the coin and level gates go by: with 15000
        // the level panel reads 15000/20000, and with 25000 the level-20000 item passes.
        WithdrawSdk.setConfig(new ConfigHolder() {
            @Override
            public String getToken() {
                return "host-token";
            }

            @Override
            public int getCoinBalance() {
                return coins;
            }

            @Override
            public boolean isLoggedIn() {
                return true;
            }
        });
        // Both values must be present before show, because the items and their gates are built
        // from the user info and the withdraw config.
        waitFor(() -> AddressHolder.getInstance().getUserInfo() != null && ConfigManager.getWithdrawConfig() != null);
    }

    /** Starts the SDK for this user and opens the screen. */
    private void open(String newUser, int coins) throws Exception {
        startSdk(newUser, coins);
        show();
    }

    /** Opens the screen as a host does and waits for its items. */
    private void show() throws Exception {
        // A bare host activity; ToWithdrawMainActivity.start records its intent on this activity's
        // shadow, and the next line builds the real screen from that intent so that whatever start
        // put into it is kept.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ToWithdrawMainActivity.start(host);
        screen = Robolectric.buildActivity(ToWithdrawMainActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        activity = screen.get();
        // The page fragment is added after setup, so its arrival has to be awaited before it is
        // read.
        waitFor(() -> !activity.getSupportFragmentManager().getFragments().isEmpty());
        page = (MainFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Waiting here means every test begins with the coin list already filled from the server.
        waitFor(() -> list(R.id.rv_coins).getAdapter().getItemCount() == 4);
    }

    private RecyclerView list(int id) {
        return page.getView().findViewById(id);
    }

    private static View item(RecyclerView list, int position) {
        // Measures the list at 1080 wide and at most 1920 tall, then lays it out, so that holders
        // exist for the rows that fit; findViewHolderForAdapterPosition returns null for any row
        // that was not laid out, and itemView would then throw NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Chooses the item and taps withdraw (past the double-click filter). */
    private void withdraw(int listId, int position) {
        item(list(listId), position).performClick();
        // Moves the main-looper clock 600 ms between the item tap and the button tap, so the
        // second click is not taken as a repeat of the first.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        page.getView().findViewById(R.id.btn_wd_now).performClick();
        // Runs the work the click posted, so that dialogs and toasts exist before callers look for
        // them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The gate dialog shown, closed again; its first line (the server config's title). */
    private String gate(String tag) {
        // Returns null when no dialog with this tag is shown, and the next line then fails with
        // NullPointerException rather than an assertion message.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        String title = text(dialog.getView(), R.id.tv_not_enough);
        // Dismissing and idling clears the dialog, so the next withdraw in the same test does not
        // find the old one under the same tag.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        return title;
    }

    @Test
    public void showsTheItemsAndTheCheckInStateAndTracksTheTabs() throws Exception {
        // 15000 coins covers item 0 (3000 coins) but not item 1 (20000 coins).
        open("{}", 15000);
        assertEquals("0.3元", text(item(list(R.id.rv_coins), 0), R.id.tv_amount));
        assertEquals("3000金币", text(item(list(R.id.rv_coins), 0), R.id.tv_desc));
        assertEquals(2, list(R.id.rv_check_in).getAdapter().getItemCount());
        assertEquals("签到3天", text(item(list(R.id.rv_check_in), 0), R.id.tv_desc));
        // Zero days signed in, so the status line counts down the full 3 days of the first
        // check-in goal.
        assertEquals("已签到0天", text(page.getView(), R.id.tv_check_in_days));
        assertEquals("再签到3天", text(page.getView(), R.id.tv_check_in_status));
        assertEquals("可提现3元", text(page.getView(), R.id.tv_check_in_goal));
        item(list(R.id.rv_check_in), 0).performClick();
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.ll_check_in_desc).getVisibility());
        assertEquals("签到提现3元", text(page.getView(), R.id.tv_desc_title));
        activity.findViewById(R.id.ll_mine_cash).performClick();
        // Tapping the mine-cash entry sends a doDotAction; the test passes once one carrying this
        // event id has arrived.
        waitFor(() -> server.received("doDotAction").stream().anyMatch(p -> "1000000003".equals(p.optString("eventId"))));
    }

    @Test
    public void theTitleShowsTheHostsCoinIcon() throws Exception {
        // The SDK is started without the screen, so that updateLocation runs before show builds
        // the title.
        startSdk("{}", 15000);
        // The host's own coin icon; the name and rate stay the ones the other tests read.
        WithdrawSdk.getInstance().updateLocation("金币", android.R.drawable.star_on, 10000f);
        show();
        TextView title = page.getView().findViewById(R.id.tv_wd_coins);
        // Index 0 of getCompoundDrawables is the left drawable; the cast assumes the icon arrives
        // as a BitmapDrawable.
        Bitmap shown = ((BitmapDrawable) title.getCompoundDrawables()[0]).getBitmap();
        // Bitmap.sameAs compares size, config and every pixel, so the title must carry the host's
        // icon unchanged.
        assertTrue(shown.sameAs(((BitmapDrawable) app.getDrawable(android.R.drawable.star_on)).getBitmap()));
    }

    @Test
    public void eachGateShowsItsDialogWhenItsConditionFails() throws Exception {
        open("{}", 15000);
        // No item is chosen yet, so the button only shows a toast.
        page.getView().findViewById(R.id.btn_wd_now).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择要提现的金额", ShadowToast.getTextOfLatestToast());
        // Item 1 needs 20000 coins and the host has 15000.
        withdraw(R.id.rv_coins, 1);
        assertEquals("金币还不够哦", gate("ActiveNotEnoughDialog"));
        // Item 2 needs level 20000, again against 15000.
        withdraw(R.id.rv_coins, 2);
        assertEquals("等级还不够哦", gate("WithdrawNotEnoughDialog"));
        // The level panel shows the same count the gate went by.
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.rl_condition_desc).getVisibility());
        assertEquals("当前等级：15000/20000", text(page.getView(), R.id.tv_current_condition));
        // Item 3 needs activity 10 and the user has 6.
        withdraw(R.id.rv_coins, 3);
        assertEquals("活跃度还不够哦", gate("NotEnoughDialog"));
        // Check-in item 0 needs 3 days and the user has 0; its dialog is read before gate closes
        // it.
        withdraw(R.id.rv_check_in, 0);
        DialogFragment checkIn = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CheckInDialog");
        assertEquals("已签到0天，再签到3天即可提现3元", text(checkIn.getView(), R.id.tv_tips));
        assertEquals("签到天数还不够哦", gate("CheckInDialog"));
        // Every tap above stopped at a gate, so no reward-video config request was sent.
        assertTrue(server.received("getCpaConfig").isEmpty());
    }

    @Test
    public void loggedOutWithdrawOpensTheLoginAndWeChatBindsTheUser() throws Exception {
        // The new user has no openId, and a withdraw that passes the gates then toasts and starts
        // the login instead of reaching the server.
        open("{}", 15000);
        // Item 0 costs 3000 coins, which 15000 covers, so the login check is the first one to stop
        // it.
        withdraw(R.id.rv_coins, 0);
        assertEquals(app.getString(R.string.to_wd_toast_login), ShadowToast.getTextOfLatestToast());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ToWithdrawLoginActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ToWithdrawLoginActivity> login = Robolectric.buildActivity(ToWithdrawLoginActivity.class, intent).setup();
        // Without WeChat the login says so and the button comes back.
        login.get().findViewById(R.id.btn_wx_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.to_wd_wx_not_install), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login.get()).getNextStartedActivity());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installing a package under this name is enough for the login to treat WeChat as present
        // on the second tap.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        login.get().findViewById(R.id.btn_wx_login).performClick();
        // WeChat answers at <package>.wxapi.WXEntryActivity, the manifest's alias of the SDK's entry.
        Intent answer = shadowOf(login.get()).getNextStartedActivity();
        // resolveActivity follows the manifest alias, and its targetActivity names the class the
        // answer really reaches.
        assertEquals(WXEntryActivity.class.getName(), app.getPackageManager().resolveActivity(answer, 0).activityInfo.targetActivity);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        // The entry activity finishes itself once it has handled the answer and bound the user.
        waitFor(entry::isFinishing);
        assertTrue(AddressHolder.getInstance().isLoggedIn());
        // The bind request carries the code from the WeChat answer; only its prefix is checked.
        assertTrue(server.received("doBindUser").get(0).getString("code").startsWith("code-"));
        assertEquals(app.getString(R.string.to_wd_wx_deal_success), ShadowToast.getTextOfLatestToast());
        // A pause and resume make the login screen see the new login state; it finishes on resume.
        login.pause().resume();
        assertTrue(login.get().isFinishing());
        // Logged in now, the withdraw goes to the server.
        withdraw(R.id.rv_coins, 0);
        // The same item now reaches the server, and its status changes once the order has been
        // accepted.
        waitFor(() -> "审核中".equals(text(item(list(R.id.rv_coins), 0), R.id.tv_status)));
    }

    @Test
    public void aRewardVideoComesFirstThenTheServerTakesTheWithdraw() throws Exception {
        // With an openId and 25000 coins, item 2's level of 20000 is met, so the reward-video
        // prompt is what comes next.
        open("{\"openId\": \"wx_open_1\"}", 25000);
        withdraw(R.id.rv_coins, 2);
        DialogFragment tips = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("WithdrawRewardTipsDialog");
        // Only the tips dialog is shown so far; the video config is requested once the user
        // agrees.
        assertTrue(server.received("getCpaConfig").isEmpty());
        tips.getView().findViewById(R.id.tv_yes).performClick();
        waitFor(() -> !server.received("getCpaConfig").isEmpty());
        JSONObject sent = server.received("getCpaConfig").get(0);
        // The request carries the chosen item's amount and id: 1 and wd_1 for item 2.
        assertEquals("1", sent.getString("amount"));
        assertEquals("wd_1", sent.getString("id"));
        waitFor(() -> "审核中".equals(text(item(list(R.id.rv_coins), 2), R.id.tv_status)));
        assertEquals("已申请提现1元", ShadowToast.getTextOfLatestToast());
        // The page's view is made again, as a pager does: the ad loads again but plays only when asked.
        activity.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        // One list request on opening, one after the withdraw and one from the remade view make
        // three.
        waitFor(() -> server.received("getWithdrawConfigList").size() == 3);
        // The sleep lets background replies arrive and the idle delivers them, so a second config
        // request would show up in the count.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.received("getCpaConfig").size());
    }

    @Test
    public void theHostHearsTheCancelAfterTheScreenIsRecreated() throws Exception {
        open("{}", 15000);
        List<String> heard = new ArrayList<>();
        // WithdrawSdk.callback is a static field, so the test sets its own listener before the
        // screen is recreated.
        WithdrawSdk.callback = new WidgetCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(float rate, int status) {
            }

            @Override
            public void onFinish(String url) {
            }

            @Override
            public void onCancel() {
                heard.add("cancel");
            }
        };
        // A rotation makes the screen again; the user is still on it and leaves later.
        screen.recreate();
        screen.get().onBackPressed();
        // Exactly one cancel: destroying the old instance reported nothing, and the back press on
        // the new one reported it once.
        assertEquals(List.of("cancel"), heard);
    }

    @Test
    public void theServersRefusalShowsItsErrorDialog() throws Exception {
        // Seven days signed in reach check-in item 1's 7-day goal even with zero coins, so the
        // request reaches the server, which refuses it.
        open("{\"openId\": \"wx_open_1\", \"signInDays\": 7}", 0);
        assertEquals("签到目标已全部达成", text(page.getView(), R.id.tv_check_in_status));
        withdraw(R.id.rv_check_in, 1);
        // The error dialog only appears after the server's reply is handled.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("WithdrawErrorDialog") != null);
        DialogFragment error = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("WithdrawErrorDialog");
        // 100017: the places ran out; the dialog says so in the server config's words.
        assertEquals("今日提现名额已抢完，明天再来", text(error.getView(), R.id.tv_run_out));
    }

    /** Opens the records list of a user with this many orders. */
    private ToWithdrawRecordListActivity records(int orders) throws Exception {
        // Builds orders WD1 to WDn, where order i has income i, and passes them to the server in
        // the new user's orders field.
        JSONArray list = new JSONArray();
        for (int i = 1; i <= orders; i++) {
            list.put(new JSONObject().put("orderId", "WD" + i).put("income", String.valueOf(i)).put("applyTime", 0).put("orderStatusName", "已到账"));
        }
        startSdk(new JSONObject().put("orders", list).toString(), 0);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // As in show, the screen is started from a bare host and built from the intent it
        // recorded.
        ToWithdrawRecordListActivity.start(host);
        return Robolectric.buildActivity(ToWithdrawRecordListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theRecordsListPagesThroughTheOrdersAndStopsAtTheEnd() throws Exception {
        // Twelve orders fill pages 1 and 2 of the list requests.
        ToWithdrawRecordListActivity list = records(12);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitFor(() -> rows.getAdapter().getItemCount() == 12);
        // Pages 1 and 2 hold the orders; the empty page 3 ends the paging.
        waitFor(() -> server.received("getWithdrawList").size() == 3);
        // Advancing the clock, sleeping and idling give any further page request time to go out;
        // the count still being 3 shows that the empty page ended the paging.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, server.received("getWithdrawList").size());
        // Row 0 holds the last order built (WD12, income 12).
        assertEquals("+12元", text(item(rows, 0), R.id.tv_cash_amount));
        assertEquals("流水号：WD12", text(item(rows, 0), R.id.tv_serial_num));
        assertEquals(View.GONE, list.findViewById(R.id.tv_no_records).getVisibility());
    }

    @Test
    public void theRecordsListSaysNoRecordsWhenThereAreNone() throws Exception {
        ToWithdrawRecordListActivity list = records(0);
        waitFor(() -> list.findViewById(R.id.tv_no_records).getVisibility() == View.VISIBLE);
        // With no orders no row exists at position 0, and only the no-records text is shown.
        assertNull(((RecyclerView) list.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0));
    }

    @Test
    public void onALauncherThatPinsWidgetsWithdrawAsksToAddTheWidgetFirst() throws Exception {
        // The manufacturer and the pin support are set before open, so the SDK sees them from its
        // start.
        ShadowBuild.setManufacturer("Google");
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true);
        open("{}", 25000);
        // Item 0 passes the coin gate with 25000, and the withdraw is then held back by a toast
        // asking the user to add the widget.
        withdraw(R.id.rv_coins, 0);
        assertEquals("请先点击\"添加\"，再进行提现！", ShadowToast.getTextOfLatestToast());
        // The dot event with this id and b1 equal to 3 is sent as part of that prompt.
        waitFor(() -> server.received("doDotAction").stream()
                .anyMatch(p -> "1000000049".equals(p.optString("eventId")) && "3".equals(p.optString("b1"))));
    }
}
