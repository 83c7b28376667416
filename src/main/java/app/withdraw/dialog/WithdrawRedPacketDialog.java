/*
 * Shows one withdrawal option taken from a WithdrawItem in the fragment arguments. Alongside it
 * are the card and red packet balances, the remaining limit, and progress bars comparing sign-in
 * days and user level with the item's limits. The withdraw button runs startWithdraw, which checks
 * the network, balance, sign-in days, level and login in that order before ApiClient sends the
 * apply request. On success it reports the balance change to WithdrawState.sCallback, closes, and
 * broadcasts action_wd_apply_success locally. The user level comes from WithdrawState.sLevel and
 * the other figures from AddressHolder.
 */
package app.withdraw.dialog;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.api.model.ApiClient;
import app.api.model.ResponseCallback;
import app.dialog.BaseDialog;
import app.sdk.common.api.WithdrawItem;
import app.util.AdConfig;
import app.util.DeviceInfo;
import app.util.NetworkInfo;
import app.sdk.common.util.ToastUtils;
import app.withdraw.WithdrawCallback;
import app.withdraw.WithdrawState;
import app.tracker.ActivityTracker;
import runtime.core.tracker.account.AddressHolder;

import com.to.tosdk.R;
import com.to.withdraw.activity.ToWithdrawLoginActivity;
import com.to.withdraw.widget.ProgressView;

public class WithdrawRedPacketDialog extends BaseDialog implements View.OnClickListener {
    private WithdrawItem mConfig;

    /**
     * Stores the item under args_config_bean, the key onViewCreated reads back; a dialog shown
     * without it dismisses itself.
     */
    public static void show(FragmentManager fragmentManager, WithdrawItem bean) {
        WithdrawRedPacketDialog redPacketDialog = new WithdrawRedPacketDialog();
        Bundle args = new Bundle();
        args.putSerializable("args_config_bean", bean);
        redPacketDialog.setArguments(args);
        redPacketDialog.showDialog(fragmentManager);
    }

    private void startWithdraw() {
        // Does nothing until onViewCreated has loaded the item.
        if (mConfig == null) {
            return;
        }
        if (!NetworkInfo.isNetworkAvailable(ActivityTracker.getApplication())) {
            ToastUtils.show(R.string.to_wd_network_error);
            return;
        }
        int signInDays = AddressHolder.getInstance().getSignInDays();
        int userLevel = WithdrawState.sLevel;
        // Each failed check shows a toast and stops, and the first check that fails wins, so a
        // user short on balance is never told about days or level. The amount string is parsed by
        // DeviceInfo.parseAmount before the comparison.
        if (AddressHolder.getInstance().getRedPacketBalance() < DeviceInfo.parseAmount(mConfig.getAmount())) {
            ToastUtils.show("红包余额不足");
            return;
        }
        if (signInDays < mConfig.getSignInLimit()) {
            ToastUtils.show("登录天数不够");
            return;
        }
        if (userLevel < mConfig.getLevelLimit()) {
            ToastUtils.show("用户等级不够");
            return;
        }
        // Login is checked last; a logged-out user is sent to ToWithdrawLoginActivity and the
        // dialog stays open.
        if (!AddressHolder.getInstance().isLoggedIn()) {
            ToastUtils.show(R.string.to_wd_toast_login);
            ToWithdrawLoginActivity.start(getActivity());
            return;
        }
        ApiClient.doWithdrawApplyByThere(mConfig.getActivityId(), mConfig.getAmount(), AddressHolder.getInstance().getUserId(), AddressHolder.getInstance().getUserInfo().getOpenId(), userLevel, 3, new ResponseCallback() {
            @Override
            public void onSuccess(int code, Object result) {
                onWithdrawSuccess(code, (String) result);
            }

            @Override
            public void onFailure(int code, String message) {
                WithdrawCallback callback = WithdrawState.sCallback;
                if (callback != null) {
                    callback.onSuccess(message);
                }
                // Shows the returned message and closes the dialog.
                ToastUtils.show(message);
                WithdrawRedPacketDialog.this.dismiss();
            }

            public void onWithdrawSuccess(int code, String result) {
                if (WithdrawState.sCallback != null) {
                    float value = DeviceInfo.parseAmountFloat(WithdrawRedPacketDialog.this.mConfig.getAmount());
                    // The reported remaining balance is the stored balance minus the amount: a
                    // balance of 5.0 and an amount of "1.5" give onBalanceChanged(1.5, 3.5).
                    WithdrawState.sCallback.onBalanceChanged(value, (float) (AddressHolder.getInstance().getRedPacketBalance() - value));
                }
                ToastUtils.show("提现申请成功");
                WithdrawRedPacketDialog.this.dismiss();
                // Other screens can listen for action_wd_apply_success through
                // LocalBroadcastManager; it is sent after dismiss.
                LocalBroadcastManager.getInstance(ActivityTracker.getApplication()).sendBroadcast(new Intent("action_wd_apply_success"));
            }
        });
    }

