package com.syradex.jalsalia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The brand page's vertical scroll view. */
public class YScrollView extends ScrollView {

	public YScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
