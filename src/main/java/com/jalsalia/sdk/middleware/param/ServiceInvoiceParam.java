package com.jalsalia.sdk.middleware.param;

public class ServiceInvoiceParam extends BaseParam {
    public String address, consignee, flag, invoice, ordersn, phone;

    public String getAddress() {
        return address;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getFlag() {
        return flag;
    }

    public String getInvoice() {
        return invoice;
    }

    public String getOrdersn() {
        return ordersn;
    }

    public String getPhone() {
        return phone;
    }
}
