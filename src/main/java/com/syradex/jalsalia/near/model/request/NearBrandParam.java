/*
 * Request parameters for the nearby-brand query: coordinates as strings, paging by page and
 * pageSize, and filters by city, area, category and tag, added to BaseParam.
 */
package com.syradex.jalsalia.near.model.request;

import com.synerel.sdk.api.BaseParam;

public class NearBrandParam extends BaseParam{

    public String latitude;
    public String longitude;//当前地址坐标
    public String geohash;//geohash算法生成的当前地址能自动生成的8大暂时没用
    public int page;//第几页
    public int pageSize;//每页大小
    public String province;//省份id目前没用
    public int city;//城市id
    public int area;//地区id
    public String categoryId;//分类id
    public String warehouse;//mwh目前同省份没用
    public int tagId;
}
