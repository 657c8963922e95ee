/*
 * Selection state shared by PayController and PayTypeSelectFragment. The chosen type is stored
 * only as a payType number and looked up again in payTypes whenever it is needed.
 */
package com.synerel.sdk.pay.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 可选的支付方式与当前选择；selectPayType 为 -1 表示未选
 */
public class PayTypeSelectModel {
    public List<PayType> payTypes = new ArrayList<PayType>();
    public int selectPayType = -1;
    public BankInfo selectedBank;

    /**
     * Linear search that returns the first type with a matching number; it returns null for -1 or
     * for a number no longer in the list.
     */
    public PayType getSelected() {
        for (PayType type : payTypes) {
            if (type.payType == selectPayType) {
                return type;
            }
        }
        return null;
    }

    public boolean isBankCard() {
        PayType type = getSelected();
        return type != null && type.isBankCard;
    }

    public boolean isBankCardSelected() {
        return selectedBank != null;
    }
}
