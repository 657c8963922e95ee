package com.jalsalia.sdk.middleware.param;

public class ReturnParam extends BaseParam {
    public String account, bank_branch, bank_name, good_ids, name, order_sn, reason_ids, return_type, size_ids;

    public String getAccount() {
        return account;
    }

    public String getBank_branch() {
        return bank_branch;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getGood_ids() {
        return good_ids;
    }

    public String getName() {
        return name;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getReason_ids() {
        return reason_ids;
    }

    public String getReturn_type() {
        return return_type;
    }

    public String getSize_ids() {
        return size_ids;
    }
}
