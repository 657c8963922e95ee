/*
 * Subclasses the product flow so enterCart opens YwProductDetailsActivity with the same arguments;
 * the image viewer entry is inherited unchanged.
 */
package com.syradex.jalsalia.product.control;

import android.content.Context;

import com.syradex.jalsalia.product.ui.activity.YwProductDetailsActivity;

/**
 * 有物商品详情页 Flow
 */
public class YwProductDetailsFlow extends ProductDetailsFlow {
	@Override
	public void enterCart(
			Context context,
			String goods_id,
			String brand_id,
			String position,
			String warehouse) {
		YwProductDetailsActivity.startMe(context, goods_id, brand_id, position, warehouse);
	}
}
