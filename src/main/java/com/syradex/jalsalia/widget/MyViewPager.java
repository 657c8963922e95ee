/*
 * Lets a ViewPager sit inside another horizontally scrolling parent by deciding, gesture by
 * gesture, whether the parent may take the touch. The public listener turns successive pixel
 * offsets during a drag into the left and right flags. Nothing in this class registers that
 * listener, so the flags stay false until a caller adds it. onInterceptTouchEvent reads the flags,
 * the current page and finger movement, and calls requestDisallowInterceptTouchEvent on the
 * parent. Its own return value always comes from ViewPager.
 */
package com.syradex.jalsalia.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以设置滑动状态的viewpager
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isScrolling = false;
    private boolean left = false;               //用于判断滑动到了最左边
    private boolean right = false;              //用于判断滑动到了最右边
    /**
     * Starts at −1 so the first callback compares against a value below any real offset.
     */
    private int lastValue = -1;                 //上次滑动的偏移距离，用于判断非正常情况下的手指左右滑动

    /**
     * 设置viewpager的滑动监听
     * 由于viewpager本身的滑动是一顿一顿的，所以需要这个监听来得到viewpager滑动的具体情况
     */
    public ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {

        /**
         * 判断viewpager的滑动是否开始
         * @param state
         */
        @Override
        public void onPageScrollStateChanged(int state) {
            // Only an active drag sets the flag; settling and idle turn it off so programmatic
            // scrolls don't change the direction flags.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                isScrolling = true;
            } else {
                isScrolling = false;
            }
        }

        /**
         * 利用偏移来判断滑动到了最左或最右
         * @param position
         * @param positionOffset
         * @param positionOffsetPixels
         */
        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            if (isScrolling) {
                // Going from 120 px to 80 px sets right; going from 80 px to 120 px sets left; an
                // equal value clears both.
                if (lastValue > positionOffsetPixels) {
                    right = true;
                    left = false;
                } else if (lastValue < positionOffsetPixels) {
                    right = false;
                    left = true;
                } else if (lastValue == positionOffsetPixels) {
                    right = left = false;
                }
            }
            // Recorded even when not dragging, so the first drag frame compares against the last
            // settled offset.
            lastValue = positionOffsetPixels;
        }

        @Override
        public void onPageSelected(int position) {

        }

    };
    
    private float mLastMotionX;
    private float mLastMotionY;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
    	//以下代码用来解决当ViewPager嵌套ViewPager时的滑动冲突问题
        if (getAdapter() == null){
        	// Without an adapter there is no page count, so the parent handling below is skipped.
        	return super.onInterceptTouchEvent(e);
        }
        final int action = e.getAction();
        final float x = e.getX();
        final float y = e.getY();

        switch (action) {
        case MotionEvent.ACTION_DOWN:{

            // On the first page with right set, or the last page with left set, the flags are
            // cleared and the parent may intercept. Otherwise the parent is blocked from the start
            // of the gesture.
            if ((this.getCurrentItem() == 0 && right) || (this.getCurrentItem() == this.getAdapter().getCount()-1 && left)) {
                right = false;
                left = false;
                this.getParent().requestDisallowInterceptTouchEvent(false);
            } else this.getParent().requestDisallowInterceptTouchEvent(true);
    		//记录手指按下时的位置
            mLastMotionX = x;
            mLastMotionY = y;
            break;        
        }
        case MotionEvent.ACTION_MOVE: {
    		//获取当前手指位置
            float dx = x - mLastMotionX;
            // Moves count only beyond 10 px on the larger axis; smaller jitter leaves the parent
            // lock as set on press.
            float xDiff = Math.abs(dx);
            float yDiff = Math.abs(y - mLastMotionY);

    		// On page 0 a move with dx 25 and dy 5 releases the parent, and so does a leftward
    		// move on the last page. In a middle page the parent stays blocked.
    		if (xDiff > 10 && xDiff > yDiff) { 
                //当左右滑动的速度大于上下滑动的速度时只让子内当前的ViewPager处理事件，否则都不处理。
                if ((this.getCurrentItem() == 0 && dx > 0) || (this.getCurrentItem() == this.getAdapter().getCount()-1 && dx < 0))
                this.getParent().requestDisallowInterceptTouchEvent(false);
                // Only x is rebased here, so yDiff keeps measuring from the press point.
                mLastMotionX = x;
                break;
    		}else if (yDiff > 10 && yDiff > xDiff){
                // A mostly vertical move hands the gesture to the parent, for example a vertical
                // scroller around this pager.
                this.getParent().requestDisallowInterceptTouchEvent(false);
    		}
    		break;
        }
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL: {
        	// Clears the lock so the parent can intercept again on the next gesture.
        	this.getParent().requestDisallowInterceptTouchEvent(false);
        	break;
        }
        }
        return super.onInterceptTouchEvent(e);
	}
}
