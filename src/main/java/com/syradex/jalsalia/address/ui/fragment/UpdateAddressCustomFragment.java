/*
 * Adds two behaviours to the SDK address update screen: after the parent's delete handling it
 * records a delete statistics event, and it drops province requests that ClickUtils reports as
 * fast double clicks.
 */
package com.syradex.jalsalia.address.ui.fragment;

import android.view.View;

import com.syradex.jalsalia.common.Cp;
import com.syradex.jalsalia.utils.ClickUtils;
import com.synerel.sdk.cart.ui.fragment.UpdateAddressFragment;
import com.synerel.sdk.statistics.CpEvent;

public class UpdateAddressCustomFragment extends UpdateAddressFragment {

	@Override
	protected void onDeleteBtnClicked(View v) {
		super.onDeleteBtnClicked(v);
		CpEvent.trig(Cp.event.MODIFY_ADDRESS_DELETE_EVENT);
	}

	@Override
	protected void requestProvinces() {
		// 点击事件的过滤
	    if(!ClickUtils.isFastDoubleClick())
	    	super.requestProvinces();
	}

}
