package com.syradex.jalsalia.brand.model.result;

import com.synerel.sdk.api.BaseResult;

/**
 * 功 能：活动收藏
 */
public class FavorActivityResult extends BaseResult {
}
