// Stand-in for the Cropper library's CropImageView: crops the bitmap to the crop frame, the largest centred one of the fixed ratio (not drawn or dragged).
package com.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    private Bitmap mBitmap;
    private boolean mFixedRatio;
    private int mRatioX = 1, mRatioY = 1;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        mBitmap = bm;
        super.setImageBitmap(bm);
    }

    /**
     * Ignored here; in the Cropper library this chooses when guidelines are drawn over the crop
     * frame.
     */
    public void setGuidelines(int guidelines) {
    }

    public void setFixedAspectRatio(boolean fixed) {
        mFixedRatio = fixed;
    }

    public void setAspectRatio(int x, int y) {
        mRatioX = x;
        mRatioY = y;
    }

    public void rotateImage(int degrees) {
        Matrix m = new Matrix();
        m.postRotate(degrees);
        setImageBitmap(Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), m, true));
    }

    /**
     * E.g. 400x300 at 1:1 gives a 300x300 crop starting at x 50.
     */
    public Bitmap getCroppedImage() {
        int w = mBitmap.getWidth(), h = mBitmap.getHeight();
        if (mFixedRatio) {
            if ((long) w * mRatioY > (long) h * mRatioX) {
                w = h * mRatioX / mRatioY;
            } else {
                h = w * mRatioY / mRatioX;
            }
        }
        return Bitmap.createBitmap(mBitmap, (mBitmap.getWidth() - w) / 2, (mBitmap.getHeight() - h) / 2, w, h);
    }
}
