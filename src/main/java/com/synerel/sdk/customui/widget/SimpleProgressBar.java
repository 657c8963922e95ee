/*
 * Draws a static background drawable centered in the view, with a bitmap on top that turns a
 * little further on every frame, giving a spinner. init takes both images from XML attributes or
 * falls back to bundled resources. A non-bitmap drawable is converted with toBitmap. dispatchDraw
 * adds mRotateDel degrees to the shared mMatrix and calls postInvalidate, so drawing keeps
 * rescheduling itself until hide makes the view GONE.
 */
package com.synerel.sdk.customui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.synerel.sdk.customui.R;

public class SimpleProgressBar extends FrameLayout {

    /**
     * Holds the accumulated rotation; it is never reset, so each frame turns further from the
     * previous angle.
     */
    private Matrix mMatrix = new Matrix();

    /**
     * Degrees added per frame, not per second, so the visible speed follows the frame rate; a
     * negative value turns the other way.
     */
    private float mRotateDel = 10;

    private Bitmap mRotateBmp;

    private Paint mPaint;

    private Drawable mBackground;

    public SimpleProgressBar(Context context) {
        this(context, null);
    }

    public SimpleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * 初始化 .
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void init(AttributeSet attrs) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        Drawable rotateBg = null;
        // 读取属性值.
        if (attrs != null) {
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.simpleProgressBar);
            mBackground = attributes.getDrawable(R.styleable.simpleProgressBar_bgDrawable);
            rotateBg = attributes.getDrawable(R.styleable.simpleProgressBar_rotateDrawable);
            attributes.recycle();
        }

        // 默认背景
        if (mBackground == null) {
            mBackground = getContext().getResources().getDrawable(R.drawable.simple_progressbar_round_2);
        }
        // The bounds start at 0,0 at intrinsic size; dispatchDraw centers the drawable by
        // translating the canvas, not by moving these bounds.
        mBackground.setBounds(0, 0, mBackground.getIntrinsicWidth(),
                mBackground.getIntrinsicHeight());

        // 默认旋转.
        if (rotateBg == null) {

            mRotateBmp = ((BitmapDrawable) getResources().getDrawable(R.drawable.simple_progressbar_round_1)).getBitmap();
        } else {
            mRotateBmp = toBitmap(rotateBg);
        }
    }

    /**
     * A BitmapDrawable's own bitmap is returned. Any other drawable is drawn once into a new ARGB
     * bitmap of its intrinsic size, clamped to at least 1x1 because drawables without an intrinsic
     * size report -1.
     */
    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(c);
        return bmp;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Replaces the static background, not the rotating bitmap; null is ignored.
     */
    public void setRotateBackground(Drawable drawable){
        if(drawable != null){
            mBackground = drawable;
            mBackground.setBounds(0, 0, mBackground.getIntrinsicWidth(),
                    mBackground.getIntrinsicHeight());
        }
    }

    public void setRotate(Bitmap bitmap){
        if(bitmap != null){
            mRotateBmp = bitmap;
        }
    }

    /**
     * 旋转的速度 .
     * @param delt :旋转的速度，表示每次旋转的角度.
     */
    public void setRotateSpeed(float delt) {
        this.mRotateDel = delt;
    }

    public void show(){
        setVisibility(VISIBLE);
        invalidate();
    }
    public void hide(){
        setVisibility(GONE);
    }
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // A 200-pixel-wide view with an 80-pixel background gives left = 60. The rotating bitmap
        // is drawn at the same origin and pivots on its own center, so it lines up only when it
        // matches the background's size.
        int left = (getWidth() - mBackground.getIntrinsicWidth()) / 2;
        int top = (getHeight() - mBackground.getIntrinsicHeight()) / 2;
        canvas.translate(left,top);
        mBackground.draw(canvas);
        mMatrix.postRotate(mRotateDel, mRotateBmp.getWidth() / 2, mRotateBmp.getHeight() / 2);
        canvas.drawBitmap(mRotateBmp, mMatrix, mPaint);
        // Undoes the translation so the canvas is back where super.dispatchDraw left it.
        canvas.translate(-left,-top);
        // Schedules the next frame, which keeps the spinner moving without a timer.
        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claims every touch that the children do not handle, so it does not pass to views behind
        // the spinner.
        return true;
    }
}
