/*
 * A custom view holding a progress value and a caption; each setter stores its value and
 * invalidates. onMeasure asks for a 160dp square, and onDraw derives the arc box, text sizes and
 * positions from the current size on every draw. The paints and the arc rectangle are kept in
 * fields and reused rather than created in onDraw.
 */
package com.syradex.jalsalia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Download progress drawn as a 270-degree arc open at the bottom, with the percentage in its
 * centre and a caption (top text) above it.
 */
public class ArcProgress extends View {
    private static final float ARC_ANGLE = 270f;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final float density;
    private int progress;
    private String topText = "";

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(4 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        // Clamped so a value such as 130 draws as a full arc and never sweeps past it.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setTopText(String topText) {
        this.topText = topText;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (160 * density);
        int width = resolveSize(size, widthMeasureSpec);
        // Height is capped by the resolved width to keep the view square, e.g. a resolved width of
        // 100px asks for a height of 100px.
        setMeasuredDimension(width, resolveSize(Math.min(size, width), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = arcPaint.getStrokeWidth();
        // The stroke is subtracted so the half of the stroke lying outside the arc box stays
        // inside the view.
        float diameter = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - diameter) / 2f;
        float top = (getHeight() - diameter) / 2f;
        arcRect.set(left, top, left + diameter, top + diameter);
        // 270 minus half of 270 gives 135°, the lower left (angles run clockwise from 3 o'clock).
        // The sweep ends at 45°, lower right, leaving the gap at the bottom.
        float startAngle = 270 - ARC_ANGLE / 2f;
        arcPaint.setColor(0xFFE0E0E0);
        canvas.drawArc(arcRect, startAngle, ARC_ANGLE, false, arcPaint);
        arcPaint.setColor(0xFFE4393C);
        // e.g. progress 50 sweeps 135 of the 270 degrees.
        canvas.drawArc(arcRect, startAngle, ARC_ANGLE * progress / 100f, false, arcPaint);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        textPaint.setColor(0xFFE4393C);
        textPaint.setTextSize(diameter / 4);
        // Shifting the baseline by half of descent plus ascent centres the glyphs vertically on
        // cy.
        canvas.drawText(progress + "%", cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        textPaint.setColor(0xFF666666);
        textPaint.setTextSize(14 * density);
        // The caption's baseline sits a quarter of the diameter above the centre, above the
        // percentage.
        canvas.drawText(topText, cx, cy - diameter / 4, textPaint);
    }
}
