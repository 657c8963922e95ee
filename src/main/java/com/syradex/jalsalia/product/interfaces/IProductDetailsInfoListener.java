/*
 * Callbacks from a product details view: a stock entry was selected, or a product is added to the
 * cart for a warehouse id.
 */
package com.syradex.jalsalia.product.interfaces;

import com.syradex.jalsalia.product.model.entity.ProductStock;

public interface IProductDetailsInfoListener {
    public void onSkuSelected(ProductStock.Stock object);

    public void addProductToCart(String warehousesId);
}
