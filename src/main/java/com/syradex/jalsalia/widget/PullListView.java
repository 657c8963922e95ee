package com.syradex.jalsalia.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.syradex.jalsalia.widget.XListView.XListView;

/**
 * The older screens' pull-to-refresh list: XListView under the older listener names.
 */
public class PullListView extends XListView {

	public interface OnUpdateListListener {
		void onRefresh();

		void onLoadMore();
	}

	public PullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setonRefreshListener(final OnUpdateListListener listener) {
		setPullLoadEnable(true);
		setXListViewListener(new IXListViewListener() {
			@Override
			public void onRefresh() {
				listener.onRefresh();
			}

			@Override
			public void onLoadMore() {
				listener.onLoadMore();
			}
		});
	}

	public void onRefreshComplete() {
		stopAnimation();
	}

	public void onLoadMoreComplete() {
		stopLoadMore();
	}

	/** Lets go of the listener when the screen closes. */
	public void relese() {
		setXListViewListener(null);
	}
}
