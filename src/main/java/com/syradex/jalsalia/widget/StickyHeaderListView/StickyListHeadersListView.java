package com.syradex.jalsalia.widget.StickyHeaderListView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * List whose section headers stay pinned at the top while their section is visible.
 */
public class StickyListHeadersListView extends se.emilsjolander.stickylistheaders.StickyListHeadersListView {
    public StickyListHeadersListView(Context context) {
        super(context);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
