/*
 * Scales a tab view up to full screen width as a scroll offset grows; the view is drawn narrower
 * than the screen by a padding on each side. The offset runs from 0 to the extra height that the
 * scaling adds. The constructor fixes the target scale and that height. scaleView then maps each
 * scroll position to a scale and resets the pivot. If setChildViewBgChange was called, it also
 * blends the first child's background between two colors.
 */
package com.syradex.jalsalia.brand.ui.utils;

import android.animation.ArgbEvaluator;
import android.view.View;
import android.view.ViewGroup;

import com.syradex.jalsalia.widget.strip.ScrollUtils;
import com.synerel.sdk.base.utils.AndroidUtils;

/**
 * @Desc 品牌tab项缩放的实现
 */
public class TabScaleHelper {
    private View mTargetView;
    private float mTopPadding;
    private float mHeight;
    private float mHorizontalPadding;
    private float mNeedScale;
    /**
     * Starts at -1 so the first scaleView call always applies a scale.
     */
    private float mCurrentScale = -1f;
    private int mPrivotDirection;
    private View mChildView;
    private boolean isNeedChangeChildBg;
    private int mStarColor;
    private int mEndColor;
    private ArgbEvaluator mArgbEvaluator;
    private int mDisplayWidth = 0 ;

    public TabScaleHelper(View targetView, float horizontalPadding, float height) {
        mTargetView = targetView;
        // Stored doubled because the padding applies on both the left and the right.
        mHorizontalPadding = 2 * horizontalPadding;
        mHeight = height;
        init();
    }

    public void setPrivotDirection(int dr) {
        mPrivotDirection = dr;
    }

    public int getPrivotDirection() {
        return mPrivotDirection;
    }

    private void init() {
        mDisplayWidth = AndroidUtils.getDisplayWidth();
        // Example: a 1080 px display with horizontalPadding 20 gives an unscaled width of 1040, so
        // mNeedScale is 1080 / 1040 ≈ 1.038. With height 100, mTopPadding is about 3.8, the growth
        // in height at full scale.
        mNeedScale = mDisplayWidth / (mDisplayWidth - mHorizontalPadding);
        mTopPadding = mHeight * mNeedScale - mHeight;
        mTargetView.setPivotY(mHeight);
        mTargetView.setPivotX((mDisplayWidth - mHorizontalPadding) / 2.0f);
    }


    public float getTopPadding() {
        return mTopPadding;
    }

    public float getNeedScale() {
        return mNeedScale;
    }

    public float getCurrentScale() {
        return mCurrentScale;
    }

    public void setChildViewBgChange(int startColor, int endColor) {
        mStarColor = startColor;
        mEndColor = endColor;
        isNeedChangeChildBg = true;
    }

    public void scaleView(float scrollY) {
        if (mTargetView == null)
            return;

        float movePro = ScrollUtils.getFloat(scrollY, 0, mTopPadding) / mTopPadding;
        // The scale grows linearly from 1 at movePro 0 to mNeedScale at movePro 1. With the
        // numbers above, movePro 0.5 gives about 1.019.
        float scale = 1 + (mNeedScale - 1) * movePro;
        if (mCurrentScale != scale) {
            setPivot();
            mCurrentScale = scale;
            mTargetView.setScaleX(scale);
            mTargetView.setScaleY(scale);
            changeChildViewBg(movePro);
        }
    }

    private void changeChildViewBg(float movePro) {
        if (!isNeedChangeChildBg)
            return;

        if (!(mTargetView instanceof ViewGroup))
            return;

        if (((ViewGroup) mTargetView).getChildCount() <= 0)
            return;


        if (mChildView == null) {
            // Only the first child is recolored, and it is looked up once and then cached.
            mChildView = ((ViewGroup) mTargetView).getChildAt(0);
        }

        if (mArgbEvaluator == null) {
            mArgbEvaluator = new ArgbEvaluator();
        }

        int color = (Integer) mArgbEvaluator.evaluate(movePro, mStarColor, mEndColor);
        mChildView.setBackgroundColor(color);
    }

    private void setPivot() {
        float width;
        // Uses the measured width once the view has been laid out, otherwise the computed unscaled
        // width.
        if (mTargetView.getWidth() > 0) {
            width = mTargetView.getWidth();
        } else {
            width = mDisplayWidth - mHorizontalPadding;
        }
        mTargetView.setPivotX(width / 2.0f);
        // A non-negative direction pins the bottom edge, so the view grows upward. A negative one
        // pins the top, so it grows downward.
        if (mPrivotDirection >= 0) {
            mTargetView.setPivotY(mHeight);
        } else {
            mTargetView.setPivotY(0);
        }
    }

    public float getTargetHeight() {
        return (mHeight + mTopPadding);
    }
}
