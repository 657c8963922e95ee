/*
 * Response whose data is a map from string keys to BrandDetailObj, returned through a covariant
 * override of getData.
 */
package com.syradex.jalsalia.newmodel;

import com.syradex.jalsalia.newmodel.object.BrandDetailObj;

import java.util.Map;

public class BaseBrandStoryMapResp extends BaseResponse{
	Map<String,BrandDetailObj> data;

	@Override
	public Map<String,BrandDetailObj> getData() {
		return data;
	}

	public void setData(Map<String,BrandDetailObj> data) {
		this.data = data;
	}
	
	
	
}
