/*
 * Pairs a row type number with an untyped payload; readers must cast data by type, and nothing
 * checks that the two agree.
 */
package com.syradex.jalsalia.ui.type;

/**
 * 首页列表的一行：type 为 HomePageItemType 中的类型，data 为该行的数据（BrandModel 或 HomeBrandListModel）
 */
public class HomeItemData {
    private int type;
    private Object data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
