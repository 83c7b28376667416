/*
 * Hosts splash content in a FrameLayout whose setVisibility passes only values other than GONE and
 * INVISIBLE to the framework. Code holding this view therefore cannot hide it through that call.
 */
package com.to.adsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 开屏的容器布局
 **/
public class ToSplashContainerLayout extends FrameLayout {

    public ToSplashContainerLayout(Context context) {
        this(context, null);
    }

    public ToSplashContainerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToSplashContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Empty; every constructor reaches it because the shorter ones delegate to the three-argument
     * form.
     */
    private void init() {
    }

    // The container can never be hidden: GONE and INVISIBLE are ignored.
    @Override
    public void setVisibility(int visibility) {
        if (View.GONE == visibility || View.INVISIBLE == visibility) {
            return;
        }
        super.setVisibility(visibility);
    }
}
