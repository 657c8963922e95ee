package com.syradex.jalsalia.product;

import android.content.Context;

public class ProductDetails {

	/**
	 * Passes "" as menuPosition, and the next overload then adds "" as brandId.
	 */
	public static void enterProductDetails(Context context, String goodsId, String warehouse) {
		enterProductDetails(context, goodsId, "", warehouse);
	}

	public static void enterProductDetails(Context context, String goodsId, String menuPosition, String warehouse) {
		// Passes "" as brandId and keeps the caller's menuPosition.
		enterProductDetails(context, goodsId, "", menuPosition, warehouse);
	}

	/**
	 *
	 * @param context
	 * @param goodsId	商品的 goods_id
	 * @param brandId	品牌 id
	 * @param menuPosition	模块位置
	 * @param warehouse 仓库
	 */
	public static void enterProductDetails(
			Context context,
			String goodsId, String brandId,
			String menuPosition, String warehouse) {
		// Goes through the flow installed in ProductDetailsCreator, so a custom flow decides which
		// screen opens.
		ProductDetailsCreator.getProductDetailsFlow().enterCart(
				context, goodsId,
				brandId, menuPosition, warehouse);
	}
}
