/*
 * Listener with a single no-argument callback, offSellFinish.
 */
package com.syradex.jalsalia.product.interfaces;

public interface IProductOffSellListener {
    public void offSellFinish();
}
