/*
 * Keeps one process-wide instance whose two public lists are overwritten by
 * PayController.getBankList and indexed by changeCard. The same class is also the data type parsed
 * for BankListResult.
 */
package com.synerel.sdk.pay.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近一次取到的信用卡与储蓄卡银行
 */
public class BankListCacheBean {
    private static final BankListCacheBean sInstance = new BankListCacheBean();

    public List<BankInfo> creditList = new ArrayList<BankInfo>();
    public List<BankInfo> debitList = new ArrayList<BankInfo>();

    public static BankListCacheBean getInstance() {
        return sInstance;
    }
}
