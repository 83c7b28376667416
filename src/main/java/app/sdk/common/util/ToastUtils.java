/*
 * Shows short toasts from any thread. The text overload posts the toast to the main looper, and
 * the resource overload first resolves the string through the tracked application and then calls
 * the text overload.
 */
package app.sdk.common.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.tracker.ActivityTracker;

/**
 * Short toasts from any thread.
 */
public class ToastUtils {

    public static void show(final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ActivityTracker.getApplication(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void show(int resId) {
        // The string is resolved on the calling thread, so an unknown id throws there rather than
        // on the main thread.
        show(ActivityTracker.getApplication().getString(resId));
    }
}
