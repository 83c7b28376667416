package com.to.withdraw.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The login screen the withdraw flow sends a user to who has not bound WeChat; an empty screen here.
 */
public class ToWithdrawLoginActivity extends AppCompatActivity {

    public static void start(Activity from) {
        from.startActivity(new Intent(from, ToWithdrawLoginActivity.class));
    }
}
