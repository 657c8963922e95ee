/*
 * Builds the row list for the product details adapter, where each ProductDetailsViewInfo pairs a
 * row type constant with its data object. setProductInfoItemView resets the list to a single info
 * row, so it must run before the other two or it erases their rows. The other two only append a
 * title row followed by one row per accepted item. All three write into the list the caller passes
 * and return nothing.
 */
package com.velrara.sdk.product.utils;

import android.text.TextUtils;

import com.synerel.sdk.base.utils.NumberUtils;
import com.velrara.sdk.product.model.entity.FlashSaleGoodsInfo;
import com.velrara.sdk.product.model.entity.FlashSaleGoodsModel;
import com.velrara.sdk.product.model.entity.FlashSaleGoodsStockModel;
import com.velrara.sdk.product.model.entity.ProductDetailsInfo;
import com.velrara.sdk.product.model.entity.ProductDetailsViewInfo;
import com.velrara.sdk.product.model.entity.ProductRecommendInfo;
import com.velrara.sdk.product.ui.adapter.ProductDetailsAdapter;

import java.util.ArrayList;

public class ProductDetailsAdapterDataTransfer {

	public void setProductInfoItemView(
			ArrayList<ProductDetailsViewInfo> dataSource,
			ProductDetailsInfo productDetailsInfo) {
		// With null details the list is left untouched, including any previous rows.
		if (productDetailsInfo != null) {
			if (dataSource == null) {
				dataSource = new ArrayList<ProductDetailsViewInfo>();
			} else {
				dataSource.clear();
			}
			ProductDetailsViewInfo productInfo = new ProductDetailsViewInfo();
			productInfo.mType = ProductDetailsAdapter.TYPE_INFO;
			productInfo.mData = productDetailsInfo;
			dataSource.add(productInfo);
		}
	}

	public void setRecommendInfoItemView(
			ArrayList<ProductDetailsViewInfo> dataSource,
			ArrayList<ProductRecommendInfo> productRecommendList) {
		// Nothing is added, not even the title, when there are no recommendations.
		if (dataSource == null || productRecommendList == null
				|| productRecommendList.size() == 0) {
			return;
		}

		ProductDetailsViewInfo recommendViewInfo = new ProductDetailsViewInfo();
		recommendViewInfo.mType = ProductDetailsAdapter.TYPE_RECOMMEND_TITLE;
		dataSource.add(recommendViewInfo);

		for (ProductRecommendInfo productRecommend : productRecommendList) {
			if (productRecommend != null) {
				recommendViewInfo = new ProductDetailsViewInfo();
				recommendViewInfo.mType = ProductDetailsAdapter.TYPE_RECOMMEND_LIST;
				recommendViewInfo.mData = productRecommend;
				dataSource.add(recommendViewInfo);
			}
		}
	}

	public void setHandPickListItemView(
			ArrayList<ProductDetailsViewInfo> dataSource,
			ArrayList<FlashSaleGoodsInfo> handPickList, String curGId) {
		if (dataSource == null || handPickList == null
				|| handPickList.size() == 0 || TextUtils.isEmpty(curGId)) {
			return;
		}

		// The title row is added before filtering, so it stays even when every item is skipped as
		// current or out of stock.
		ProductDetailsViewInfo categoryViewInfo = new ProductDetailsViewInfo();
		categoryViewInfo.mType = ProductDetailsAdapter.TYPE_RECOMMEND_TITLE;
		dataSource.add(categoryViewInfo);

		for (FlashSaleGoodsInfo handPickInfo : handPickList) {
			if (handPickInfo != null) {
				FlashSaleGoodsModel goodsInfo = handPickInfo.getGoods();
				// The product currently shown, matched by gid, is left out of its own list.
				if (goodsInfo != null && !curGId.equals(goodsInfo.getGid())) {
					FlashSaleGoodsStockModel goodsStock = handPickInfo
							.getGoodsStock();
					int stock = NumberUtils.getInt(goodsStock.getStock());
					// Only items with stock above zero get a row; for example, stock 0 is skipped
					// and 3 is kept.
					if (stock > 0) {
						categoryViewInfo = new ProductDetailsViewInfo();
						categoryViewInfo.mType = ProductDetailsAdapter.TYPE_HAND_PICK_LIST;
						categoryViewInfo.mData = handPickInfo;
						dataSource.add(categoryViewInfo);
					}
				}
			}
		}
	}

}
