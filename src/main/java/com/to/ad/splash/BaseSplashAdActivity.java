/*
 * Registers a receiver for the close-system-dialogs broadcast for the whole life of the activity,
 * from onCreate to onDestroy. Each such broadcast reports an analytics event with the broadcast's
 * reason, the concrete activity's class name and whether the subclass says an ad was shown.
 */
package com.to.ad.splash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import analytics.UmengEventBuilder;

/*
 * 监听 home 键广播
 */
public abstract class BaseSplashAdActivity extends AppCompatActivity {

    private HomeKeyReceiver mHomeReceiver;

    /**
     * An inner class so it can read the outer activity's class and isAdShown.
     */
    class HomeKeyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // The reason extra is passed on as it is and may be null.
                String reason = intent.getStringExtra("reason");
                UmengEventBuilder builder = UmengEventBuilder.of("click_home_or_task_on_splash");
                builder.param("reason", reason);
                builder.param("from", BaseSplashAdActivity.this.getClass().getSimpleName());
                // Sends the shown state as "1" or "0".
                builder.param("adShown", isAdShown() ? "1" : "0");
                builder.report();
            }
        }
    }

    private void registerHomeKeyReceiver() {
        mHomeReceiver = new HomeKeyReceiver();
        final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(mHomeReceiver, intentFilter);
    }

    private void unregisterHomeKeyReceiver() {
        // The null check and reset make repeated calls harmless.
        if (null != mHomeReceiver) {
            unregisterReceiver(mHomeReceiver);
            mHomeReceiver = null;
        }
    }

    /**
     * Read when each broadcast arrives, so it reflects the state at that moment.
     */
    protected abstract boolean isAdShown();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerHomeKeyReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterHomeKeyReceiver();
    }

}
