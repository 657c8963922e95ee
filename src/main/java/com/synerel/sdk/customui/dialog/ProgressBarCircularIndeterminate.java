/*
 * Draws a blue stroked arc covering 270 degrees that moves 10 degrees each frame while spinning.
 * spin and stopSpinning set the flag and request a redraw, and onDraw keeps scheduling the next
 * frame only while the flag is set.
 */
package com.synerel.sdk.customui.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circular indeterminate spinner: an arc that turns while spinning.
 */
public class ProgressBarCircularIndeterminate extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private boolean mSpinning;
    private int mAngle;

    public ProgressBarCircularIndeterminate(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#1E88E5"));
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public boolean isSpinning() {
        return mSpinning;
    }

    public void spin() {
        mSpinning = true;
        invalidate();
    }

    public void stopSpinning() {
        mSpinning = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mSpinning) {
            return;
        }
        // The square shrinks by the stroke width so the outer half of the stroke stays inside the
        // view. For a 100x60 view with an 8 px stroke, size is 52, left is 24 and top is 4.
        float size = Math.min(getWidth(), getHeight()) - mPaint.getStrokeWidth();
        float left = (getWidth() - size) / 2, top = (getHeight() - size) / 2;
        mOval.set(left, top, left + size, top + size);
        canvas.drawArc(mOval, mAngle, 270, false, mPaint);
        mAngle = (mAngle + 10) % 360;
        // Rescheduling from onDraw drives the animation, and the early return ends it once
        // stopSpinning clears the flag.
        postInvalidateOnAnimation();
    }
}
