package com.velrara.sdk.uilib.widget.PullToNext;

import android.view.View;

/**
 * Receives a selection as an item position plus the touched view.
 */
public interface OnItemSelectListener {

	/**
	 * 
	 * @param position
	 *            被点中的item
	 * @param trigger
	 *            被点中的触点view
	 */
	public void onSelectItem(int position, View trigger);
}
