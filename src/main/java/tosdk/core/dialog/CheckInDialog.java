/*
 * Shows the shared not-enough layout when the user has too few check-in days to withdraw. show
 * passes the required day count and an amount string in the arguments. onViewCreated combines them
 * with the signed-in day count from AddressHolder, fills the texts from resources or the
 * signInNotEnough config keys, and wires clicks. The earn-more button dismisses and broadcasts
 * action_wd_exit locally, a tap on ll_root only dismisses, and no tracking events are sent.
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

import app.config.ConfigManager;
import app.dialog.BaseDialog;
import runtime.core.tracker.account.AddressHolder;
import app.util.AdConfig;

import com.to.tosdk.R;

/**
 * 描述：签到页面进入提现不足弹框
 */
public class CheckInDialog extends BaseDialog implements View.OnClickListener {

    public static void show(FragmentManager fragmentManager, int needCheckInDay, String needMoney) {
        CheckInDialog notEnoughDialog = new CheckInDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("args_need_check_in_day", needCheckInDay);
        bundle.putString("args_income", needMoney);
        notEnoughDialog.setArguments(bundle);
        notEnoughDialog.showDialog(fragmentManager);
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
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.btn_earn_more){
            dismiss();
            LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(new Intent("action_wd_exit"));
        } else if(id == R.id.ll_root){
            dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments there are no day counts to show, so the dialog closes itself.
        if(getArguments() == null){
            dismiss();
            return;
        }
        int needCheckInDay = getArguments().getInt("args_need_check_in_day");
        String needMoney = getArguments().getString("args_income");

        // Read fresh each time the view is created rather than passed in through the arguments.
        int checkInDays = AddressHolder.getInstance().getSignInDays();

        String sorryCheckInNotEnough = getString(R.string.to_wd_sorry_check_in_not_enough);
        String checkInTips = getString(R.string.to_wd_check_in_tips);
        String checkInFullTips = getString(R.string.to_wd_check_in_full_tips);
        String checkInTomorrow = getString(R.string.to_wd_check_in_tomorrow);

        // A config value replaces its default only when non-empty.
        if(ConfigManager.getWithdrawConfig() != null){
            if(!TextUtils.isEmpty(ConfigManager.getWithdrawConfig().signInNotEnoughTitle)){
                sorryCheckInNotEnough = ConfigManager.getWithdrawConfig().signInNotEnoughTitle;
            }
            if(!TextUtils.isEmpty(ConfigManager.getWithdrawConfig().signInNotEnoughSubTitle)){
                checkInTips = ConfigManager.getWithdrawConfig().signInNotEnoughSubTitle;
            }
            if(!TextUtils.isEmpty(ConfigManager.getWithdrawConfig().signInNotEnoughText)){
                checkInFullTips = ConfigManager.getWithdrawConfig().signInNotEnoughText;
            }
            if(!TextUtils.isEmpty(ConfigManager.getWithdrawConfig().signInNotEnoughBtn)){
                checkInTomorrow = ConfigManager.getWithdrawConfig().signInNotEnoughBtn;
            }
        }

        // The template, from the default or from config, is filled with three values in order:
        // days checked in, days still needed, and the amount. For example, needCheckInDay 7 with 3
        // days checked in gives 3, 4 and needMoney, while more days than needed gives a negative
        // remainder. A template whose placeholders do not take int, int, String in that order
        // makes String.format throw.
        checkInFullTips = String.format(checkInFullTips, checkInDays, (needCheckInDay - checkInDays), needMoney);

        ((TextView)view.findViewById(R.id.tv_not_enough)).setText(sorryCheckInNotEnough);
        ((TextView)view.findViewById(R.id.tv_tips_title)).setText(checkInTips);
        ((TextView)view.findViewById(R.id.tv_tips)).setText(checkInFullTips);

        TextView textView = view.findViewById(R.id.btn_earn_more);
        textView.setText(checkInTomorrow);
        textView.setOnClickListener(this);

        view.setOnClickListener(this);
        // rl_content matches no branch in onClick, so its taps do nothing.
        view.findViewById(R.id.rl_content).setOnClickListener(this);
    }

}
