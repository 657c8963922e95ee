/*
 * Floating back-to-top button that parks just below the bottom-right corner of a FrameLayout
 * parent, slides up into view on show and slides back down on hide. init converts the fixed 40dp
 * size and the 20dp and 45dp margins to pixels. onDraw applies them as layout params with a
 * negative bottom margin, and show and hide animate translationY between 0 and the distance that
 * lifts the button above the edge. isShowing keeps repeated calls from restarting the animation.
 */
package com.velrara.sdk.uilib.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.synerel.sdk.base.utils.Utils;
import com.velrara.sdk.uilib.R;

/**
 * GoTopButton用于返回顶部操作
 */
public class GoTopButton extends ImageButton{
    private int mMarginRight;
    private int mMarginBottom;

    private int mHeight;
    private int mWidth;
    
    /**
     * Flips when an animation starts, not when it ends, so a hide called during the 200ms show
     * animation still runs.
     */
    private boolean  isShowing = false;
	
	public GoTopButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public GoTopButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
	
	public GoTopButton(Context context) {
        this(context, null);
    }
	
	

    private void init(Context context) {
    	mWidth = Utils.dip2px(context, 40);
    	mHeight = Utils.dip2px(context, 40);
        mMarginRight = Utils.dip2px(context, 20);
        mMarginBottom= Utils.dip2px(context, 45);
    }

    public void hide() {
        if (isShowing) {
            ObjectAnimator hideAnimation = ObjectAnimator.ofFloat(this, "translationY", 0);
            hideAnimation.setDuration(100);
            hideAnimation.setInterpolator(new AccelerateInterpolator());
            hideAnimation.start();
            isShowing = false;
        }
    }

    public void show() {
    	if (!isShowing) {
    		if (getVisibility() != VISIBLE) {
    			setVisibility(VISIBLE);
    		}

    		// Lifts by margin plus height: the resting spot puts the bottom edge 45dp below the
    		// parent's bottom, so moving up 85dp leaves that edge 40dp above it.
    		ObjectAnimator showAnimation = ObjectAnimator.ofFloat(this, "translationY", -mMarginBottom - mHeight);
    		showAnimation.setDuration(200);
    		showAnimation.setInterpolator(new DecelerateInterpolator());
    		showAnimation.start();
    		isShowing = true;
    	}
    }
    
    
    @Override
    protected void onDraw(Canvas canvas) {
    	// setLayoutParams requests a new layout, so these sizes take effect from the next measure
    	// pass; the gravity and margins are FrameLayout params.
    	FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mWidth,mHeight,Gravity.BOTTOM|Gravity.RIGHT);
        lp.rightMargin = mMarginRight;
        lp.bottomMargin = -mMarginBottom;
        setLayoutParams(lp);
        setBackgroundResource(R.drawable.sl_uilib_gotop);
        super.onDraw(canvas);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    	int height = measureHeight(heightMeasureSpec);
		int width = measureWidth(widthMeasureSpec);
		setMeasuredDimension(width, height);
    }
    
	/**
	 * 测量宽度
	 * 
	 * @param measureSpec
	 * @return
	 */
	private int measureWidth(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		int result = 0;
		// AT_MOST reuses the width from the last layout, which is 0 before the first layout;
		// UNSPECIFIED also gives 0.
		if (specMode == MeasureSpec.AT_MOST) {
			result = getWidth();
		} else if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		}
		return result;
	}

	/**
	 * 测量高度
	 * 
	 * @param measureSpec
	 * @return
	 */
	private int measureHeight(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		int result = 0;
		if (specMode == MeasureSpec.AT_MOST) {
			result = getHeight();
		} else if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		}
		return result;
	}
   
}
