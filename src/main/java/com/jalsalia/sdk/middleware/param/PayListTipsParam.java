package com.jalsalia.sdk.middleware.param;

public class PayListTipsParam extends BaseParam {
    public boolean filter_cash_on_delivery;
    public String address_id, area_id, money, suppliers;

    public boolean isFilter_cash_on_delivery() {
        return filter_cash_on_delivery;
    }

    public String getAddress_id() {
        return address_id;
    }

    public String getArea_id() {
        return area_id;
    }

    public String getMoney() {
        return money;
    }

    public String getSuppliers() {
        return suppliers;
    }
}
