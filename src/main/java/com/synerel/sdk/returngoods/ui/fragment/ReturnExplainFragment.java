/*
 * Shows the static return-explanation layout, inflated without attaching to the container; it
 * loads no data and has no listeners.
 */
package com.synerel.sdk.returngoods.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synerel.sdk.cart.R;

/** 退换货说明 */
public class ReturnExplainFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sdk_return_explain_fragment, container, false);
    }
}
