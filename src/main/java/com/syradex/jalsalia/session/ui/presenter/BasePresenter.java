/*
 * Gives subclasses a helper that colors a divider view yellow when b is true and black otherwise,
 * and does nothing for a null view.
 */
package com.syradex.jalsalia.session.ui.presenter;

import android.content.Context;
import android.view.View;

import com.syradex.jalsalia.R;

public class BasePresenter {

	protected void changeDiliverState(Context context,View mView, boolean b) {
		if (mView != null) {
			if (b) {
				mView.setBackgroundColor(context.getResources().getColor(
						R.color.item_diliver_yellow));
			} else {
				mView.setBackgroundColor(context.getResources().getColor(
						R.color.item_diliver_black));
			}
		}
	}
}
