/*
 * Callback contract receiving a selected item's index together with its view.
 */
package com.velrara.sdk.product.ui.widget.PullToNext;

import android.view.View;

public interface OnItemSelectListener
{
	public abstract void onSelectItem(int index, View itemView);
}
