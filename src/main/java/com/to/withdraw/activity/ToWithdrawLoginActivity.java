package com.to.withdraw.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.channel.AppConfigManager;
import runtime.core.tracker.account.AddressHolder;
import tosdk.core.ErrorListener;

import com.to.base.activity.ToWebViewActivity;
import com.to.tosdk.R;
import com.to.withdraw.activity.wechat.WXLoginManager;

/**
 * The login screen the withdraw flow sends a user to who has not bound WeChat: WeChat login, and
 * back to the withdraw screen once bound.
 */
public class ToWithdrawLoginActivity extends BaseWithdrawActivity implements View.OnClickListener {
    private View loginButton;

    public static void start(Activity from) {
        // No intent flags are set, so the screen stacks on top of the caller.
        from.startActivity(new Intent(from, ToWithdrawLoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_activity_withdraw_login);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_user_agreement).setOnClickListener(this);
        loginButton = findViewById(R.id.btn_wx_login);
        loginButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from WeChat with the code bound: the login is done.
        if (AddressHolder.getInstance().isLoggedIn()) {
            // onResume also runs at first display, so a user who is already logged in leaves at
            // once.
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_user_agreement) {
            // With no app config loaded yet, tapping the agreement does nothing.
            if (AppConfigManager.appConfig != null) {
                ToWebViewActivity.start(this, AppConfigManager.appConfig.getServiceAgreementUrl(), getString(R.string.to_user_agreement));
            }
        } else if (id == R.id.btn_wx_login) {
            // One login at a time: the button comes back when this one fails.
            loginButton.setEnabled(false);
            // Only a failure re-enables the button. On success it stays disabled until onResume
            // finishes the screen.
            WXLoginManager.getInstance().login(this, new ErrorListener() {
                @Override
                public void onError(int code, String msg) {
                    loginButton.setEnabled(true);
                }
            });
        }
    }
}
