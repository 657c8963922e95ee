/*
 * Swaps in the app's own fragments for the SDK's cart, checkout, address, order, return and
 * payment type screens, and leaves every other type to the base FragmentCreator. Each call builds
 * a new fragment instance.
 */
package com.syradex.jalsalia.custom;

import android.support.v4.app.Fragment;

import com.syradex.jalsalia.address.ui.fragment.AddressAdminCustomFragment;
import com.syradex.jalsalia.address.ui.fragment.UpdateAddressCustomFragment;
import com.syradex.jalsalia.cart.ui.fragment.CartFragmentCustom;
import com.syradex.jalsalia.cart.ui.fragment.PayTypeSelectCustomFragment;
import com.syradex.jalsalia.cart.ui.fragment.YWNewCheckoutMainFragment;
import com.syradex.jalsalia.order.ui.fragment.OrderAllFragmentCustom;
import com.syradex.jalsalia.order.ui.fragment.OrderDetailFragmentCustom;
import com.syradex.jalsalia.order.ui.fragment.OrderUnPaidDetailFragmentCustom;
import com.syradex.jalsalia.order.ui.fragment.OrderUnPaidFragmentCustom;
import com.syradex.jalsalia.order.ui.fragment.OrderUnReceiveDetailFragmentCustom;
import com.syradex.jalsalia.order.ui.fragment.OrderUnReceiveFragmentCustom;
import com.syradex.jalsalia.order.ui.fragment.ReturnDetailFragmentCustom;
import com.syradex.jalsalia.order.ui.fragment.ReturnGoodsListFragmentCustom;
import com.synerel.sdk.custom.FragmentCreator;
import com.synerel.sdk.custom.ISDKFragmentCreator;

/**
 * 按类型创建自定义的fragment
 */
public class FragmentCreatorCustom extends FragmentCreator
{
	/**
	 * 按类型创建自定义的fragment
	 * @param type fragment类型
	 * @return fragment
	 */
	@Override
	public Fragment creatorFragment(ISDKFragmentCreator.SDKFragmentType type)
	{
		Fragment fragment;
		// A null type makes this switch throw NullPointerException before any case is tried.
		switch(type)
		{
			case SDK_CartFragment:
				fragment = new CartFragmentCustom();
				break;
			// The checkout screen maps to a class outside the Custom naming pattern, so trace
			// screens by enum type rather than by class name.
			case SDK_NewCheckoutMainFragment:
				fragment = new YWNewCheckoutMainFragment();
				break;
			case SDK_AddressAdminFragment:
				fragment = new AddressAdminCustomFragment();
				break;
			// The detail screens for all, unpaid, unreceived and returned orders each get an
			// override, as do the matching list screens below.
			case SDK_OrderDetailFragment:
				fragment = new OrderDetailFragmentCustom();
				break;
			case SDK_OrderUnPaidDetailFragment:
				fragment = new OrderUnPaidDetailFragmentCustom();
				break;
			case SDK_OrderUnReceiveDetailFragment:
				fragment = new OrderUnReceiveDetailFragmentCustom();
				break;
			case SDK_ReturnDetailFragment:
				fragment = new ReturnDetailFragmentCustom();
				break;
			case SDK_OrderUnReceiveFragment:
				fragment = new OrderUnReceiveFragmentCustom();
				break;
			case SDK_OrderAllFragment:
				fragment = new OrderAllFragmentCustom();
				break;
			case SDK_OrderUnPaidFragment:
				fragment = new OrderUnPaidFragmentCustom();
				break;
			case SDK_ReturnGoodsListFragment:
				fragment = new ReturnGoodsListFragmentCustom();
				break;
			case SDK_UpdateAddressFragment:
				fragment = new UpdateAddressCustomFragment();
				break;
			// PayFragmentCreatorCustom maps this same type to the same fragment, so a change to
			// one mapping should be matched in the other.
			case SDK_PayTypeSelectFragment:
				fragment = new PayTypeSelectCustomFragment();
				break;
			// Unlisted types fall back to the SDK fragment, so deleting a case restores the stock
			// screen.
			default:
				fragment = super.creatorFragment(type);
				break;
		}
		return fragment;
	}
}
