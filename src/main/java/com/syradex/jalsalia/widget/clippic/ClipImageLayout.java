/*
 * Lets the user place a bitmap under a square frame and cut out what the frame shows. One Matrix
 * maps the bitmap into view coordinates and is shared by drawing, gestures and clipping.
 * fitToFrame resets it so the bitmap covers the frame, centred. Drags and pinches post
 * translations and scales onto it, and keepFrameCovered then pulls it back until the mapped bitmap
 * again contains the frame. onSizeChanged must run before the frame exists, so clip() is only
 * meaningful after layout.
 */
package com.syradex.jalsalia.widget.clippic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Avatar cropper: shows a picture under a square frame; the picture can be dragged and pinched
 * but always covers the frame, and clip() returns the part inside the frame.
 */
public class ClipImageLayout extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    private final RectF frame = new RectF();
    private final Path shade = new Path();
    private final int horizontalPadding;
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private float lastX;
    private float lastY;
    private int lastPointerCount;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 20 dp in pixels; the frame keeps at least this gap from the left and right edges.
        horizontalPadding = (int) (20 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                // The detector only receives events while a bitmap is set, because onTouchEvent
                // returns before feeding it otherwise.
                keepFrameCovered();
                return true;
            }
        });
    }

    public void setmClipImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        fitToFrame();
        invalidate();
    }

    /**
     * The picture inside the frame, at the frame's size on screen.
     */
    public Bitmap clip() {
        // The result has the frame's on-screen pixel size, not the source's resolution; before
        // layout the frame is empty and createBitmap rejects a zero width.
        Bitmap result = Bitmap.createBitmap((int) frame.width(), (int) frame.height(), Bitmap.Config.ARGB_8888);
        if (bitmap != null) {
            Canvas canvas = new Canvas(result);
            // Shifts drawing so the frame's top-left corner lands at the result's origin,
            // reproducing exactly what the view shows inside the frame.
            canvas.translate(-frame.left, -frame.top);
            canvas.drawBitmap(bitmap, matrix, paint);
        }
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Side of the square: width minus both paddings, capped by height; e.g. w=1080, density 3
        // gives padding 60, so with h=1500 the side is 960 and the frame spans 60..1020 by
        // 270..1230.
        float side = Math.min(w - 2 * horizontalPadding, h);
        frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        shade.reset();
        // Outer rectangle clockwise and frame counter-clockwise: under the default winding fill
        // their directions cancel inside the frame, so only the area outside it is darkened.
        shade.addRect(0, 0, w, h, Path.Direction.CW);
        shade.addRect(frame, Path.Direction.CCW);
        // Re-fits with the new frame; a bitmap set before the first layout is fitted here, since
        // fitToFrame skips an empty frame.
        fitToFrame();
    }

    private void fitToFrame() {
        if (bitmap == null || frame.isEmpty()) {
            return;
        }
        // The larger ratio makes both sides at least the frame's size; e.g. a 2000x1000 bitmap in
        // a 960 frame takes max(0.48, 0.96) = 0.96, giving 1920x960.
        float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        // Centres the scaled bitmap on the frame, so the overflow is split evenly on both sides.
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
    }

    private void keepFrameCovered() {
        // Current on-screen bounds of the bitmap, used to see how far a gesture moved it.
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(image);
        if (image.width() < frame.width() || image.height() < frame.height()) {
            float scale = Math.max(frame.width() / image.width(), frame.height() / image.height());
            // Grows the image about the frame centre just enough that its smaller dimension
            // matches the frame, then remaps the bounds for the edge check.
            matrix.postScale(scale, scale, frame.centerX(), frame.centerY());
            image.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(image);
        }
        // With the image at least as wide as the frame, at most one edge can lie inside it; the
        // shift moves that edge back onto the frame's edge.
        float dx = image.left > frame.left ? frame.left - image.left : image.right < frame.right ? frame.right - image.right : 0;
        float dy = image.top > frame.top ? frame.top - image.top : image.bottom < frame.bottom ? frame.bottom - image.bottom : 0;
        matrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return true;
        }
        scaleDetector.onTouchEvent(event);
        // Centroid of all pointers, so a two-finger pinch also pans by the movement of its
        // midpoint.
        float x = 0, y = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += event.getX(i) / count;
            y += event.getY(i) / count;
        }
        // A move is applied only when the pointer count equals the previous event's, so the
        // centroid jump caused by adding or lifting a finger is not taken as a drag.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && count == lastPointerCount) {
            matrix.postTranslate(x - lastX, y - lastY);
            keepFrameCovered();
            invalidate();
        }
        lastX = x;
        lastY = y;
        // After the last finger lifts the stored count is 0, which no move event can match.
        lastPointerCount = event.getActionMasked() == MotionEvent.ACTION_UP ? 0 : count;
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, paint);
        }
        // The paint is shared with the bitmap draws, so style and colour are set again on every
        // pass.
        paint.setStyle(Paint.Style.FILL);
        // Semi-transparent black over the shade path, dimming everything outside the frame.
        paint.setColor(0xAA000000);
        canvas.drawPath(shade, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(0xFFFFFFFF);
        canvas.drawRect(frame, paint);
    }
}
