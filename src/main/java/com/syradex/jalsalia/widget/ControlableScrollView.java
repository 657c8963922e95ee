/*
 * A ScrollView that can report whether its first child is scrolled to the bottom.
 */
package com.syradex.jalsalia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ControlableScrollView extends ScrollView {
    public ControlableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Whether the content is scrolled to its bottom.
     */
    public boolean isScrollEnd() {
        // With no child it counts as at the end; a 1000px child in a 400px view is at the end from
        // scrollY 600.
        return getChildCount() == 0 || getScrollY() + getHeight() >= getChildAt(0).getHeight();
    }
}
