package com.syradex.jalsalia.widget.StickyHeaderListView;

/**
 * ListAdapter with section headers: getHeaderView(int, View, ViewGroup) and getHeaderId(int).
 */
public interface StickyListHeadersAdapter extends se.emilsjolander.stickylistheaders.StickyListHeadersAdapter {
}
