package com.syradex.jalsalia.model.entity;

/**
 * One row of the city list: its type (ICityItemType) and the data the row shows.
 */
public class CityItemData {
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
