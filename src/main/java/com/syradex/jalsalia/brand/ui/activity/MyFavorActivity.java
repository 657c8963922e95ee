/*
 * Shows the user's favorites as two swipeable pages, brands and activities, using a ViewPager
 * whose scroll callbacks are forwarded to a SlidingTabLayout. The start page comes from the
 * favorType intent extra and defaults to page 0. A single CpPage, created in initData, is used to
 * report which tab is visible. The shared sendType field holds the last shown tab's name, so each
 * resume and each page selection reports it again.
 */
package com.syradex.jalsalia.brand.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.brand.ui.fragment.FavorActivityFragment;
import com.syradex.jalsalia.brand.ui.fragment.FavorBrandFragment;
import com.syradex.jalsalia.common.Cp;
import com.syradex.jalsalia.sdkwrapper.BaseVaryViewActivityWrapper;
import com.syradex.jalsalia.sdkwrapper.BaseVaryViewFragmentWrapper;
import com.syradex.jalsalia.widget.strip.SlidingTabLayout;
import com.synerel.sdk.statistics.CpPage;

/**
 * 我的收藏 入口
 */
public class MyFavorActivity extends BaseVaryViewActivityWrapper implements ViewPager.OnPageChangeListener {
    /**
     * These are the string values callers put under FAVOR_TYPE; getSelectPage parses them into
     * page indices 0 and 1.
     */
    public static final String FAVOR_BRAND = "0";
    public static final String FAVOR_ACTIVITY = "1";
    public static final String FAVOR_TYPE = "favorType";

    private ViewPager viewPager;
    private PagerAdapter pageAdapter;
    private SlidingTabLayout topTab;

    private int selectPage;

    /**
     * Stays null until initData runs, and sendCp skips reporting while it is null.
     */
    private CpPage mPage = null;
    /**
     * Kept in a field so onResume can re-report whichever tab was shown last, not only the start
     * page.
     */
    private String sendType = "收藏品牌";
    private static final String CP_BRAND = "收藏品牌";
    private static final String CP_ACTIVITY = "收藏活动";

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_myfavor;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle(R.string.my_favor);
        mToolbar.setBackgroundColor(Color.parseColor("#ebebeb"));
        selectPage = getSelectPage();
        // Any start page other than 0 is reported as activities, the same split onPageSelected
        // uses.
        sendType = selectPage == 0 ? CP_BRAND : CP_ACTIVITY;

        topTab = (SlidingTabLayout) findViewById(R.id.top_tab);
        viewPager = (ViewPager) findViewById(R.id.container_viewpager);

        pageAdapter = new PagerAdapter(getSupportFragmentManager(), this);
        // Keeps up to two pages on each side of the current one alive, so swiping between the tabs
        // does not rebuild them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pageAdapter);
        viewPager.setCurrentItem(selectPage);

        topTab.setDistributeEvenly(true);
        topTab.setSelectedIndicatorColors(getResources().getColor(R.color.youWuC4));
        topTab.setCustomTabView(R.layout.myfavor_tab_indicator, android.R.id.text1);
        topTab.setViewPager(viewPager);
    }

    /**
     * Builds the page_show_name property as a JSON string by concatenation, with no escaping, so
     * cpType must be one of the two constants. It then records a page enter on the same CpPage.
     */
    private void sendCp(String cpType) {
        if (mPage != null) {
            CpPage.property(mPage, "{\"page_show_name\":\"" + cpType + "\"}");
            CpPage.enter(mPage);
        }
    }

    @Override
    protected void initListener() {
        // The activity is its own listener and forwards every callback to topTab, keeping the tab
        // strip in step with the pager.
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the last shown tab again each time the activity returns to the foreground.
        sendCp(sendType);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPage = new CpPage(Cp.page.COLLECT_BRAND_PAGE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        topTab.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        topTab.onPageSelected(position);
        // Position 0 is brands; every other index counts as activities.
        if (position == 0) {
            sendType = CP_BRAND;
            sendCp(sendType);
        } else {
            sendType = CP_ACTIVITY;
            sendCp(sendType);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        topTab.onPageScrollStateChanged(state);
    }

    /**
     * A non-empty extra must be numeric. "1" gives page 1, and a missing or empty extra gives 0. A
     * non-numeric value makes Integer.parseInt throw NumberFormatException.
     */
    private int getSelectPage() {//0--品牌 ，1--活动
        String selectPage = getIntent().getStringExtra(FAVOR_TYPE);
        return !TextUtils.isEmpty(selectPage) ? Integer.parseInt(selectPage) : 0;
    }

    /**
     * Page count and titles come from the my_favor string array. getItem only builds fragments for
     * positions 0 and 1 and returns null for any other position.
     */
    private static final class PagerAdapter extends FragmentStatePagerAdapter {
        private String[] titles;
        private Context mContext;
        private FavorBrandFragment favorBrandFragment = null;
        private FavorActivityFragment favorActivityFragment = null;

        public PagerAdapter(FragmentManager fm, Context c) {
            super(fm);
            mContext = c;
            titles = mContext.getResources().getStringArray(R.array.my_favor);
        }

        @Override
        public Fragment getItem(int position) {
            BaseVaryViewFragmentWrapper fragment = null;

            switch (position) {
                case 0: {
                    // Each fragment is created once per adapter, and the same instance is returned
                    // on later calls for this position.
                    if (favorBrandFragment == null) {
                        favorBrandFragment = new FavorBrandFragment();
                    }
                    fragment = favorBrandFragment;
                    break;
                }
                case 1: {
                    if (favorActivityFragment == null) {
                        favorActivityFragment = new FavorActivityFragment();
                    }
                    fragment = favorActivityFragment;
                    break;
                }
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

    }
}
