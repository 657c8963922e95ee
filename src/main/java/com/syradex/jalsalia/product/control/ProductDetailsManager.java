/*
 * Fetches product details and stock with AQueryCallbackUtil GET requests and caches the last
 * details result. A stock refresh does not replace that cache; it writes each fresh leftover count
 * into the matching cached size and recomputes the sold-out flag, so details must be loaded first.
 * clear drops the cache.
 */
package com.syradex.jalsalia.product.control;

import com.syradex.jalsalia.product.ProductDetailsConfig;
import com.syradex.jalsalia.product.model.entity.GoodsStock;
import com.syradex.jalsalia.product.model.entity.ProductDetailsInfo;
import com.syradex.jalsalia.product.model.entity.ProductStock;
import com.syradex.jalsalia.product.model.request.GetProductDetailsParam;
import com.syradex.jalsalia.product.model.result.GoodsStockResult;
import com.syradex.jalsalia.product.model.result.ProductDetailsResult;
import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailsManager {
	protected ProductDetailsInfo mProductDetailsInfo;

	public ProductDetailsInfo getProductDetailsInfo() {
		if (mProductDetailsInfo == null) {
			return null;
		}
		return mProductDetailsInfo;
	}
	
	public void clear() {
        mProductDetailsInfo = null;
	}
	
	public void requestProductStock(final GetProductDetailsParam param, final VipAPICallback callback) {
		AQueryCallbackUtil.get(ProductDetailsConfig.GET_PRODUCT_STOCK, param, GoodsStockResult.class, new VipAPICallback() {
			@Override
			public void onSuccess(Object result) {
				List<GoodsStock> goodsStocks = (List<GoodsStock>) result;
				// With no cached details, or later with an empty or null stock list, nothing is
				// merged and the callback gets the cached details as they are (null without any).
				if (mProductDetailsInfo == null || mProductDetailsInfo.goodsStock == null) {
					callback.onSuccess(mProductDetailsInfo);
					return;
				}
				// The cached size list is updated in place, so holders of the cached details see
				// the new counts.
				ArrayList<ProductStock.Stock> cacheStocks = mProductDetailsInfo.goodsStock.sizes;
				if (cacheStocks != null && goodsStocks != null && goodsStocks.size() > 0) {
					// Example: cached sizes A and B, fresh counts A=0 and B=3 give stock "0" and
					// "3" and saleOut false; all counts at 0 give saleOut true. A cached size with
					// no fresh entry keeps its old stock string but never clears this flag.
					boolean isSaleOut = true;//售罄标志
					for (ProductStock.Stock stock : cacheStocks) {
						for (GoodsStock goodsStock : goodsStocks) {
							if (stock.sizeId.equals(goodsStock.sizeId)) {
								if (goodsStock.leavings > 0 && isSaleOut) {
									isSaleOut = false;
								}
								stock.stock = "" + goodsStock.leavings;
							}
						}
					}
					mProductDetailsInfo.goods.saleOut = isSaleOut;
					mProductDetailsInfo.goodsStock.sizes = cacheStocks;
				}
				callback.onSuccess(mProductDetailsInfo);
			}
			@Override
			public void onFailed(VipAPIStatus status) {
				callback.onFailed(status);
			}
		});

	}

	public void requestProductDetails(final GetProductDetailsParam param, final VipAPICallback callback) {
		AQueryCallbackUtil.get(ProductDetailsConfig.GET_PRODUCT_DETAILS, param, ProductDetailsResult.class, new VipAPICallback() {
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


	protected void onRequestProductDetailsSuccess(GetProductDetailsParam param, VipAPICallback callback, Object result) {
		// The cache is set before the caller is notified, so getProductDetailsInfo already returns
		// the new details inside the callback; a failure leaves the previous cache untouched.
		mProductDetailsInfo = (ProductDetailsInfo) result;
		callback.onSuccess(result);
	}

	protected void onRequestProductDetailsFailed(GetProductDetailsParam param, VipAPICallback callback, VipAPIStatus status) {
		callback.onFailed(status);
	}


}
