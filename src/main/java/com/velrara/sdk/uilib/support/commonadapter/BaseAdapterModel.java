package com.velrara.sdk.uilib.support.commonadapter;

/**
 * One row of a common adapter: the bound data and the view type the adapter picks its item by.
 */
public abstract class BaseAdapterModel {

    protected int type;

    private Object data;

    public abstract int getDataTypeCount();

    public abstract int getDataType();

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
