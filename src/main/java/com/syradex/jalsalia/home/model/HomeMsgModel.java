/*
 * Home list response payload: a total count, the current distance, four distance-bucket counts and
 * the brand entries, all in public fields.
 */
package com.syradex.jalsalia.home.model;

import java.util.List;

/**
 * 首页数据列表
 */
public class HomeMsgModel {
    public long totalCount;
    public long currentDistance;
    public long firstDistanceCount;
    public long secondDistanceCount;
    public long thirdDistanceCount;
    public long forthDistanceCount;
    public List<HomeBrandListModel> brandList;
}
