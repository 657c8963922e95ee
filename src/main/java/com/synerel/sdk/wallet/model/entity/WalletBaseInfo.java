/*
 * Wallet amounts kept as text, plus whether a mobile is bound and a pay password set.
 */
package com.synerel.sdk.wallet.model.entity;

public class WalletBaseInfo {
    public String totalMoney;
    public String normalMoney;
    public String freezeMoney;
    public boolean bindMobile;
    public boolean payPasswdSet;

    public boolean hasBindMobile() {
        return bindMobile;
    }

    public boolean isPayPasswdSet() {
        return payPasswdSet;
    }
}
