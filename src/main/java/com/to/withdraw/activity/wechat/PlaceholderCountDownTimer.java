package com.to.withdraw.activity.wechat;

import android.os.CountDownTimer;

/**
 * A timer with zero duration and zero interval.
 */
class PlaceholderCountDownTimer extends CountDownTimer {
    protected PlaceholderCountDownTimer() {
        super(0, 0);
    }
}
