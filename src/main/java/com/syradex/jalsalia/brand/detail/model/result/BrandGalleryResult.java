package com.syradex.jalsalia.brand.detail.model.result;

import com.syradex.jalsalia.brand.detail.model.entity.BrandGallery;
import com.synerel.sdk.api.BaseResult;

import java.util.List;

/**
 * 品牌相册返回结果
 */
public class BrandGalleryResult extends BaseResult<List<BrandGallery>> {
}
