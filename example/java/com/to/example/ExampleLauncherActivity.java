package com.to.example;

import android.content.Intent;

import com.to.ad.splash.ToLauncherSplashAdActivity;

/** The example host's launcher: the SDK's statement and splash, then the main screen. */
public class ExampleLauncherActivity extends ToLauncherSplashAdActivity {

    @Override
    public int getLogoResId() {
        // The platform's default app icon, so the host needs no drawable of its own.
        return android.R.drawable.sym_def_app_icon;
    }

    @Override
    public int getBgImgResId() {
        // 0: this host gives no background image resource.
        return 0;
    }

    @Override
    public void onGoNext() {
        // Opens the host's main screen once the statement and splash are done.
        startActivity(new Intent(this, ExampleMainActivity.class));
    }
}
