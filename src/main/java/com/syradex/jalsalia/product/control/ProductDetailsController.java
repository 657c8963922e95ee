/*
 * Builds request parameters for product detail and stock calls and hands them to the manager,
 * fetched from ProductDetailsCreator on each call. Detail results pass back through two protected
 * hooks that subclasses can override; by default they only forward to the caller's callback.
 * Reading and clearing cached details are delegated to the manager.
 */
package com.syradex.jalsalia.product.control;

import android.text.TextUtils;

import com.syradex.jalsalia.product.ProductDetailsCreator;
import com.syradex.jalsalia.product.model.entity.ProductDetailsInfo;
import com.syradex.jalsalia.product.model.request.GetProductDetailsParam;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;

public class ProductDetailsController {
	private ProductDetailsManager getProductDetailsManager() {
		return ProductDetailsCreator.getProductDetailsManager();
	}

	public ProductDetailsInfo getProductDetailsInfo() {
		return getProductDetailsManager().getProductDetailsInfo();
	}

	public void clear() {
        getProductDetailsManager().clear();
	}

	public void requestProductDetails(
			String warehouse,
			String goodsId,
			final VipAPICallback callback) {

		final GetProductDetailsParam param = new GetProductDetailsParam();
		param.gid = goodsId;
		// A null or empty warehouse leaves param.warehouse at its default, so it is not sent as an
		// empty value.
		if (!TextUtils.isEmpty(warehouse)) {
			param.warehouse = warehouse;
		}
		// The anonymous callback keeps param, so the hooks receive the request that produced each
		// result.
		getProductDetailsManager().requestProductDetails(param, new VipAPICallback() {

			@Override
			public void onSuccess(Object result) {
				onRequestProductDetailsSuccess(param, callback, result);
			}

			@Override
			public void onFailed(VipAPIStatus status) {
				onRequestProductDetailsFailed(param, callback, status);
			}

		});
	}

	/**
	 * 重新获取库存信息
	 * @param goodsId
	 * @param callback
     */
	public void requestProductStock(String goodsId,
									final VipAPICallback callback) {
		final GetProductDetailsParam param = new GetProductDetailsParam();
		param.gid = goodsId;
		// The caller's callback goes straight to the manager without the hooks; the manager merges
		// stock into cached details, so without a prior successful detail request the callback
		// receives null.
		getProductDetailsManager().requestProductStock(param, callback);
	}

	protected void onRequestProductDetailsSuccess(GetProductDetailsParam param, VipAPICallback callback, Object result) {
		callback.onSuccess(result);
	}

	protected void onRequestProductDetailsFailed(GetProductDetailsParam param, VipAPICallback callback, VipAPIStatus status) {
		callback.onFailed(status);
	}

}
