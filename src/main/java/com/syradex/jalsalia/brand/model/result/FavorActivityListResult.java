package com.syradex.jalsalia.brand.model.result;

import com.syradex.jalsalia.brand.model.entity.FavorActivitylistEntity;
import com.synerel.sdk.api.BaseResult;

import java.util.ArrayList;

/**
 * 功 能：活动列表
 */
public class FavorActivityListResult extends BaseResult<ArrayList<FavorActivitylistEntity>> {
}
