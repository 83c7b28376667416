/*
 * Exercises the withdraw2 main screen under Robolectric against a local test server. open starts
 * the server, waits for the user info, launches the screen through ToWithdraw2MainActivity.start
 * with a level and a callback, builds the activity from the intent that start recorded on the
 * application, and waits for the four red packets. The callback writes each call as a string into
 * events, which tests compare as exact lists. The screen's pages are top-level fragments whose own
 * fragments sit in child managers, and fragment searches one level down to reach them.
 * withdrawRefused taps an item and the dialog's withdraw button, checks that no apply request went
 * out and returns the toast, which each refusal test compares with its reason.
 */
package com.to.withdraw2;

import static com.to.tosdk.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.to.tosdk.R;
import com.to.tosdk.SdkTestSupport;
import com.to.withdraw.activity.ToWithdrawLoginActivity;
import com.to.withdraw2.activity.main.CardAfterWeekFragment;
import com.to.withdraw2.activity.main.CardContentFragment;
import com.to.withdraw2.activity.main.CardHeadFragment;
import com.to.withdraw2.activity.main.RedPacketContentFragment;
import com.to.withdraw2.activity.main.RedPacketHeadFragment;
import com.to.withdraw2.activity.main.ToWithdraw2MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.api.model.ApiClient;
import app.api.model.RecordList;
import app.api.model.ResponseCallback;
import app.withdraw.WithdrawCallback;
import runtime.core.tracker.account.AddressHolder;
import server.ToServer;

/** The withdraw screen v2 against the stand-in server: balances, red-packet withdraw and its checks, phone-card sign-in. */
@RunWith(RobolectricTestRunner.class)
public class Withdraw2Test {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Compared with List.of, so a repeated or extra callback fails the test.
     */
    private final List<String> events = new ArrayList<>();
    private ToServer server;
    private ActivityController<ToWithdraw2MainActivity> screen;
    private ToWithdraw2MainActivity activity;

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the server with the new user changed by the given fields, the SDK with the statement agreed, and the screen. */
    private void open(String newUser, int level) throws Exception {
        server = SdkTestSupport.start(app, true, SdkTestSupport.newUser(newUser));
        waitFor(() -> AddressHolder.getInstance().getUserInfo() != null);
        // The screen is started from the application context; level is the user level that the
        // red-packet checks compare, 4 or 10 in the refusal tests.
        ToWithdraw2MainActivity.start(app, level, new WithdrawCallback() {
            @Override
            public void onBalanceChanged(float amount, float left) {
                events.add("balance " + amount + " " + left);
            }

            @Override
            public void onClosed() {
                events.add("closed");
            }

            @Override
            public void onSuccess(String msg) {
                events.add("success " + msg);
            }
        });
        // Because start was given the application, its intent is recorded on the application's
        // shadow.
        Intent intent = shadowOf(app).getNextStartedActivity();
        screen = Robolectric.buildActivity(ToWithdraw2MainActivity.class, intent).setup();
        activity = screen.get();
        // The red-packet list is filled from the server; waiting for its four items means every
        // test begins with it loaded.
        waitFor(() -> redPackets().getAdapter().getItemCount() == 4);
    }

    private <T extends Fragment> T fragment(Class<T> type) {
        // Looks only in each page's child manager, not at the pages themselves or any deeper;
        // returns the first match and fails with the class name when there is none.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment f : page.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f)) {
                    return type.cast(f);
                }
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private RecyclerView redPackets() {
        return fragment(RedPacketContentFragment.class).getView().findViewById(R.id.recycler_view);
    }

    /**
     * As in the v1 test: the layout makes the holders exist, and a row that does not fit has no
     * holder, so itemView would throw.
     */
    private static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private DialogFragment dialog(FragmentManager fm) {
        // The dialog sits in the manager it was shown from: the content fragment's parent for list
        // items, the head fragment's parent for the head button.
        return (DialogFragment) fm.findFragmentByTag("WithdrawRedPacketDialog");
    }

