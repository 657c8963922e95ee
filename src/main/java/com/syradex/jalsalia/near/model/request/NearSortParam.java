/*
 * Request parameters for the category query, each held as a string on BaseParam.
 */
package com.syradex.jalsalia.near.model.request;

import com.synerel.sdk.api.BaseParam;

public class NearSortParam extends BaseParam {

    public String cityCode;//城市id
    public String level;//级别类：2级1级0级 0级全选分类,
    public String categoryId;//查询下面2级分类 category_id为分类的parent_id
}
