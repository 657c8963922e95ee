package com.velrara.sdk.uilib.widget;

/**
 * Links an indicator to a ViewFlow. Through ViewSwitchListener it also receives that flow's
 * view-switch callbacks.
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {
	/**
	 * Set the current ViewFlow. This method is called by the ViewFlow when the
	 * link is established.
	 * 
	 * @param view
	 */
	public void setViewFlow(ViewFlow view);

	/**
	 * The scroll position has been changed. An indicator can use this
	 * information to gray out part of the indicator or to highlight a special
	 * part. The implementation should call postInvalidate() to force a redraw.
	 * 
	 * @param h
	 * @param v
	 * @param oldh
	 * @param oldv
	 */
	public void onScrolled(int h, int v, int oldh, int oldv);
}
