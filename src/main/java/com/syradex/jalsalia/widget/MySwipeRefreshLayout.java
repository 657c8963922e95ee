/*
 * Adds only an XML-inflation constructor to the support library's SwipeRefreshLayout and leaves
 * its behaviour unchanged.
 */
package com.syradex.jalsalia.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/** The web page's pull-to-refresh frame. */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

	public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
