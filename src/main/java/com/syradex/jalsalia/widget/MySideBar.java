/*
 * Draws an array of titles in equal vertical slots and maps touches to slot indexes. onTouchEvent
 * works out the slot from the touch Y and stores it in the shared choose field. It notifies the
 * listener only when the slot changes. onDraw reads choose to paint that slot red and bold.
 * setTitles clears the selection, and lifting or cancelling the touch clears both the highlight
 * and the tinted background.
 */
package com.syradex.jalsalia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical index bar: draws its titles (e.g. section letters) top to bottom in equal slots and
 * reports the index of the slot under the finger while it is touched or dragged.
 */
public class MySideBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] titles = new String[0];
    /**
     * Index of the highlighted slot, or -1 when none is highlighted.
     */
    private int choose = -1;
    private OnTouchingLetterChangedListener listener;

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(int index);
    }

    public MySideBar(Context context) {
        this(context, null);
    }

    public MySideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTitles(String[] titles) {
        // A null array becomes an empty one, so onDraw and onTouchEvent can use titles.length
        // without a null check.
        this.titles = titles != null ? titles : new String[0];
        choose = -1;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles.length == 0) {
            return;
        }
        float slot = (float) getHeight() / titles.length;
        for (int i = 0; i < titles.length; i++) {
            paint.setColor(i == choose ? 0xFFE4393C : 0xFF666666);
            paint.setFakeBoldText(i == choose);
            // Centres the text in its slot: the baseline is the slot centre minus half of (descent
            // + ascent), and ascent is negative.
            canvas.drawText(titles[i], getWidth() / 2f, slot * i + slot / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            setBackgroundColor(Color.TRANSPARENT);
            invalidate();
            return true;
        }
        if (titles.length == 0 || getHeight() == 0) {
            return true;
        }
        // Proportional slot: Y 250 on a 500-pixel bar with 26 titles gives (int)(0.5 * 26) = 13. A
        // drag can leave the view, so the next line clamps the result to 0..length-1.
        int index = (int) (event.getY() / getHeight() * titles.length);
        index = Math.max(0, Math.min(titles.length - 1, index));
        if (action == MotionEvent.ACTION_DOWN) {
            setBackgroundColor(0x22000000);
        }
        // The listener fires once per slot change, not on every move within the same slot.
        if (index != choose) {
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(index);
            }
            invalidate();
        }
        return true;
    }
}
