/*
 * A drawable that paints a bitmap through a BitmapShader. The shader matrix is refitted whenever
 * the bounds change, and each draw fills a circle with that shader. The bitmap is scaled to cover
 * the bounds and centred, so the circle cuts off its overflow on the longer side.
 */
package com.syradex.jalsalia.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap centre-cropped into the largest circle that fits the bounds.
 */
public class CircleDrawable extends Drawable {
    private final Bitmap mBitmap;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final BitmapShader mShader;

    public CircleDrawable(Bitmap bitmap) {
        mBitmap = bitmap;
        // CLAMP repeats the edge pixels wherever the shader extends past the bitmap.
        mShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mPaint.setShader(mShader);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // The larger ratio makes the bitmap cover both sides. A 200x100 bitmap in 100x100 bounds
        // scales by max(0.5, 1.0) = 1.0 and is shifted 50px left, overhanging 50px on each side.
        float scale = Math.max(bounds.width() / (float) mBitmap.getWidth(), bounds.height() / (float) mBitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(bounds.left + (bounds.width() - mBitmap.getWidth() * scale) / 2,
                bounds.top + (bounds.height() - mBitmap.getHeight() * scale) / 2);
        mShader.setLocalMatrix(matrix);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // The radius is half the shorter side, so in non-square bounds the circle touches only the
        // short sides.
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), Math.min(b.width(), b.height()) / 2f, mPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return mBitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mBitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
