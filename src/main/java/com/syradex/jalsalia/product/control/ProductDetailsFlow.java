/*
 * Turns navigation calls into activity launches: enterCart opens the product details page with
 * ids, position and warehouse, and enterLongScaleImageActivity opens an image viewer for one URL.
 */
package com.syradex.jalsalia.product.control;

import android.content.Context;

import com.syradex.jalsalia.product.ui.activity.ProductDetailsActivity;
import com.syradex.jalsalia.product.ui.activity.VipLongScaleImageActivity;

public class ProductDetailsFlow {
	public void enterCart(
			Context context,
			String goods_id,
			String brand_id,
            String position,
			String warehouse) {
		ProductDetailsActivity.startMe(context, goods_id, brand_id, position, warehouse);
	}

	public void enterLongScaleImageActivity(
			Context context,
			String imageUrl) {
		VipLongScaleImageActivity.startMe(context, imageUrl);
	}
}
