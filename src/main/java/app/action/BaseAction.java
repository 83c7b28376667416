/*
 * Holds the configuration and the initialized flag shared by the channel actions. It also gives
 * subclasses result reporting and the phone-permission test their init methods use.
 */
package app.action;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.core.content.ContextCompat;

import app.action.report.ActionReport;
import app.tracker.ActivityTracker;
import app.tracker.event.EventDispatcher;

public abstract class BaseAction implements Action {
    /**
     * Subclasses set it once their init has gone through. Their init methods return early while it
     * is true.
     */
    boolean initialized = false;
    ActionConfig config;

    public BaseAction(ActionConfig config) {
        this.config = config;
    }

    /**
     * 该方法用来上报初始化结果
     *
     * @param result  初始化结果，true为成功，false为失败
     * @param message 失败的描述
     */
    public void reportResult(boolean result, String message) {
        // Each call builds a fresh report from the config and hands it to EventDispatcher, so
        // successes and failures are dispatched the same way.
        ActionReport report = new ActionReport(config);
        report.success = result;
        report.errorMsg = message;
        EventDispatcher.dispatch(report);
    }

    /**
     * 检查所需权限
     */
    public boolean hasPhonePermission() {
        // Runtime permissions begin with API 23. Below that level there is no runtime check to
        // make, so true is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // 这里需要判断 Android 版本，6.0以下版本无需校验
        Context context = ActivityTracker.getApplication();
        int phone = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        boolean granted = true;
        if (phone != PackageManager.PERMISSION_GRANTED) {
            granted = false;
        }
        return granted;
    }

}
