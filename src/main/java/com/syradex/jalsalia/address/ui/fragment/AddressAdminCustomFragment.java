/*
 * Customizes the SDK address admin screen by adding a header layout and an add-address footer to
 * the address list, and sends footer clicks to enterAddAddress. initView must run before
 * initListener, because the listener goes on the button found inside the inflated footer. After
 * each data refresh, updateDataToUI shows that button only when the list is non-empty and below
 * CartConfig.maxAddressCount.
 */
package com.syradex.jalsalia.address.ui.fragment;

import android.view.View;

import com.syradex.jalsalia.R;
import com.synerel.sdk.base.adapter.ViewHolderUtil;
import com.synerel.sdk.cart.CartConfig;
import com.synerel.sdk.cart.ui.fragment.AddressAdminFragment;

public class AddressAdminCustomFragment extends AddressAdminFragment implements View.OnClickListener {


	View mAddAddressButton ;
    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        final View footerView = View.inflate(getActivity(), R.layout.add_address_item, null);

        // The button is looked up inside the footer layout, not in rootView, since it lives only
        // in the footer.
        mAddAddressButton = ViewHolderUtil.get(footerView,R.id.address_list_add);
        mAddressList_LV.addFooterView(footerView);
        
        final View HeaderView = View.inflate(getActivity(), R.layout.head_address_main, null);
        mAddressList_LV.addHeaderView(HeaderView);

    }

	@Override
	protected void initListener() {
		super.initListener();
		mAddAddressButton.setOnClickListener(this);
	}

	@Override
	protected void updateDataToUI(boolean noError) {
		super.updateDataToUI(noError);
		
		// For example, if the limit were 5, four addresses show the button, while five addresses
		// or an empty list hide it.
		if(!mAddressListAdapter.isEmpty()&&mAddressListAdapter.getCount()<CartConfig.maxAddressCount){
			mAddAddressButton.setVisibility(View.VISIBLE);
		}else{
			mAddAddressButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Ids other than the add button are ignored.
		switch (id) {
		case R.id.address_list_add:
			enterAddAddress();
			break;
		}
	}
	
}
