/*
 * Extends BaseResult with a size table made of an id array, a field array, a two-level content
 * array and a tips string.
 */
package com.jalsalia.sdk.middleware.model;

public class GoodsSizeTableResult extends BaseResult {
    /**
     * 款号
     */
    public String[] id;

    /**
     * 字段
     */
    public String[] field;

    /**
     * 内容
     */
    public String[][] content;

    /**
     * 提示内容
     */
    public String tips;

}
