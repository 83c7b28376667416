/*
 * Decides whether the user must accept the agreement and shows AppStatementDialog when needed.
 * Acceptance is recorded in the sp_name_tosdk preferences so that later calls skip the dialog.
 * init stores fallback texts, URLs and layout ids and keeps the app-wide callback. checkAndShow
 * waits up to three seconds for the remote app config. showAppStatementDialog then either records
 * acceptance at once or shows the dialog with a callback that forwards events to both callers.
 * finishStatement saves acceptance and sends onAgreed.
 */
package com.to.tosdk.statement;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;

import app.channel.AppConfigManager;
import app.util.Logger;

import com.to.tosdk.ChannelHelper;
import com.to.tosdk.SdkConfig2;
import com.to.tosdk.module.ModuleManager;

public class AppStatementHelper {

    public static boolean statementEnabled;

    /**
     * Set by init; finishStatement notifies it once and then clears it, while shown, refused and
     * closed events reach it each time.
     */
    public static StatementCallback callback;

    /**
     * Non-null only while checkAndShow is waiting for the config.
     */
    private static CountDownTimer waitTimer;
    /**
     * Guard so one checkAndShow shows at most one dialog, even when a tick sees the config and the
     * timer later finishes.
     */
    private static boolean isDialogShowing; // 是否用户协议弹窗正在展示中
    public static String detailText;
    public static String userAgreementUrl;
    public static String privacyPolicyUrl;
    /**
     * Positive values replace the built-in layouts of the two statement dialogs; 0 keeps them.
     */
    public static int customLayoutId;
    public static int retainLayoutId;

