package com.syradex.jalsalia.model.result;

import com.synerel.sdk.api.BaseResult;

// 热门城市/全部城市
public class HotAllCityResult extends BaseResult<CityListResult> {
}
