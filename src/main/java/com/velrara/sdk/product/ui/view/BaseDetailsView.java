/*
 * Abstract base for detail panels: the constructor builds the root through the subclass's
 * onCreateView, and getView returns it.
 */
package com.velrara.sdk.product.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velrara.sdk.product.interfaces.IDetailsView;

public abstract class BaseDetailsView implements IDetailsView {
	public View mRoot;

	/**
	 * onCreateView runs before subclass field initializers, and those initializers would overwrite
	 * anything it set.
	 */
	public BaseDetailsView(Context context, ViewGroup root) {
		mRoot = onCreateView(context, root);
	}

	@Override
	public View getView() {
		return mRoot;
	}
}
