/*
 * Asks the brand list endpoint for brands and returns them as BrandResult objects. The public
 * fields hold the query values. page, page_size and tsift start as "1", "10000" and "0", so they
 * hold values even when a caller sets only sub_category_id and channel_id.
 */
package com.jalsalia.sdk.rest.api;

import android.content.Context;

import com.jalsalia.sdk.exception.JalsaLiaException;
import com.jalsalia.sdk.middleware.model.BrandResult;
import com.jalsalia.sdk.rest.BaseApi;
import com.jalsalia.sdk.rest.JalsaliaService;

import java.util.List;

import org.json.JSONException;

public class BrandListV1  extends BaseApi {

	private static final String API = "/brand/list/v1";

	@Override
	public String getService() {
		return API;
	}

	// 所有品牌列表
	
	// 二级分类的ID
	public String sub_category_id;
	
	// 全部商品商前端需要传 1 七天神券传 2 返利传3（需要用户账户）
	public String channel_id;
	
	// 默认非必填，第几页，从1开始
	public String page = "1";
	
	//默认非必填，每页显示的品牌数，默认10000，不建议传
	public String page_size = "10000";
	
	// 是否启用品牌首字母导航排序，默认0不启用，传1启用排序
	// example_Value:"1"
	public String tsift = "0";
	
	public List<BrandResult> getData(Context c) throws JalsaLiaException, JSONException {
		
		// JalsaliaService does both the request and the parsing, with BrandResult as the element
		// type; JalsaLiaException and JSONException pass straight to the caller.
		return JalsaliaService.getResult2List(c, this,BrandResult.class);
	}
}
