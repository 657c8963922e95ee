/*
 * Show and hide contract implemented by the filter panel views.
 */
package com.syradex.jalsalia.widget;

/**
 * 显示隐藏动作
 *
 */
public interface ViewBaseAction {
	public void show();
	public void hide();
}
