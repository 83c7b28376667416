/*
 * Sets its height from its own width and a width-to-height ratio read from the v_proportion
 * attribute, which defaults to 1.778.
 */
package com.to.base.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.to.tosdk.R;

public class SimplePercentFrameLayout extends FrameLayout {

    private float proportion;

    public SimplePercentFrameLayout(Context context) {
        this(context, null);
    }

    public SimplePercentFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimplePercentFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimplePercentFrameLayout);
        proportion = a.getFloat(R.styleable.SimplePercentFrameLayout_v_proportion, 1.778f);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // A zero ratio leaves the parent's height spec untouched. Example: width 1080 with the
        // default gives (int) (1080 / 1.778) = 607, passed on as EXACTLY.
        if (proportion != 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (w / proportion), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
