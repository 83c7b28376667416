/*
 * Shows the shared not-enough withdraw layout for an activity shortfall and logs tracking events.
 * show stores an index in the arguments; onViewCreated fills the texts from string resources or
 * withdraw config, logs an impression and wires clicks. onClick dismisses, and for the earn-more
 * button it also broadcasts action_wd_exit and logs a click. Index 0 maps to events 1000000006 and
 * 1000000012, and any other index maps to 1000000007 and 1000000013.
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

import app.api.model.ApiClient;
import app.api.model.TrackEvent;
import app.config.ConfigManager;
import app.dialog.BaseDialog;
import runtime.core.tracker.account.AddressHolder;
import app.util.AdConfig;

import com.to.tosdk.R;

public class ActiveNotEnoughDialog extends BaseDialog implements View.OnClickListener {

    /**
     * The index travels in the arguments under args_key_index, so it survives fragment
     * re-creation.
     */
    public static void show(FragmentManager fragmentManager, int activeIndex) {
        ActiveNotEnoughDialog notEnoughDialog = new ActiveNotEnoughDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("args_key_index", activeIndex);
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

    /**
     * Set in onViewCreated from the arguments, or 0 when they are absent, and read by onClick to
     * choose its tracking id.
     */
    private int index;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.btn_earn_more){
            dismiss();
            // The dialog is dismissed before the local action_wd_exit broadcast, and the click
            // event is logged last with a null callback, so its result is ignored.
            LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(new Intent("action_wd_exit"));
            String eventId = index == 0 ? "1000000012" : "1000000013";
            TrackEvent event = new TrackEvent.TrackEventBuilder().setEventId(eventId).build();
            ApiClient.doDotAction(AddressHolder.getInstance().getUserId(), event, null);
        } else if(id == R.id.ll_root){
            dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Same layout as NotEnoughDialog, but filled from the balanceNotEnough family of config
        // keys.
        view.setOnClickListener(this);

        // Resource defaults are loaded first and only then overridden, so each text has a value
        // even without config.
        String sorryBalanceNotEnough = getString(R.string.to_wd_sorry_not_enough);
        String gameTips = getString(R.string.to_wd_game_tips);
        String balanceFullTips = getString(R.string.to_wd_full_tips);
        String earnMoreFirst = getString(R.string.to_wd_earn_more_first);

        // Each config string replaces its default only when non-empty, so a config with a blank
        // title still shows the resource text.
        if(ConfigManager.getWithdrawConfig() != null){
            if(!TextUtils.isEmpty(ConfigManager.getWithdrawConfig().balanceNotEnoughTitle)){
                sorryBalanceNotEnough = ConfigManager.getWithdrawConfig().balanceNotEnoughTitle;
            }
            if(!TextUtils.isEmpty(ConfigManager.getWithdrawConfig().balanceNotEnoughSubTitle)){
                gameTips = ConfigManager.getWithdrawConfig().balanceNotEnoughSubTitle;
            }
            if(!TextUtils.isEmpty(ConfigManager.getWithdrawConfig().balanceNotEnoughText)){
                balanceFullTips = ConfigManager.getWithdrawConfig().balanceNotEnoughText;
            }
            if(!TextUtils.isEmpty(ConfigManager.getWithdrawConfig().balanceNotEnoughBtn)){
                earnMoreFirst = ConfigManager.getWithdrawConfig().balanceNotEnoughBtn;
            }
        }

        ((TextView)view.findViewById(R.id.tv_not_enough)).setText(sorryBalanceNotEnough);
        ((TextView)view.findViewById(R.id.tv_tips_title)).setText(gameTips);
        ((TextView)view.findViewById(R.id.tv_tips)).setText(balanceFullTips);

        TextView textView = view.findViewById(R.id.btn_earn_more);
        textView.setText(earnMoreFirst);
        view.findViewById(R.id.btn_earn_more).setOnClickListener(this);
        // rl_content matches neither branch in onClick, so its taps are consumed without effect.
        view.findViewById(R.id.rl_content).setOnClickListener(this);

        index = getArguments() != null ? getArguments().getInt("args_key_index") : 0;
        String eventId = index == 0 ? "1000000006" : "1000000007";
        TrackEvent event = new TrackEvent.TrackEventBuilder().setEventId(eventId).build();
        ApiClient.doDotAction(AddressHolder.getInstance().getUserId(), event, null);
    }

}
