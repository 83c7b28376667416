/*
 * Flips through one child view per adapter item, using slide animations chosen by a layout
 * attribute. The constructor picks the in and out animations. setAdapter stores the factory and
 * rebuilds all children from it. The ViewFlipper base class does the flipping.
 */
package com.to.withdraw.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.to.tosdk.R;

import app.screenshot.TextItemFactory;

/**
 * 跑马灯
 */
public class CarouselView extends ViewFlipper {

    private TextItemFactory adapter;

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The order of this array maps the mv_direction integer to a direction, so the attribute
        // must be 0 to 3. The default, 0, picks left-to-right.
        SlideDirection[] animations = new SlideDirection[]{SlideDirection.LEFT_TO_RIGHT, SlideDirection.TOP_TO_BOTTOM, SlideDirection.RIGHT_TO_LEFT, SlideDirection.BOTTOM_TO_TOP};
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CarouselView);
        Animation in = getInAnimation();
        Animation out = getOutAnimation();
        // Animations the base constructor already set are kept only when both exist. If either is
        // missing, both are replaced by the chosen pair.
        if (in == null || out == null) {
            SlideDirection which = animations[a.getInt(R.styleable.CarouselView_mv_direction, 0)];
            switch (which) {
                case LEFT_TO_RIGHT:
                    in = AnimationUtils.loadAnimation(getContext(), R.anim.to_anim_left_in);
                    out = AnimationUtils.loadAnimation(getContext(), R.anim.to_anim_right_out);
                    break;
                case TOP_TO_BOTTOM:
                    in = AnimationUtils.loadAnimation(getContext(), R.anim.to_anim_top_in);
                    out = AnimationUtils.loadAnimation(getContext(), R.anim.to_anim_bottom_out);
                    break;
                case RIGHT_TO_LEFT:
                    in = AnimationUtils.loadAnimation(getContext(), R.anim.to_anim_right_in);
                    out = AnimationUtils.loadAnimation(getContext(), R.anim.to_anim_left_out);
                    break;
                case BOTTOM_TO_TOP:
                    in = AnimationUtils.loadAnimation(getContext(), R.anim.to_anim_bottom_in);
                    out = AnimationUtils.loadAnimation(getContext(), R.anim.to_anim_top_out);
                    break;
            }
        }

        a.recycle();
        setInAnimation(in);
        setOutAnimation(out);
    }

    private void refreshViews() {
        // Existing children are dropped first, so calling setAdapter again does not stack old
        // items on new ones. An adapter count of 0 leaves the flipper empty.
        removeAllViews();
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        int count = adapter.getCount();
        for (int i = 0; i < count; ++i) {
            View view = adapter.getView(i, getContext(), this);
            addView(view, lp);
        }
    }

    public enum SlideDirection {

        /**
         * The numbers passed here are not stored; each constant's position in the constructor's
         * array decides the attribute mapping.
         */
        LEFT_TO_RIGHT(0), TOP_TO_BOTTOM(1), RIGHT_TO_LEFT(2), BOTTOM_TO_TOP(3);

        SlideDirection(int i) {
        }
    }

    /**
     * A null factory is rejected before any state changes, so the current children stay.
     */
    public void setAdapter(TextItemFactory adapter) {
        if (adapter == null) {
            throw new IllegalArgumentException("CarouselView's adapter must not be null!");
        }
        this.adapter = adapter;
        refreshViews();
    }
}
