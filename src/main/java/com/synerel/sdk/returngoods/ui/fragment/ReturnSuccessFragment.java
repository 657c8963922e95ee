/*
 * Shows a fixed layout confirming that a return request was submitted. The host calls
 * onLeftClicked, which finishes the whole hosting activity rather than only removing this
 * fragment.
 */
package com.synerel.sdk.returngoods.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synerel.sdk.cart.R;

/** 退货申请已提交 */
public class ReturnSuccessFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.sdk_return_success_fragment, container, false);
    }

    public void onLeftClicked() {
        // Must only be called while the fragment is attached; before that, getActivity returns
        // null.
        getActivity().finish();
    }
}
