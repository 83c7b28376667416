/*
 * FrameLayout that keeps a reference to one view and clears that view's animation when the layout
 * detaches from its window. The view is set separately with setDecoratedView and need not be a
 * child; with none set, detaching does nothing extra.
 */
package com.to.adsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeDecorateLayout extends FrameLayout {

    private View decoratedView;

    public NativeDecorateLayout(Context context) {
        this(context, null);
    }

    public NativeDecorateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeDecorateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDecoratedView(View decoratedView) {
        this.decoratedView = decoratedView;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.decoratedView != null) {
            this.decoratedView.clearAnimation();
        }
    }
}
