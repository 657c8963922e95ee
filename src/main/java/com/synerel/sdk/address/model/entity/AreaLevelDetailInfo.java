/*
 * One area's code and name, linked upward through parent_code.
 */
package com.synerel.sdk.address.model.entity;

/**
 * 一级地区：编码、名称、上级编码
 */
public class AreaLevelDetailInfo {
    public String code;
    public String name;
    public String parent_code;
}
