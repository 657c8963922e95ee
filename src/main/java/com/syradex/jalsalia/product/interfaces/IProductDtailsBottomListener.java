/*
 * Two no-argument callbacks, one for a button click and one for an icon click.
 */
package com.syradex.jalsalia.product.interfaces;

public interface IProductDtailsBottomListener {
    public void buttonClicked();

    public void iconClicked();
}
