/*
 * Brand list screen that stacks a brand list page and a search page as fragments in the window's
 * content area and switches between them by hiding one and showing the other. Both fragments are
 * added once under fixed tags and found again by those tags after recreation, so the fragments
 * array holds the list at index 0 and the search page at index 1.
 */
package com.syradex.jalsalia.brand.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.brand.ui.fragment.BrandListPage;
import com.syradex.jalsalia.brand.ui.fragment.SearchPage;
import com.syradex.jalsalia.sdkwrapper.BaseVaryViewActivityWrapper;

/**
 * 品牌列表页
 */
public class BrandListActivity extends BaseVaryViewActivityWrapper {

    /**
     * Filled in initData; changeFragment and backFragment index into it, so they need it set
     * first.
     */
    private Fragment[] fragments;

    /**
     * Tags line up with the fragments array by index and are used to find the fragments again
     * after recreation.
     */
    private static final String[] FRAGMENT_TAGS = {"brand_list_page", "brand_search_page"};

    @Override
    protected int provideLayoutResId() {
        // Returns 0; the fragments are placed in android.R.id.content instead of a layout of this
        // screen.
        return 0;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("所有品牌");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // After recreation the fragment manager has already restored both fragments, so they are
        // reused instead of adding a second pair; if either is missing, a fresh pair is created
        // and added.
        if (savedInstanceState != null) {
            Fragment list = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAGS[0]);
            Fragment search = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAGS[1]);
            if (list != null && search != null) {
                fragments = new Fragment[]{list, search};
                return;
            }
        }
        fragments = new Fragment[]{
                new BrandListPage(),
                new SearchPage()
        };
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Every fragment is added and hidden in one transaction, then the list is shown, so only
        // the list is visible at first.
        for (int i = 0; i < fragments.length; i++) {
            ft.add(android.R.id.content, fragments[i], FRAGMENT_TAGS[i]);
            ft.hide(fragments[i]);
        }
        ft.show(fragments[0]);
        ft.commit();
    }

    public void changeFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(
                R.anim.push_up_in_search, R.anim.push_up_out_city,
                R.anim.push_up_in_search, R.anim.push_up_out_city);

        ft.hide(fragments[0]);
        ft.show(fragments[1]);
        // commit only schedules the transaction, so the search page's animation starts as soon as
        // the switch is scheduled.
        ft.commit();
        ((SearchPage) fragments[1]).startSearchAnimatin();
    }

    public void backFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(
                R.anim.push_up_in_city, R.anim.push_up_out_search,
                R.anim.push_up_in_city, R.anim.push_up_out_search);

        // Reverse of changeFragment: hides search and shows the list with the opposite animation
        // pair.
        ft.hide(fragments[1]);
        ft.show(fragments[0]);
        ft.commit();
    }

    /**
     * Empty and without the super call, so the default restore of saved view state does not run;
     * the fragments are found again in initData instead.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }
}
