/*
 * Contract for a detail view: create it inside a parent, get or set its untyped data, return the
 * view, and close it.
 */
package com.velrara.sdk.product.interfaces;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface IDetailsView {
	public View onCreateView(Context context, ViewGroup parent);
	
	public Object getData();

	public void setData(Object data);
	
	public View getView();

	public void close();
}
