/*
 * Clips a RelativeLayout and its children to a rounded rectangle. A white rounded-rectangle bitmap
 * is rebuilt on every size change. draw renders the normal content into an offscreen layer, then
 * blends the mask over it with DST_IN so that only pixels under the mask survive. When rounding is
 * off or no mask exists, drawing takes the plain path.
 */
package com.to.base.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.util.AdConfig;

import com.to.tosdk.R;

public class RoundRelativeLayout extends RelativeLayout {

    private final Paint layerPaint = new Paint();
    /**
     * Used when the to_round_corner attribute is absent; rounding itself defaults to on.
     */
    private static final int DEFAULT_CORNER_RADIUS = AdConfig.dpToPx(4.0F);
    private int cornerRadius;
    private boolean roundEnable;

    private Paint maskPaint;
    private Bitmap maskBitmap;
    private Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundRelativeLayout);
        cornerRadius = a.getDimensionPixelSize(R.styleable.RoundRelativeLayout_to_round_corner, DEFAULT_CORNER_RADIUS);
        roundEnable = a.getBoolean(R.styleable.RoundRelativeLayout_to_round_enable, true);
        a.recycle();
    }

    private void initPaint() {
        // Without this a ViewGroup may have only its children drawn, bypassing the overridden
        // draw.
        setWillNotDraw(false);
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setFilterBitmap(true);
        maskPaint.setColor(0xFFFFFFFF);
    }

    private void createMask() {
        // The previous mask is freed first so two full-size bitmaps are not held at once.
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
        // Zero width or height, or a failed allocation, makes createBitmap throw. The throwable is
        // swallowed, and the null mask sends draw down the plain path.
        try {
            maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        } catch (Throwable t) {
        }
        if (maskBitmap != null) {
            Canvas canvas = new Canvas(maskBitmap);
            RectF rect = new RectF(0f, 0f, maskBitmap.getWidth(), maskBitmap.getHeight());
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, maskPaint);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (maskBitmap == null || !roundEnable) {
            super.draw(canvas);
        } else {
            // An offscreen layer confines DST_IN to this view's pixels instead of erasing what is
            // already on the canvas beneath.
            final int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), layerPaint, Canvas.ALL_SAVE_FLAG);
            super.draw(canvas);
            maskPaint.setXfermode(xfermode);
            canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
            // Cleared so maskPaint carries no blend mode outside this step, including when
            // createMask draws with it.
            maskPaint.setXfermode(null);
            canvas.restoreToCount(sc);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        createMask();
    }

    public void setRoundEnable(boolean roundEnable) {
        this.roundEnable = roundEnable;
        invalidate();
    }
}
