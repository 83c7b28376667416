/*
 * Shows a withdraw error from the error code, message and WithdrawItem passed as arguments, and
 * logs tracking events for two known codes. onViewCreated closes the dialog when the arguments or
 * the item are missing, chooses the shown message by code and wires clicks. The earn-more button
 * dismisses, broadcasts action_wd_exit locally and logs a click event for code 100100 or 100017; a
 * tap on ll_root only dismisses.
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
import app.sdk.common.api.WithdrawItem;
import runtime.core.tracker.account.AddressHolder;
import app.util.AdConfig;
import app.util.StringUtils;

import com.to.tosdk.R;

/**
 * 描述：SDK异常错误弹框显示
 */
public class WithdrawErrorDialog extends BaseDialog implements View.OnClickListener {


    public static void show(FragmentManager fm, int errorCode, String errorMsg, WithdrawItem configBean) {
        WithdrawErrorDialog withdrawErrorDialog = new WithdrawErrorDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("args_error_code", errorCode);
        bundle.putString("args_error_msg", errorMsg);
        bundle.putSerializable("args_config_bean", configBean);
        withdrawErrorDialog.setArguments(bundle);
        withdrawErrorDialog.showDialog(fm);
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
        return R.layout.to_dialog_withdraw_error_msg;
    }

    /**
     * Read from the arguments in onViewCreated and used by onClick to pick the click event id.
     */
    private int errorCode;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.btn_earn_more){
            dismiss();
            LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(new Intent("action_wd_exit"));

            String eventId = null;
            // 100100 logs 1000000016 and 100017 logs 1000000017; any other code leaves eventId
            // null and skips logging.
            if(errorCode == 100100){
                eventId = "1000000016";
            } else if(errorCode == 100017){
                eventId = "1000000017";
            }
            if(eventId != null){
                TrackEvent event = new TrackEvent.TrackEventBuilder().setEventId(eventId).build();
                ApiClient.doDotAction(AddressHolder.getInstance().getUserId(), event, null);
            }
        } else if(id == R.id.ll_root){
            dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(getArguments() == null){
            dismiss();
            return;
        }
        errorCode = getArguments().getInt("args_error_code");
        String errorMsg = getArguments().getString("args_error_msg");
        WithdrawItem configBean = (WithdrawItem) getArguments().getSerializable("args_config_bean");

        // The item is required even for codes that do not read it, so a null item always closes
        // the dialog.
        if(configBean == null){
            dismiss();
            return;
        }

        view.setOnClickListener(this);
        View childView = view.findViewById(R.id.btn_earn_more);
        childView.setOnClickListener(this);

        view.findViewById(R.id.rl_content).setOnClickListener(this);

        TextView limitsTextView = view.findViewById(R.id.tv_limits);
        TextView errorTextView = view.findViewById(R.id.tv_run_out);

        // For code 100100, the item's own error message replaces the passed one, and tv_limits
        // shows its limits text or the one-rmb resource when that text is empty. An impression
        // 1000000010 is logged with the withdraw id in slot 18.
        if(errorCode == 100100){
            errorMsg = configBean.getErrorMessage();
            limitsTextView.setText(!TextUtils.isEmpty(configBean.getLimitsText())
                    ? configBean.getLimitsText() : getString(R.string.to_wd_one_rmb_limits));

            TrackEvent event = new TrackEvent.TrackEventBuilder().setEventId(
                    "1000000010").setSlot18(configBean.getWithdrawId()).build();
            ApiClient.doDotAction(AddressHolder.getInstance().getUserId(), event, null);
        } else if (errorCode == 100017){
            if(ConfigManager.getWithdrawConfig() != null){
                errorMsg = ConfigManager.getWithdrawConfig().runOutText;
            }

            TrackEvent event = new TrackEvent.TrackEventBuilder().setEventId(
                    "1000000011").build();
            ApiClient.doDotAction(AddressHolder.getInstance().getUserId(), event, null);
        }
        errorTextView.setText(StringUtils.format(errorMsg));
    }
}
