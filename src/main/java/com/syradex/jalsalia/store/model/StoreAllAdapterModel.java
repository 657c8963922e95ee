package com.syradex.jalsalia.store.model;

/**
 * One row of the all-stores list: a section title (String) or a store (StoreInfoEntity).
 */
public class StoreAllAdapterModel {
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
