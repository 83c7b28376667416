/*
 * Shows the first user-agreement dialog. Its title carries the app label, and its link text opens
 * the user agreement and privacy policy pages. The outcome goes to the static callback, which
 * AppStatementHelper sets before calling show. Agreeing sends onAgreed(true) and clears the
 * callback. Refusing sends onRefused and opens RetainStatementDialog, which reports through the
 * same callback. Touching outside does not close it.
 */
package com.to.tosdk.statement;

import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import app.dialog.BaseDialog;
import app.util.DeviceInfo;

import com.to.base.activity.ToWebViewActivity;
import com.to.tosdk.R;

public class AppStatementDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Static so RetainStatementDialog can still read and clear it after this dialog is dismissed.
     */
    public static StatementCallback callback;

    public static void setCallback(StatementCallback callback) {
        AppStatementDialog.callback = callback;
    }

    private void openWebPage(String url, String title) {
        ToWebViewActivity.startWithZoom(activity, url, title, true);
    }

    public static void show(FragmentManager fragmentManager) {
        new AppStatementDialog().showDialog(fragmentManager);
    }

    @Override
    protected int getStyle() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    protected int getGravity() {
        // -1 keeps the window's default gravity.
        return -1;
    }

    @Override
    protected float getWidthRatio() {
        return 0.7f;
    }

    @Override
    protected int getLayoutId() {
        // A positive id set through AppStatementHelper.init replaces the built-in layout; 0 keeps
        // the default.
        return AppStatementHelper.customLayoutId > 0 ?
                AppStatementHelper.customLayoutId : R.layout.to_dialog_app_statement;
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
    public void onClick(View view) {
        // Rapid repeat taps are ignored so one choice is not reported twice.
        if (DeviceInfo.isFastClick()) {
            return;
        }
        if (view.getId() == R.id.btn_agree) {
            if (callback != null) {
                callback.onAgreed(true);
                // Cleared so onAgreed reaches this callback at most once.
                callback = null;
            }
        } else if (view.getId() == R.id.btn_disagree) {
            if (callback != null) {
                callback.onRefused();
            }
            // The callback is kept because the retain dialog reports its outcome through it.
            RetainStatementDialog.show(getFragmentManager());
        } else {
            // Taps on any other view leave the dialog open.
            return;
        }
        dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onShown fires as soon as the view exists, before the buttons are wired.
        if (callback != null) {
            callback.onShown();
        }
        view.findViewById(R.id.btn_agree).setOnClickListener(this);
        view.findViewById(R.id.btn_disagree).setOnClickListener(this);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        int labelRes = activity.getApplicationInfo().labelRes;
        // An app with no label resource gets an empty name in the title and in the default detail
        // text.
        String appName = labelRes != 0 ? getString(labelRes) : "";
        tvTitle.setText(getString(R.string.to_app_statement_title, appName));
        TextView tvStatementJump = view.findViewById(R.id.tv_statement_jump);
        String statementJump = getString(R.string.to_wd_statement_jump);
        SpannableString spannableString = new SpannableString(statementJump);
        String userAgreement = getString(R.string.to_user_agreement);
        String privacyPolicy = getString(R.string.to_privacy_policy);
        // Each link text must occur in the jump string: its span runs from its first occurrence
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
        // The transparent highlight hides the tint on a pressed link, and LinkMovementMethod is
        // what routes taps to the spans.
        tvStatementJump.setHighlightColor(Color.TRANSPARENT);
        tvStatementJump.setMovementMethod(LinkMovementMethod.getInstance());
        TextView tvDetail = view.findViewById(R.id.tv_detail);
        String detailText = AppStatementHelper.getDetailText();
        // When neither the remote config nor init supplies detail text, the built-in text with the
        // app name is used.
        tvDetail.setText(TextUtils.isEmpty(detailText) ?
                getString(R.string.to_wd_statement_full, appName) : detailText);
    }
}
