/*
 * Overrides only the payment type selection fragment with the app's version and defers every other
 * type to the base PayFragmentCreator; FragmentCreatorCustom repeats this mapping.
 */
package com.syradex.jalsalia.custom;

import android.support.v4.app.Fragment;

import com.syradex.jalsalia.cart.ui.fragment.PayTypeSelectCustomFragment;
import com.synerel.sdk.custom.ISDKFragmentCreator;
import com.synerel.sdk.custom.PayFragmentCreator;

public class PayFragmentCreatorCustom extends PayFragmentCreator
{
	@Override
	public Fragment creatorFragment(ISDKFragmentCreator.SDKFragmentType type)
	{
		Fragment fragment;
		switch (type)
		{
			case SDK_PayTypeSelectFragment:
				fragment = new PayTypeSelectCustomFragment();
				break;
			default:
				fragment = super.creatorFragment(type);
				break;
		}
		return fragment;
	}
}
