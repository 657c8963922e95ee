/*
 * Supplies fragments and their tab titles to a view pager from two lists kept side by side.
 * addItem creates both lists on first use and appends to each, so they stay the same length.
 * setData and setTitle replace a whole list, so after them the two may differ in size.
 */
package com.syradex.jalsalia.brand.detail.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.syradex.jalsalia.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BrandDetailAdapter extends FragmentPagerAdapter {
    private List<Fragment> mData;
    private ArrayList<String> titles;

    public BrandDetailAdapter(FragmentManager fm, List<Fragment> data){
        super(fm);
        mData = data;
    }
    public BrandDetailAdapter(FragmentManager fm){
        super(fm);

    }
    public void addItem(Fragment fragment,String title){
        if(mData==null){
            mData = new ArrayList<>();
        }
        if(titles ==null){
            titles = new ArrayList<>();
        }
        mData.add(fragment);
        titles.add(title);
    }
    public void setData(List<Fragment> data){
        mData =data;
    }
    public void setTitle(ArrayList<String> t){
        titles = t;
    }
    @Override
    public Fragment getItem(int i) {
        // Assumes the fragment list exists; the pager asks only for indexes below getCount.
        return mData.get(i);
    }

    @Override
    public int getCount() {
        return  mData!=null?mData.size():0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title =null;
        // A missing title falls back to the base class: with 3 fragments and 2 titles, position 2
        // uses super, and so does a title rejected by Utils.notNull.
        if(titles !=null && titles.size()> position){
            title = titles.get(position);
            if (Utils.notNull(title)) {
                return title;
            }
        }
        return super.getPageTitle(position);
    }
}
