/*
 * Asks the user for phone-state and storage permissions and, when the app config enables location,
 * for fine and coarse location, then signals completion through a Callback. checkPermissions
 * collects the permissions not yet granted and either finishes at once or starts requests: one
 * permission at a time on newer platform levels, or all in a single batch otherwise. The host
 * activity must pass its permission results to onRequestPermissionsResult, which resumes the
 * one-at-a-time sequence or finishes the batch; without that call the callback never fires.
 */
package app.ad.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.api.model.AppConfig;
import app.channel.AppConfigManager;
import app.util.QCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequester {

    public interface Callback {
        void onComplete();
    }

    /**
     * Shared between checkPermissions, which fills it, and requestNext, which consumes it from the
     * front; the batch path leaves it untouched.
     */
    private List<String> pendingPermissions = new ArrayList<>();
    private Callback callback;

    private void requestPermissions(Activity activity) {
        if (pendingPermissions.size() > 0) {
            String[] array = new String[pendingPermissions.size()];
            pendingPermissions.toArray(array);
            // Request code 9001 marks the batch request, so its result goes straight to completion
            // in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, array, 9001);
        }
    }

    private boolean needsRuntimePermission() {
        // Selects the one-at-a-time path on API 30 and later; on API 29 the choice depends on
        // QCompat.isSupported, and below that the batch path is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) return true;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            return QCompat.isSupported();
        }
        return false;
    }

    private void requestNext(Activity activity) {
        if (pendingPermissions.size() > 0) {
            String permission = pendingPermissions.remove(0);
            // A permission granted after the list was built is skipped by recursing to the next
            // entry, so the callback can fire without any dialog.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{permission}, 9002);
            } else {
                requestNext(activity);
            }
        } else {
            if (callback != null) {
                callback.onComplete();
            }
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // grantResults is ignored, so the callback fires whether the user granted or denied.
        if (9001 == requestCode) {
            if (callback != null) {
                callback.onComplete();
            }
        } else if (9002 == requestCode) {
            requestNext(activity);
        }
    }

    /**
     * 检查需要动态获取的权限
     * @param activity
     */
    public void checkPermissions(Activity activity, boolean force, Callback callback) {
        // Runtime permission prompts only exist from API 23, so older devices complete at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }
        // Each check starts from an empty list, so an earlier check leaves nothing behind.
        pendingPermissions.clear();

        if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            //申请READ_PHONE_STATE权限
            pendingPermissions.add(android.Manifest.permission.READ_PHONE_STATE);
        }

        if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            //申请WRITE_EXTERNAL_STORAGE权限
            pendingPermissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        AppConfig appConfig = AppConfigManager.appConfig;
        if (appConfig != null && appConfig.isLocationSw()) {
            if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                //申请ACCESS_FINE_LOCATION权限
                pendingPermissions.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                //申请ACCESS_COARSE_LOCATION权限
                pendingPermissions.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        }

        // For example, with phone state and storage already granted and location switched off in
        // the config, nothing is pending and completion is immediate.
        if (pendingPermissions.size() == 0) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }

        // Without force, the user is prompted only when the config allows repeated requests; a
        // null config counts as not allowed and completes without asking.
        if (!force) {
            AppConfig appConfig1 = AppConfigManager.appConfig;
            if (appConfig1 == null || !appConfig1.isMultiRequest()) {
                if (callback != null) {
                    callback.onComplete();
                }
                return;
            }
        }

        // Stored only on the prompting path so the result handler can finish; the early returns
        // above call the argument directly.
        this.callback = callback;

        if (needsRuntimePermission()) {
            requestNext(activity);
        } else {
            requestPermissions(activity);
        }
    }
}
