package com.to.withdraw.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the withdraw screens (AppCompat, for their fragments and dialogs).
 */
public class BaseWithdrawActivity extends AppCompatActivity {
}
