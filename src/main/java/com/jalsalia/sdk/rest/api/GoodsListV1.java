package com.jalsalia.sdk.rest.api;

import android.content.Context;

import com.jalsalia.sdk.exception.JalsaLiaException;
import com.jalsalia.sdk.middleware.model.GoodsListData;
import com.jalsalia.sdk.rest.BaseApi;
import com.jalsalia.sdk.rest.JalsaliaService;

public class GoodsListV1  extends BaseApi {

	private static final String API = "/goods/list/v1";

	@Override
	public String getService() {
		return API;
	}

	//品牌ID，多个品牌用逗号分隔
	public String brand_ids;
	//	品牌ID，多个品牌用逗号分隔
	public String brand_id_list;
	
	public String category_id;
	
	public String size_cat_id;
	
	public String size_name;

	/**
	 * Defaults to the first page and is kept as a string like the other fields.
	 */
	public String page = "1";

	// 排序规则：sort=1 品牌列表商品按上架时间先后排序
	// sort=3 商品品牌列表排序sort=4 按照ios需要的规则排序
	// sort=6 优惠券排序规则 /对应web中排序规则中的7 // sort=2 按优惠价格从高到低
	// sort=7 按优惠价格从低到高
	// 对应web网站排序规则 1:综合排序（对应规则中的1 4 6） 2:上架时间降序 3:优惠率降序 4:优惠率升序 5:抵用券价格降序 6:抵用券价格升序
	public String sort;

	//返回成功或异常 GoodsListData
	public GoodsListData getData(Context c) throws JalsaLiaException {
		// Parses the response into one GoodsListData object; only JalsaLiaException is declared
		// here.
		return JalsaliaService.getResult2Obj(c, this, GoodsListData.class);
	}
}
