package com.to.withdraw.widget;

import android.animation.ValueAnimator;

/**
 * Told of each frame of a TurnTableView spin and of the sector it stopped on.
 */
public interface RotateListener {
	/**
	 * Called on every animation frame while the wheel turns.
	 */
	void onRotationUpdate(ValueAnimator animation);

	void onRotationEnd(int index, String msg);
}
