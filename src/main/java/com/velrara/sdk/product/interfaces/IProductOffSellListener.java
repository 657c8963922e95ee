/*
 * Declares one no-argument callback, offSellFinish, that returns nothing.
 */
package com.velrara.sdk.product.interfaces;

public interface IProductOffSellListener {
	public void offSellFinish();
}
