/*
 * Shows a centered, full-width tips dialog with two buttons whose clicks are forwarded to a
 * DialogListener before the dialog closes. show attaches the listener before showDialog, so it is
 * in place when onViewCreated wires the buttons.
 */
package tosdk.core.dialog;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import app.dialog.BaseDialog;

import com.to.tosdk.R;

/**
 * 提现奖励提示弹窗
 */
public class WithdrawRewardTipsDialog extends BaseDialog implements View.OnClickListener {

    private DialogListener listener;

    public static void show(FragmentManager fm, DialogListener listener) {
        WithdrawRewardTipsDialog dialog = new WithdrawRewardTipsDialog();
        dialog.setListener(listener);
        dialog.showDialog(fm);
    }

    @Override
    protected int getStyle() {
        return R.style.CustomCenterDialogAnim;
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_wd_reward_tips;
    }

    @Override
    public void onClick(View view) {
        final int viewId = view.getId();

        // With no listener set, a click returns before dismiss, so neither button closes the
        // dialog.
        if (null == listener) {
            return;
        }
        // tv_no maps to onConfirm and tv_yes to onDismiss; either way the dialog is then
        // dismissed.
        if (R.id.tv_no == viewId) {
            listener.onConfirm();
        } else if (R.id.tv_yes == viewId) {
            listener.onDismiss();
        }
        dismiss();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        v.findViewById(R.id.tv_no).setOnClickListener(this);
        v.findViewById(R.id.tv_yes).setOnClickListener(this);
    }
}
