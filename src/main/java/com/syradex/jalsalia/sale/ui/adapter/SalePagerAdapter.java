/*
 * Feeds three fixed pages to a ViewPager: on-sale brands, brands to subscribe, and the user's own
 * subscriptions, at positions 0, 1 and 2. Each fragment is created lazily in getItem and kept in a
 * field, so a repeated request for the same position returns the same instance.
 */
package com.syradex.jalsalia.sale.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.syradex.jalsalia.sale.ui.fragment.MySubscribeFragment;
import com.syradex.jalsalia.sale.ui.fragment.OnSaleFragment;
import com.syradex.jalsalia.sale.ui.fragment.OnSubScribeFragment;

public class SalePagerAdapter extends FragmentPagerAdapter {

    private static final int FragmentCount = 3;

    private OnSaleFragment onSaleFragment;

    private OnSubScribeFragment onSubScribeFragment;

    private MySubscribeFragment mySubscribeFragment;


    public SalePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;

        // Any position outside 0 to 2 returns null, and getCount keeps the pager from asking for
        // one.
        switch (position) {
            case 0:
                if (onSaleFragment == null) {
                    onSaleFragment = new OnSaleFragment();
                }

                fragment = onSaleFragment;
                break;
            case 1:
                if (onSubScribeFragment == null) {
                    onSubScribeFragment = new OnSubScribeFragment();
                }

                fragment = onSubScribeFragment;
                break;
            case 2:
                if (mySubscribeFragment == null) {
                    mySubscribeFragment = new MySubscribeFragment();
                }

                fragment = mySubscribeFragment;
                break;

            default:
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return FragmentCount;
    }
}