    /** Opens the red packet at the position and taps withdraw: the toast it shows; no order was sent. */
    private String withdrawRefused(int position) throws Exception {
        item(redPackets(), position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog(fragment(RedPacketContentFragment.class).getParentFragmentManager()).getView().findViewById(R.id.btn_wd_now).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The refusal has to come before any order is sent, whatever the toast says.
        assertTrue(server.received("doWithdrawApplyByThere").isEmpty());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void showsBothBalancesAndTheHeadsThenSwitchesPagesAndClosesOnce() throws Exception {
        open("{}", 0);
        // The new user starts with 0.0 on the card and 5.0 in red packets.
        assertEquals("0.0元", text(activity.getWindow().getDecorView(), R.id.tv_card_balance));
        assertEquals("5.0元", text(activity.getWindow().getDecorView(), R.id.tv_red_packet_balance));
        View redHead = fragment(RedPacketHeadFragment.class).getView();
        View cardHead = fragment(CardHeadFragment.class).getView();
        // The head amounts arrive later than the balances, so they are polled.
        waitFor(() -> text(redHead, R.id.tv_amount).equals("100元") && text(cardHead, R.id.tv_amount).equals("100元"));
        assertEquals("5.0元", text(redHead, R.id.tv_balance));
        assertEquals("0.0元", text(cardHead, R.id.tv_balance));
        Fragment redPage = fragment(RedPacketHeadFragment.class).getParentFragment();
        Fragment cardPage = fragment(CardHeadFragment.class).getParentFragment();
        // The red-packet page starts shown and the card page hidden; the card balance switches
        // them by hide and show.
        assertTrue(redPage.isVisible() && cardPage.isHidden());
        activity.findViewById(R.id.tv_card_balance).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(redPage.isHidden() && cardPage.isVisible());
        // The back icon and then the back press both close the screen, yet events holds one
        // closed, so closing is reported once.
        activity.findViewById(R.id.iv_back).performClick();
        activity.onBackPressed();
        assertEquals(List.of("closed"), events);
    }

    @Test
    public void aRecreatedScreenKeepsOnePairOfPagesAndItsPage() throws Exception {
        open("{}", 0);
        // The card page is shown before the rotation, so the saved state holds a hidden red page
        // and a shown card page.
        activity.findViewById(R.id.tv_card_balance).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A rotation: the fragment manager brings the pages back from the saved state.
        screen.recreate();
        activity = screen.get();
        activity.findViewById(R.id.tv_red_packet_balance).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        // Two pages after recreate: the restored pages are kept and no second pair is added.
        assertEquals(2, pages.size());
        assertTrue(pages.get(0).isVisible() && pages.get(1).isHidden());
    }

    @Test
    public void theSignInListArrivingAfterTheUserLeftIsDropped() throws Exception {
        // The new user stays unchanged and the callback is null, so this test only checks that a
        // late reply is dropped.
        server = SdkTestSupport.start(app, true, null);
        waitFor(() -> AddressHolder.getInstance().getUserInfo() != null);
        ToWithdraw2MainActivity.start(app, 0, null);
        // The user leaves before the lists come back: no main-looper work runs in between.
        Robolectric.buildActivity(ToWithdraw2MainActivity.class, shadowOf(app).getNextStartedActivity())
                .create().start().resume().pause().stop().destroy();
        // Waits until the request went out, then the sleep and idle deliver its reply to the
        // destroyed screen; the test passes as long as nothing throws.
        waitFor(() -> !server.received("getListPayCostConfig").isEmpty());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withdrawingAnOpenRedPacketTakesTheBalanceAndRecordsAnOrder() throws Exception {
        open("{\"openId\": \"wx_open_1\"}", 0);
        // Item 0 is the 0.3 red packet, which the 5.0 balance, the openId and level 0 all allow.
        item(redPackets(), 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = dialog(fragment(RedPacketContentFragment.class).getParentFragmentManager());
        assertEquals("0.3元", text(dialog.getView(), R.id.tv_amount));
        dialog.getView().findViewById(R.id.btn_wd_now).performClick();
        // The 5.0 balance less the 0.3 withdrawn leaves 4.7.
        waitFor(() -> "4.7元".equals(text(activity.getWindow().getDecorView(), R.id.tv_red_packet_balance)));
        JSONObject sent = server.received("doWithdrawApplyByThere").get(0);
        // The order carries the red packet's id and the user's openId as wid.
        assertEquals("401", sent.getString("id"));
        assertEquals("wx_open_1", sent.getString("wid"));
        assertEquals("提现申请成功", ShadowToast.getTextOfLatestToast());
        // One onBalanceChanged with the amount taken and what is left, and no other callback.
        assertEquals(List.of("balance 0.3 4.7"), events);
        waitFor(() -> "4.7元".equals(text(fragment(RedPacketHeadFragment.class).getView(), R.id.tv_balance)));
        // The list reloads: the red packet is under review now and opens no dialog.
        waitFor(() -> server.received("getWithdrawConfigList").size() >= 4);
        waitFor(() -> ((ImageView) item(redPackets(), 0).findViewById(R.id.iv_status)).getDrawable() != null);
        Drawable status = ((ImageView) item(redPackets(), 0).findViewById(R.id.iv_status)).getDrawable();
        // getCreatedFromResId tells which drawable resource the status image was made from.
        assertEquals(R.drawable.to_img_wd2_money_withdraw_checking, shadowOf(status).getCreatedFromResId());
        RecordList[] records = {null};
        // Asks the server for page 1 of orders directly; the one-element array lets the anonymous
        // callback hand back its result.
        ApiClient.getWithdrawList(AddressHolder.getInstance().getAppId(), AddressHolder.getInstance().getUserId(), 1, new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                records[0] = RecordList.parse(data);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        waitFor(() -> records[0] != null);
        // Exactly one order was recorded, with the income 0.3.
        assertEquals(1, records[0].items.size());
        assertEquals("0.3", records[0].items.get(0).getIncome());
    }

    @Test
    public void withdrawWithoutNetworkIsRefused() throws Exception {
        open("{\"openId\": \"wx_open_1\"}", 0);
        // A null active network makes the screen see no connection, so the withdraw stops at the
        // network check.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(app.getString(R.string.to_wd_network_error), withdrawRefused(0));
    }

    @Test
    public void withdrawOverTheBalanceIsRefused() throws Exception {
        open("{\"openId\": \"wx_open_1\"}", 10);
        // Item 3 asks for more than the 5.0 red-packet balance.
        assertEquals("红包余额不足", withdrawRefused(3));
    }

    @Test
    public void withdrawBeforeEnoughSignInDaysIsRefused() throws Exception {
        open("{\"openId\": \"wx_open_1\"}", 10);
        // Item 1 needs more sign-in days than the new user has.
        assertEquals("登录天数不够", withdrawRefused(1));
    }

    @Test
    public void withdrawBelowTheLevelIsRefused() throws Exception {
        open("{\"openId\": \"wx_open_1\"}", 4);
        // At level 4 item 2's level check fails, while tests at level 10 are refused for other
        // reasons.
        assertEquals("用户等级不够", withdrawRefused(2));
    }

    @Test
    public void withdrawLoggedOutOpensTheLogin() throws Exception {
        open("{}", 0);
        assertEquals(app.getString(R.string.to_wd_toast_login), withdrawRefused(0));
        // The login screen is started from the application context.
        assertEquals(ToWithdrawLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void redPacketHeadOpensTheWithdrawOfItsItem() throws Exception {
        // With a red-packet balance of 100, the head shows the 100 item, and its button opens that
        // item's dialog.
        open("{\"redPacketBalance\": 100}", 0);
        View head = fragment(RedPacketHeadFragment.class).getView();
        waitFor(() -> text(head, R.id.tv_amount).equals("100元"));
        head.findViewById(R.id.btn_wd_now).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The head's dialog is in the head fragment's parent manager and shows the head item's
        // amount.
        assertEquals("100元", text(dialog(fragment(RedPacketHeadFragment.class).getParentFragmentManager()).getView(), R.id.tv_amount));
    }

    @Test
    public void signingInMarksTheDayAndRaisesTheCount() throws Exception {
        open("{}", 0);
        activity.findViewById(R.id.tv_card_balance).performClick();
        RecyclerView days = fragment(CardContentFragment.class).getView().findViewById(R.id.recycler_view);
        // Seven sign-in days are listed; on day 0 none is marked.
        waitFor(() -> days.getAdapter().getItemCount() == 7);
        assertEquals(View.INVISIBLE, item(days, 0).findViewById(R.id.iv_status).getVisibility());
        fragment(CardContentFragment.class).getView().findViewById(R.id.btn_check_in).performClick();
        waitFor(() -> AddressHolder.getInstance().getSignInDays() == 1);
        // The first sign-in sends the first day's id, s1.
        assertEquals("s1", server.received("doCheckIn").get(0).getString("id"));
        assertEquals("成功签到", ShadowToast.getTextOfLatestToast());
        // Only the signed day is marked; day 1 stays unmarked.
        assertEquals(View.VISIBLE, item(days, 0).findViewById(R.id.iv_status).getVisibility());
        assertEquals(View.INVISIBLE, item(days, 1).findViewById(R.id.iv_status).getVisibility());
        // One signed day adds 0.5 to the card balance, shown both in the title and in the card
        // head.
        waitFor(() -> "0.5元".equals(text(activity.getWindow().getDecorView(), R.id.tv_card_balance)));
        waitFor(() -> "0.5元".equals(text(fragment(CardHeadFragment.class).getView(), R.id.tv_balance)));
    }

    @Test
    public void afterSevenDaysTheAfterWeekPageShowsTheFifteenDayProgress() throws Exception {
        // With 7 days signed in the card page shows the after-week fragment in place of the day
        // list.
        open("{\"signInDays\": 7}", 0);
        activity.findViewById(R.id.tv_card_balance).performClick();
        waitFor(() -> fragment(CardContentFragment.class).isHidden());
        CardAfterWeekFragment afterWeek = fragment(CardAfterWeekFragment.class);
        assertTrue(afterWeek.isVisible());
        assertEquals(app.getString(R.string.to_wd2_sign_in_15_days, 7), text(afterWeek.getView(), R.id.tv_sign_in_day));
        // percent is a private field of ProgressView, read by reflection, so renaming it breaks
        // this test.
        Field percent = com.to.withdraw.widget.ProgressView.class.getDeclaredField("percent");
        percent.setAccessible(true);
        // Seven of fifteen days is 7 / 15f, about 0.4667.
        assertEquals(7 / 15f, percent.getFloat(afterWeek.getView().findViewById(R.id.progress_view)), 1e-6);
    }
}
