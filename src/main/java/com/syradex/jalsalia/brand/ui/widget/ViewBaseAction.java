/*
 * Declares show and hide actions; ViewArea implements both as no-ops.
 */
package com.syradex.jalsalia.brand.ui.widget;

public interface ViewBaseAction {
	public void show();

	public void hide();
}
