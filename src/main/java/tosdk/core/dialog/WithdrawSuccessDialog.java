/*
 * Shows a full-width success dialog that a touch outside can close. Its btn_earn_more button
 * closes the dialog, finishes the hosting activity and broadcasts action_wd_exit locally. The root
 * view also receives the click listener but has no branch in onClick, so tapping it does nothing.
 */
package tosdk.core.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;

import app.dialog.BaseDialog;
import app.util.AdConfig;

import com.to.tosdk.R;

/**
 * 提现反馈成功弹窗
 */
public class WithdrawSuccessDialog extends BaseDialog implements View.OnClickListener {
    public static void show(FragmentManager fm) {
        new WithdrawSuccessDialog()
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
        return R.layout.to_dialog_withdraw_feedback_success;
    }

    @Override
    public boolean isTouchOutsideDismissible() {
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_earn_more) {
            dismiss();
            Activity activity = this.activity;
            // When the activity field is null the dialog still closes, but neither finish nor the
            // broadcast happens. Otherwise the activity finishes before action_wd_exit is sent
            // through its context.
            if (activity != null) {
                activity.finish();
                LocalBroadcastManager.getInstance(this.activity).sendBroadcast(new Intent("action_wd_exit"));
            }
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        v.setOnClickListener(this);
        v.findViewById(R.id.btn_earn_more).setOnClickListener(this);
    }
}
