/*
 * Shows the shared not-enough layout for an activity shortfall and takes no arguments.
 * onViewCreated loads default resource strings, replaces each with the matching activeNotEnough
 * config value when that value is non-empty, and wires clicks. The earn-more button dismisses and
 * broadcasts action_wd_exit locally, and a tap on ll_root only dismisses. Unlike
 * ActiveNotEnoughDialog, it sends no tracking events.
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
import app.util.AdConfig;

import com.to.tosdk.R;

public class NotEnoughDialog extends BaseDialog implements View.OnClickListener {

    /**
     * No Bundle is set, so there is no state to restore or check.
     */
    public static void show(FragmentManager fragmentManager) {
        NotEnoughDialog notEnoughDialog = new NotEnoughDialog();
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
            // The broadcast goes through LocalBroadcastManager, so only receivers registered with
            // it in this process see action_wd_exit.
            LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(new Intent("action_wd_exit"));
        } else if(id == R.id.ll_root){
            dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String sorryActiveNotEnough = getString(R.string.to_wd_sorry_active_not_enough);
        String gameTips = getString(R.string.to_wd_game_tips);
        String activeFullTips = getString(R.string.to_wd_active_full_tips);
        String continueGame = getString(R.string.to_wd_continue_game);

        // The config is fetched again for every field; a missing config leaves all four resource
        // defaults.
        if(ConfigManager.getWithdrawConfig() != null){
            if(!TextUtils.isEmpty(ConfigManager.getWithdrawConfig().activeNotEnoughTitle)){
                sorryActiveNotEnough = ConfigManager.getWithdrawConfig().activeNotEnoughTitle;
            }
            if(!TextUtils.isEmpty(ConfigManager.getWithdrawConfig().activeNotEnoughSubTitle)){
                gameTips = ConfigManager.getWithdrawConfig().activeNotEnoughSubTitle;
            }
            if(!TextUtils.isEmpty(ConfigManager.getWithdrawConfig().activeNotEnoughText)){
                activeFullTips = ConfigManager.getWithdrawConfig().activeNotEnoughText;
            }
            if(!TextUtils.isEmpty(ConfigManager.getWithdrawConfig().activeNotEnoughBtn)){
                continueGame = ConfigManager.getWithdrawConfig().activeNotEnoughBtn;
            }
        }

        ((TextView)view.findViewById(R.id.tv_not_enough)).setText(sorryActiveNotEnough);
        ((TextView)view.findViewById(R.id.tv_tips_title)).setText(gameTips);
        ((TextView)view.findViewById(R.id.tv_tips)).setText(activeFullTips);

        // The button text comes from continueGame, which is either the resource or
        // activeNotEnoughBtn.
        TextView textView = view.findViewById(R.id.btn_earn_more);
        textView.setText(continueGame);
        textView.setOnClickListener(this);

        view.setOnClickListener(this);
        View childView = view.findViewById(R.id.rl_content);
        // rl_content matches no branch in onClick, so its taps have no effect.
        childView.setOnClickListener(this);
    }

}
