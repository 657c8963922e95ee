package com.syradex.jalsalia.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The province and city lists' pull-to-refresh list, the same as PullListView. */
public class PullToListView extends PullListView {

	public PullToListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
