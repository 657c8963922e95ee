/*
 * Looks up per-size stock for the products named in product_ids, using the batch size path that
 * CouponGouItemSkuApi also uses.
 */
package com.jalsalia.sdk.rest.api;

import android.content.Context;

import com.jalsalia.sdk.exception.JalsaLiaException;
import com.jalsalia.sdk.middleware.model.ProductsStockResult;
import com.jalsalia.sdk.rest.BaseApi;
import com.jalsalia.sdk.rest.JalsaliaService;

import java.util.List;

import org.json.JSONException;

public class ProductStockApi  extends BaseApi {

	private static final String API = "/goods/size/get_size_batch";

	@Override
	public String getService() {
		return API;
	}

	public String product_ids;

	public List<ProductsStockResult> getData(Context c)
			throws JalsaLiaException, JSONException {
		// JalsaliaService parses the response into a list of ProductsStockResult; its exceptions
		// pass to the caller.
		return  JalsaliaService.getResult2List(c, this,ProductsStockResult.class);
	}
}
