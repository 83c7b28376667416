/*
 * Starts the SDK when the host process starts: builds an SdkConfig2 with fixed app key, channel
 * and analytics key, passes it to ToSdk.init, then registers a ConfigHolder whose token, coin
 * balance and login state are fixed values the withdraw screens read.
 */
package com.to.example;

import android.app.Application;

import com.to.tosdk.SdkConfig2;
import com.to.tosdk.ToSdk;

import tosdk.core.ConfigHolder;
import tosdk.core.WithdrawSdk;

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
        // The host's own user, as the withdraw screens read it.
        WithdrawSdk.setConfig(new ConfigHolder() {
            @Override
            public String getToken() {
                return "example-token";
            }

            @Override
            public int getCoinBalance() {
                // At ExampleMainActivity's rate of 10000 coins to 1 yuan, this balance is 2.5
                // yuan.
                return 25000;
            }

            @Override
            public boolean isLoggedIn() {
                return true;
            }
        });
    }
}
