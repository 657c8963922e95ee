/*
 * Two no-argument click callbacks, one for an icon and one for a button.
 */
package com.velrara.sdk.product.interfaces;

public interface IProductDtailsBottomListener {
	
	public void iconClicked();
	
	public void buttonClicked();
}