    private static void cancelWaitTimer() {
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }
    }

    public static void checkAndShow(Context context,
                                    final FragmentManager fragmentManager,
                                    final StatementCallback statementCallback) {
        // Reset so each checkAndShow call can show the dialog again.
        isDialogShowing = false;
        final SharedPreferences appConfigPrefs = context.getSharedPreferences("sp_name_tosdk", Context.MODE_PRIVATE);
        // Already accepted: onAgreed(false) is sent at once and no dialog appears.
        if (appConfigPrefs.getBoolean("sp_key_is_app_statement_agreed", false)) {
            if (statementCallback != null) {
                statementCallback.onAgreed(false);
            }
            return;
        }

        if (AppConfigManager.configLoaded) {
            showAppStatementDialog(appConfigPrefs, fragmentManager, statementCallback);
            return;
        }

        // 此处是通过3秒内的轮询检查配置是否加载完成，如果加载完成则展示弹窗
        waitTimer = new CountDownTimer(3000, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Checked every 50 ms, about 60 times within 3000 ms; the first tick that sees the
                // config proceeds, and showAppStatementDialog cancels the timer.
                if (AppConfigManager.configLoaded) {
                    showAppStatementDialog(appConfigPrefs, fragmentManager, statementCallback);
                }
            }

            @Override
            public void onFinish() {
                // On timeout it goes ahead without the config, so isAgreementRequired falls back
                // to the module default.
                showAppStatementDialog(appConfigPrefs, fragmentManager, statementCallback);
            }
        }.start();

    }

    /**
     * Fields are taken from sdkConfig as written: detailText from adServerUrl, the two URLs from
     * tenantId and adSlotId, and the layout ids from logType and serverType.
     */
    public static void init(Context context, SdkConfig2 sdkConfig, final StatementCallback statementCallback) {
        detailText = sdkConfig.adServerUrl;
        userAgreementUrl = sdkConfig.tenantId;
        privacyPolicyUrl = sdkConfig.adSlotId;
        customLayoutId = sdkConfig.logType;
        retainLayoutId = sdkConfig.serverType;

        boolean isAgreed = context.getSharedPreferences("sp_name_tosdk", Context.MODE_PRIVATE).getBoolean("sp_key_is_app_statement_agreed", false);
        if (statementCallback != null) {
            // Already accepted: onAgreed(false) is sent here and the callback is not kept, so
            // finishStatement will not call it again.
            if (isAgreed) {
                Logger.debug("ToAppStatementHelper", "已同意过直接回调");
                statementCallback.onAgreed(false);
            } else {
                callback = statementCallback;
            }
        }
    }

    /**
     * The remote intro text wins; a null or empty value falls back to the text set by init.
     */
    public static String getDetailText() {
        String text = null;
        if (AppConfigManager.appConfig != null) {
            text = AppConfigManager.appConfig.getAgreementIntro();
        }
        text = TextUtils.isEmpty(text) ? detailText : text;
        return text;
    }

    private static void showAppStatementDialog(final SharedPreferences preferences,
                                               final FragmentManager fragmentManager,
                                               final StatementCallback statementCallback) {
        Logger.debug("ToAppStatementHelper", "showAppStatementDialog");
        // Set before the checks below, so a blocked channel also ends this checkAndShow without
        // retrying.
        if (isDialogShowing) return;
        isDialogShowing = true;
        cancelWaitTimer();
        // Blocked channel: no dialog and no callback at all.
        if (ChannelHelper.isBlocked()) {
            return;
        }
        if (!isAgreementRequired()) {
            // Not required: acceptance is saved without asking, and onAgreed(false) tells callers
            // that no dialog was shown.
            finishStatement(false, preferences, statementCallback);
            return;
        }

        // 展示用户协议弹窗
        Logger.debug("ToAppStatementHelper", "展示弹窗");
        AppStatementDialog.setCallback(new StatementCallback() {
            @Override
            public void onShown() {
                if (callback != null) {
                    callback.onShown();
                }
                if (statementCallback != null) {
                    statementCallback.onShown();
                }
            }

            @Override
            public void onAgreed(boolean firstToShow) {
                // The dialog's argument is not used; acceptance through a shown dialog always
                // passes true.
                finishStatement(true, preferences, statementCallback);
            }

            @Override
            public void onRefused() {
                if (callback != null) {
                    callback.onRefused();
                }
                if (statementCallback != null) {
                    statementCallback.onRefused();
                }
            }

            @Override
            public void onClosed() {
                if (callback != null) {
                    callback.onClosed();
                }
                if (statementCallback != null) {
                    statementCallback.onClosed();
                }
            }
        });
        AppStatementDialog.show(fragmentManager);
    }

    private static void finishStatement(boolean isFirstToShow,
                                        SharedPreferences preferences,
                                        StatementCallback statementCallback) {
        // apply updates the in-memory preferences at once and writes to disk later, so a
        // checkAndShow right after already sees the agreement.
        preferences.edit().putBoolean("sp_key_is_app_statement_agreed", true).apply();
        if (callback != null) {
            callback.onAgreed(isFirstToShow);
            callback = null;
        }
        if (statementCallback != null) {
            statementCallback.onAgreed(isFirstToShow);
        }
    }

    /**
     * 检查是否需要展示弹窗展示用户协议
     *
     * @return true, 如果符合条件需要展示弹窗
     */
    public static boolean isAgreementRequired() {
        // agreementSw 1 means required, and any other value of 0 or more means not required. A
        // negative value or a missing config uses the module default; for example, 0 gives false
        // and -1 defers.
        if (AppConfigManager.appConfig != null
                && AppConfigManager.appConfig.getAgreementSw() >= 0) {
            return AppConfigManager.appConfig.getAgreementSw() == 1;
        }

        return ModuleManager.isStatementEnabledByDefault();
    }

    /**
     * The remote URL wins; a null or empty value falls back to the one set by init.
     */
    public static String getPrivacyPolicyUrl() {
        String url = null;
        if (AppConfigManager.appConfig != null) {
            url = AppConfigManager.appConfig.getPrivacyAgreementUrl();
        }

        url = TextUtils.isEmpty(url) ? privacyPolicyUrl : url;
        return url;
    }

    /**
     * Same fallback rule as getPrivacyPolicyUrl, for the user agreement.
     */
    public static String getUserAgreementUrl() {
        String url = null;
        if (AppConfigManager.appConfig != null) {
            url = AppConfigManager.appConfig.getServiceAgreementUrl();
        }

        url = TextUtils.isEmpty(url) ? userAgreementUrl : url;
        return url;
    }
}
