/*
 * Full-screen withdraw screen with two pages, red packet and phone credit, chosen by tapping the
 * matching balance label. start stores the level and callback in WithdrawState before launching.
 * finish reports the close to that callback and clears it. Balances are drawn from AddressHolder
 * on creation and redrawn after each user-info fetch. A fetch runs at start and whenever a refresh
 * or apply-success local broadcast arrives.
 */
package com.to.withdraw2.activity.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.model.ApiClient;
import app.api.model.ResponseCallback;
import app.sdk.common.api.UserInfo;
import app.withdraw.WithdrawCallback;
import app.withdraw.WithdrawState;
import runtime.core.tracker.account.AddressHolder;

import com.to.tosdk.R;

public class ToWithdraw2MainActivity extends AppCompatActivity implements View.OnClickListener {
    private RedPacketFragment redPacketFragment;
    private CardContainerFragment cardFragment;
    /**
     * The page on show. switchFragment compares the target against it and hides it.
     */
    private Fragment currentFragment;

    private TextView cardBalanceText;
    private TextView redPacketBalanceText;

    private BroadcastReceiver refreshReceiver;

    /** Opens the screen for a user of the given level; the callback hears its balance changes and close. */
    public static void start(Context context, int level, WithdrawCallback callback) {
        // Kept in static fields rather than in the intent, so a second start before closing
        // replaces the earlier callback.
        WithdrawState.sLevel = level;
        WithdrawState.sCallback = callback;
        Intent intent = new Intent(context, ToWithdraw2MainActivity.class);
        // Starting from a non-activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void initFragments() {
        // A screen made again from its saved state gets both pages back, with the one shown, from
        // the fragment manager; they are taken over rather than added a second time.
        redPacketFragment = (RedPacketFragment) getSupportFragmentManager().findFragmentByTag("red_packet");
        cardFragment = (CardContainerFragment) getSupportFragmentManager().findFragmentByTag("card");
        if (redPacketFragment != null && cardFragment != null) {
            // A hidden card page means the red-packet page was the one on show.
            currentFragment = cardFragment.isHidden() ? redPacketFragment : cardFragment;
            return;
        }
        // On a fresh start, both pages are added in one transaction and the card page is hidden,
        // so later switches take the show/hide branch.
        redPacketFragment = new RedPacketFragment();
        cardFragment = new CardContainerFragment();
        currentFragment = redPacketFragment;
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, currentFragment, "red_packet")
                .add(R.id.fl_content, cardFragment, "card").hide(cardFragment).commitAllowingStateLoss();
    }

    private void switchFragment(Fragment fragment) {
        if (currentFragment == fragment) {
            return;
        }
        // Pages already in the manager are shown. The add branch covers only a page not yet added,
        // and it gives no tag.
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.to_dialog_custom_center_in, R.anim.to_dialog_custom_center_out,
                            R.anim.to_dialog_custom_center_in, R.anim.to_dialog_custom_center_out)
                    .hide(currentFragment).add(R.id.fl_content, fragment).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.to_dialog_custom_center_in, R.anim.to_dialog_custom_center_out,
                            R.anim.to_dialog_custom_center_in, R.anim.to_dialog_custom_center_out)
                    .hide(currentFragment).show(fragment).commitAllowingStateLoss();
        }
        // Set right away even though the commit runs later, so a quick second tap on the same
        // label returns early.
        currentFragment = fragment;
    }

    private void refreshUserInfo() {
        ApiClient.getSysUserInfo(new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String response) {
                // An unparseable response keeps the old user info, and the balances are still
                // redrawn from it.
                UserInfo userInfo = UserInfo.parse(response);
                if (userInfo != null) {
                    AddressHolder.getInstance().setUserInfo(userInfo);
                }
                updateBalances();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // empty
            }
        });
    }

    private void registerRefreshReceiver() {
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshUserInfo();
            }
        };
        // The card sign-in's refresh action and the apply-success action both lead to a user-info
        // fetch here.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_refresh_user_ino");
        filter.addAction("action_wd_apply_success");
        // LocalBroadcastManager keeps one instance per process, so broadcasts sent through the
        // application context also reach this receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, filter);
    }

    private void updateBalances() {
        cardBalanceText.setText(getString(R.string.to_wd_x_rmb, String.valueOf(AddressHolder.getInstance().getCardBalance())));
        redPacketBalanceText.setText(getString(R.string.to_wd_x_rmb, String.valueOf(AddressHolder.getInstance().getRedPacketBalance())));
    }

    @Override
    public void finish() {
        // The back key and the back icon both end here. Clearing the callback means a second
        // finish won't call onClosed again.
        super.finish();
        WithdrawCallback callback = WithdrawState.sCallback;
        if (callback != null) {
            callback.onClosed();
            WithdrawState.sCallback = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back always closes the screen, since none of the page transactions are put on the back
        // stack.
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_card_balance) {
            switchFragment(cardFragment);
        } else if (id == R.id.tv_red_packet_balance) {
            switchFragment(redPacketFragment);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.to_activity_withdraw2_main);
        ImageView backView = findViewById(R.id.iv_back);
        backView.setOnClickListener(this);
        cardBalanceText = findViewById(R.id.tv_card_balance);
        cardBalanceText.setOnClickListener(this);
        redPacketBalanceText = findViewById(R.id.tv_red_packet_balance);
        redPacketBalanceText.setOnClickListener(this);
        // Draws the cached balances right away. refreshUserInfo redraws them when the server
        // answers.
        updateBalances();
        refreshUserInfo();
        // Runs after setContentView so fl_content exists. Pages restored from saved state are
        // reused rather than added again.
        initFragments();
        registerRefreshReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is always registered in onCreate, so it is always present here.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
    }
}
