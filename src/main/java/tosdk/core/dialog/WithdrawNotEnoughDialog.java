/*
 * Shows a full-width dialog telling the user the withdrawal level requirement is not met. Its
 * texts come from string resources unless the withdraw config supplies non-empty replacements.
 * show creates and displays it, and onViewCreated fills the texts, wires clicks and reports a
 * display tracking event. onClick reports the button tracking event, closes the dialog and
 * broadcasts action_wd_exit locally so other receivers in the process can react.
 */
package tosdk.core.dialog;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import runtime.core.tracker.account.AddressHolder;
import app.config.ConfigManager;
import app.api.model.ApiClient;
import app.api.model.TrackEvent;
import app.dialog.BaseDialog;
import app.util.AdConfig;

import com.to.tosdk.R;

/**
 * 提现关卡未达标弹窗
 */
public class WithdrawNotEnoughDialog extends BaseDialog implements View.OnClickListener {
    public static void show(FragmentManager fm) {
        new WithdrawNotEnoughDialog()
                .showDialog(fm);
    }

    @Override
    protected int getStyle() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    protected int getWindowAnimations() {
        return AdConfig.dialogAnimStyle;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_withdraw_not_enough;
    }

    @Override
    public void onClick(View view) {
        // Three views get this listener in onViewCreated: the button, the root view and
        // rl_content. Only btn_earn_more and ll_root have branches, so a tap on rl_content is
        // consumed and does nothing, which keeps taps inside the content panel from closing the
        // dialog.
        final int viewId = view.getId();
        if (viewId == R.id.btn_earn_more) {
            // 1000000042 继续赚钱按钮点击
            TrackEvent.TrackEventBuilder trackEventBuilder = new TrackEvent.TrackEventBuilder()
                    .setEventId("1000000042");
            TrackEvent trackEvent = trackEventBuilder.build();
            ApiClient.doDotAction(AddressHolder.getInstance().getUserId(), trackEvent, null);

            // The dialog closes before action_wd_exit is broadcast; LocalBroadcastManager delivers
            // it only to receivers registered in this process.
            dismiss();
            LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(new Intent("action_wd_exit"));
        } else if (viewId == R.id.ll_root) {
            dismiss();
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        String notEnoughText = getString(R.string.to_wd_sorry_level_not_enough);
        String tipsTitle = getString(R.string.to_wd_game_tips);
        String tipsText = getString(R.string.to_wd_level_full_tips);
        String continueText = getString(R.string.to_wd_continue_game);
        // Each of the four config fields replaces its resource default independently and only when
        // non-empty. For example, a config with only levelNotEnoughBtn set changes just the button
        // label, and a null config keeps all four defaults.
        if (ConfigManager.getWithdrawConfig() != null) {
            if (!TextUtils.isEmpty(ConfigManager.getWithdrawConfig().levelNotEnoughTitle)) {
                notEnoughText = ConfigManager.getWithdrawConfig().levelNotEnoughTitle;
            }
            if (!TextUtils.isEmpty(ConfigManager.getWithdrawConfig().levelNotEnoughSubTitle)) {
                tipsTitle = ConfigManager.getWithdrawConfig().levelNotEnoughSubTitle;
            }
            if (!TextUtils.isEmpty(ConfigManager.getWithdrawConfig().levelNotEnoughText)) {
                tipsText = ConfigManager.getWithdrawConfig().levelNotEnoughText;
            }
            if (!TextUtils.isEmpty(ConfigManager.getWithdrawConfig().levelNotEnoughBtn)) {
                continueText = ConfigManager.getWithdrawConfig().levelNotEnoughBtn;
            }
        }
        TextView tvNotEnough = v.findViewById(R.id.tv_not_enough);
        tvNotEnough.setText(notEnoughText);
        TextView tvTipsTitle = v.findViewById(R.id.tv_tips_title);
        tvTipsTitle.setText(tipsTitle);
        TextView tvTips = v.findViewById(R.id.tv_tips);
        tvTips.setText(tipsText);
        TextView btnEarnMore = v.findViewById(R.id.btn_earn_more);
        btnEarnMore.setText(continueText);
        btnEarnMore.setOnClickListener(this);
        v.setOnClickListener(this);
        v.findViewById(R.id.rl_content).setOnClickListener(this);

        // 1000000041 弹窗展示
        TrackEvent.TrackEventBuilder trackEventBuilder = new TrackEvent.TrackEventBuilder()
                .setEventId("1000000041");
        TrackEvent trackEvent = trackEventBuilder.build();
        // The display event is sent from onViewCreated, so it fires again whenever the view is
        // recreated, not only once per show call.
        ApiClient.doDotAction(AddressHolder.getInstance().getUserId(), trackEvent, null);
    }
}
