/*
 * Second dialog, opened after the user refuses the first agreement dialog, offering one more
 * chance to accept. It reports through AppStatementDialog.callback. Accepting sends
 * onAgreed(true); closing sends onClosed and also finishes the hosting activity. Either way the
 * callback is cleared, so it fires once. Its link text opens the same agreement pages as the first
 * dialog, and a positive retainLayoutId replaces its built-in layout.
 */
package com.to.tosdk.statement;

import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import app.dialog.BaseDialog;
import app.util.DeviceInfo;

import com.to.base.activity.ToWebViewActivity;
import com.to.tosdk.R;

public class RetainStatementDialog extends BaseDialog implements View.OnClickListener {

    private void openWebPage(String url, String title) {
        ToWebViewActivity.startWithZoom(activity, url, title, true);
    }

    public static void show(FragmentManager fragmentManager) {
        new RetainStatementDialog().showDialog(fragmentManager);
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
        return AppStatementHelper.retainLayoutId > 0 ?
                AppStatementHelper.retainLayoutId : R.layout.to_dialog_app_statement_retain;
    }

    @Override
    public boolean isTouchOutsideDismissible() {
        return false;
    }

    @Override
    protected boolean isBackPressDismissible() {
        // Back would close the dialog with no outcome; only its buttons close it.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are ignored so an outcome is not sent twice.
        if (DeviceInfo.isFastClick()) {
            return;
        }
        if (v.getId()== R.id.btn_agree) {
            if (AppStatementDialog.callback != null) {
                // The wrapper set by AppStatementHelper saves acceptance and notifies both
                // callers.
                AppStatementDialog.callback.onAgreed(true);
                AppStatementDialog.callback = null;
            }
            dismiss();
        } else if (v.getId() == R.id.btn_close) {
            if (AppStatementDialog.callback != null) {
                AppStatementDialog.callback.onClosed();
                // Cleared so no later tap can report again.
                AppStatementDialog.callback = null;
            }
            dismiss();
            // Declining a second time also finishes the activity hosting the dialog, when one is
            // attached.
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_agree).setOnClickListener(this);
        view.findViewById(R.id.btn_close).setOnClickListener(this);
        TextView tvStatementJump = view.findViewById(R.id.tv_statement_jump);
        String statementJump = getString(R.string.to_wd_statement_retain);
        SpannableString spannableString = new SpannableString(statementJump);
        String userAgreement = getString(R.string.to_user_agreement);
        String privacyPolicy = getString(R.string.to_privacy_policy);
        // Each link text must occur in the retain string: its span runs from its first occurrence
        // for its own length.
        int uaStartIndex = statementJump.indexOf(userAgreement);
        int ppStartIndex = statementJump.indexOf(privacyPolicy);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openWebPage(AppStatementHelper.getUserAgreementUrl(),
                        getString(R.string.to_user_agreement));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Only the color is set, so the links draw without the default underline.
                ds.setColor(0xff188bff);
            }
        }, uaStartIndex, uaStartIndex + userAgreement.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openWebPage(AppStatementHelper.getPrivacyPolicyUrl(),
                        getString(R.string.to_privacy_policy));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(0xff188bff);
            }
        }, ppStartIndex, ppStartIndex + privacyPolicy.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvStatementJump.setText(spannableString);
        // The transparent highlight hides the tint on a pressed link, and LinkMovementMethod
        // delivers taps to the spans.
        tvStatementJump.setHighlightColor(Color.TRANSPARENT);
        tvStatementJump.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
