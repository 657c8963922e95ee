/*
 * Plain holder; list stays null when the JSON omits it.
 */
package com.synerel.sdk.address.model.entity;

import java.util.List;

/**
 * 一个地区及其下级地区
 */
public class AreaLevelInfo {
    public AreaLevelDetailInfo info;
    public List<AreaLevelItem> list;
}
