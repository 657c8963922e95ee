/*
 * Slowly pans a background picture back and forth across two image views that share one matrix.
 * moveBackground waits for layout, scales the drawable so its height fills the view and starts the
 * first pass. Each pass runs for twenty seconds, then reverses direction and starts the next,
 * until isCancel is set. Subclasses must assign mBackground and mBackground2 before they call
 * moveBackground.
 */
package com.syradex.jalsalia.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.widget.ImageView;

import com.syradex.jalsalia.sdkwrapper.BaseVaryViewActivityWrapper;

public abstract  class BackgroundActivity extends BaseVaryViewActivityWrapper {
    protected ImageView mBackground;
    protected ImageView mBackground2;
    /**
     * Example: a view 1920 pixels high showing a drawable 960 high gives a factor of 2.0.
     */
    private float mScaleFactor;
    private RectF mDisplayRect = new RectF();
    private final Matrix mMatrix = new Matrix();
    private static final int RightToLeft = 1;
    private static final int LeftToRight = 2;
    private int mDirection = RightToLeft;
    protected boolean isCancel = false;
    private static final int DURATION = 20000;
    private ValueAnimator mCurrentAnimator;

    protected void moveBackground() {
        // Posted so that the view has been laid out and getHeight returns its real size.
        mBackground.post(new Runnable() {
            @Override
            public void run() {
                mScaleFactor = (float) mBackground.getHeight() / mBackground.getDrawable().getIntrinsicHeight();
                // postScale multiplies onto the current matrix, so this assumes the matrix is
                // still the identity at this point.
                mMatrix.postScale(mScaleFactor, mScaleFactor);

                mBackground.setImageMatrix(mMatrix);
                mBackground2.setImageMatrix(mMatrix);
                animate();
            }
        });
    }

    protected void animate() {
        updateDisplayRect();
        if (mDirection == RightToLeft) {
            // Pans until the right edges meet. For example, a drawable 1000 wide scaled by 2 maps
            // to a rect from 0 to 2000, so in a view 1080 wide the offset moves from 0 to -920.
            // The opposite direction brings the left edge back to 0.
            animate(mDisplayRect.left, mDisplayRect.left - (mDisplayRect.right - mBackground.getWidth()));
        } else {
            animate(mDisplayRect.left, 0);
        }
    }

    private void updateDisplayRect() {

        mDisplayRect.set(0, 0, mBackground.getDrawable().getIntrinsicWidth(),
                mBackground.getDrawable().getIntrinsicHeight());
        // mMatrix still holds the last translation, so the mapped left edge is where the previous
        // pass stopped.
        mMatrix.mapRect(mDisplayRect);
    }

    private void animate(float currentOffset, float offsetToMove) {
        mCurrentAnimator = ValueAnimator.ofFloat(currentOffset, offsetToMove);
        mCurrentAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                if (mMatrix != null && mBackground != null && mBackground2 != null) {

                    // The matrix is rebuilt from scratch on each frame so that translations do not
                    // add up.
                    mMatrix.reset();
                    mMatrix.postScale(mScaleFactor, mScaleFactor);
                    mMatrix.postTranslate(value, 0);

                    mBackground2.setImageMatrix(mMatrix);
                    mBackground.setImageMatrix(mMatrix);

                } else {
                    mCurrentAnimator.cancel();
                }
            }
        });
        mCurrentAnimator.setDuration(DURATION);
        mCurrentAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                if (mDirection == RightToLeft) {
                    mDirection = LeftToRight;
                } else {
                    mDirection = RightToLeft;
                }
                // ValueAnimator.cancel also triggers onAnimationEnd, so this flag is what stops a
                // cancelled pass from starting the next one.
                if (!isCancel) {
                    animate();
                }
            }
        });
        mCurrentAnimator.start();
    }

    @Override
    protected void onDestroy() {
        isCancel = true;
        // 动画可能尚未开始
        if (mCurrentAnimator != null) {
            mCurrentAnimator.cancel();
        }
        super.onDestroy();
    }
}
