package com.to.example;

import android.app.Application;

import com.to.tosdk.SdkConfig2;
import com.to.tosdk.ToSdk;

/** The example host's application: starts the SDK. */
public class ExampleApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SdkConfig2 config = new SdkConfig2();
        config.appKey = "example";
        config.channel = "example";
        config.umengKey = "example-umeng-key";
        ToSdk.init(this, config);
    }
}
