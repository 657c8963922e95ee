/*
 * Queried area's details plus the first node of its chain.
 */
package com.synerel.sdk.address.model.entity;

/**
 * 从最上级到所查地区的完整地区链
 */
public class FullAreaLevelInfo {
    public AreaLevelDetailInfo info;
    public AreaLevelItem root;
}
