/*
 * Shows a service suspension notice whose text comes from the remote app config as HTML. It has no
 * buttons or callbacks; Back closes it, while touching outside does not.
 */
package com.to.tosdk.statement;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.channel.AppConfigManager;
import app.dialog.BaseDialog;

import com.to.tosdk.R;

public class ServiceSuspensionDialog extends BaseDialog {

    public static void show(FragmentManager fragmentManager) {
        new ServiceSuspensionDialog().showDialog(fragmentManager, false);
    }

    @Override
    protected int getStyle() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    protected int getGravity() {
        return -1;
    }

    @Override
    protected float getWidthRatio() {
        return 0.7f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_service_suspension;
    }

    @Override
    public boolean isTouchOutsideDismissible() {
        return false;
    }

    @Override
    protected boolean isBackPressDismissible() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvNotice = view.findViewById(R.id.tv_notice);
        String text = null;
        if (AppConfigManager.appConfig != null) {
            text = AppConfigManager.appConfig.getServiceSuspensionNoticeText();
        }
        // A missing or empty notice leaves tv_notice with the text its layout provides.
        if (!TextUtils.isEmpty(text)) {
            // Html.fromHtml renders the markup, so the config can style the notice.
            tvNotice.setText(Html.fromHtml(text));
        }

    }
}
