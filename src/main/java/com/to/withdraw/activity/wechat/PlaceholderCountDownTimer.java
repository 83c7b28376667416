package com.to.withdraw.activity.wechat;

import android.os.CountDownTimer;

/**
 * A timer with zero duration and zero interval; a subclass says what its tick and finish do.
 */
abstract class PlaceholderCountDownTimer extends CountDownTimer {
    protected PlaceholderCountDownTimer() {
        super(0, 0);
    }
}
