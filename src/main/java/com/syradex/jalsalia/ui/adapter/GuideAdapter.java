/*
 * Pager adapter that serves a list of fragments with an optional parallel list of titles; addItem
 * grows both lists together.
 */
package com.syradex.jalsalia.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.syradex.jalsalia.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class GuideAdapter extends FragmentPagerAdapter {


    private List<Fragment> mData;
    /**
     * Index i holds the title for fragment i.
     */
    private ArrayList<String> titles;

    public GuideAdapter(FragmentManager fm, List<Fragment> mData) {
        super(fm);
        this.mData = mData;
    }

    public GuideAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Creates either list on first use; appending both keeps each title at its fragment's index.
     */
    public void addItem(Fragment fragment, String title) {

        if (mData == null)
            mData = new ArrayList<Fragment>();

        if(titles == null)
            titles = new ArrayList<String>();

        mData.add(fragment);
        titles.add(title);
    }

    public void setData(List<Fragment> mData) {
        this.mData = mData;
    }

    public void setTitle(ArrayList<String> titles) {

        this.titles = titles;
    }

    /**
     * Assumes a fragment list has been set or added.
     */
    @Override
    public Fragment getItem(int i) {
        return mData.get(i);
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    /**
     * Falls back to the default title when titles are absent, shorter than position, or the entry
     * fails Utils.notNull.
     */
    @Override
    public CharSequence getPageTitle(int position) {

        CharSequence result;

        if (titles == null || titles.size() <= position || !Utils.notNull(result = titles.get(position)))
            result = super.getPageTitle(position);

        return result;
    }
}
