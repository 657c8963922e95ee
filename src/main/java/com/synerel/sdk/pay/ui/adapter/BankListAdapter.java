/*
 * Lists BankInfo items in one-line rows whose text comes from toString, which is the bank name.
 */
package com.synerel.sdk.pay.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.synerel.sdk.pay.model.entity.BankInfo;

import java.util.List;

public class BankListAdapter extends ArrayAdapter<BankInfo> {

    public BankListAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }

    /**
     * Replaces all rows with the given list; the list must not be null.
     */
    public void setData(List<BankInfo> banks) {
        clear();
        addAll(banks);
    }
}
