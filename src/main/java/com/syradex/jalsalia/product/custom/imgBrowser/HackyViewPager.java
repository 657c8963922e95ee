/*
 * Extends the support ViewPager with both standard constructors, changing only touch dispatch.
 */
package com.syradex.jalsalia.product.custom.imgBrowser;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

// ViewPager that swallows IllegalArgumentException thrown while dispatching touch events
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Stays false when the exception is caught, so that event is reported as unhandled; other
		// exception types still propagate.
		boolean result = false;
		try {
			result = super.dispatchTouchEvent(ev);
		} catch (IllegalArgumentException e) {
		}
		return result;
	}

}