    @Override
    protected int getStyle() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    protected int getGravity() {
        // Follows the shared AdConfig.gravity field rather than a fixed value.
        return AdConfig.gravity;
    }

    @Override
    protected int getWidth() {
        // The dialog spans the full width.
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_withdraw2_red_packet;
    }

    public void onClick(View view) {
        int id = view.getId();
        // A click on rl_content matches neither branch, so taps inside the content area do
        // nothing.
        if (R.id.rl_root == id) {
            dismiss();
        } else if (R.id.btn_wd_now == id) {
            startWithdraw();
        }
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() == null) {
            dismiss();
            return;
        }
        mConfig = (WithdrawItem) getArguments().getSerializable("args_config_bean");
        if (mConfig == null) {
            dismiss();
            return;
        }
        // Read once here for display. startWithdraw reads both values again, so its checks use the
        // values current at tap time.
        int signInDays = AddressHolder.getInstance().getSignInDays();
        int userLevel = WithdrawState.sLevel;
        ((TextView) view.findViewById(R.id.tv_card_balance)).setText(getString(R.string.to_wd_x_rmb, String.valueOf(AddressHolder.getInstance().getCardBalance())));
        ((TextView) view.findViewById(R.id.tv_red_packet_balance)).setText(getString(R.string.to_wd_x_rmb, String.valueOf(AddressHolder.getInstance().getRedPacketBalance())));
        final TextView limitLeftView = view.findViewById(R.id.tv_limit_left);
        // A negative limit leaves the text view as the layout defines it.
        if (mConfig.getLimitLeft() >= 0) {
            limitLeftView.setText(getString(R.string.to_wd2_limit_left, mConfig.getLimitLeft()));
        }
        TextView signInLimitView = view.findViewById(R.id.tv_sign_in_limit);
        signInLimitView.setText(getString(R.string.to_wd2_sign_in_limit, mConfig.getSignInLimit(), signInDays));
        ProgressView signInProgressView = view.findViewById(R.id.pv_sign_in);
        // Progress is days divided by the limit, capped at full: a limit of 7 with 3 days gives
        // about 0.43, and 8 days give 1.0. A limit of 0 with 0 days takes this first branch and
        // never reaches the division.
        if (signInDays >= mConfig.getSignInLimit()) {
            signInProgressView.setCurrentPercent(1.0f);
        } else {
            signInProgressView.setCurrentPercent((float) signInDays / mConfig.getSignInLimit());
        }
        TextView levelLimitView = view.findViewById(R.id.tv_level_limit);
        levelLimitView.setText(getString(R.string.to_wd2_level_limit, mConfig.getLevelLimit(), userLevel));
        ProgressView levelProgressView = view.findViewById(R.id.pv_level);
        // Level uses the same capped ratio: a limit of 10 with level 4 gives 0.4.
        if (userLevel >= mConfig.getLevelLimit()) {
            levelProgressView.setCurrentPercent(1.0f);
        } else {
            levelProgressView.setCurrentPercent((float) userLevel / mConfig.getLevelLimit());
        }
        TextView amountView = view.findViewById(R.id.tv_amount);
        amountView.setText(getString(R.string.to_wd_x_rmb, mConfig.getAmount()));
        view.findViewById(R.id.btn_wd_now).setOnClickListener(this);
        view.findViewById(R.id.rl_content).setOnClickListener(this);
        view.setOnClickListener(this);
    }
}
