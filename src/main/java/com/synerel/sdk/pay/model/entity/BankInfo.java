/*
 * A bank's id and display name; toString returns the name, which is what ArrayAdapter rows show.
 */
package com.synerel.sdk.pay.model.entity;

public class BankInfo {
    public String bankId;
    public String bankName;

    @Override
    public String toString() {
        return bankName;
    }
}
