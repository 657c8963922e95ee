/*
 * Hosts a two-page pager holding the user's code page and its help page, flipped horizontally with
 * a slowed scroll. It also reports a page-view statistic carrying the user's location. initData
 * reads the GPS coordinates and the origin id extra, and creates the CpPage that onStart reports
 * each time the screen starts. Swiping is turned off with setScrollable(false), and pages change
 * through selectPager.
 */
package com.syradex.jalsalia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.common.Cp;
import com.syradex.jalsalia.sale.ui.view.ControlScrollViewPager;
import com.syradex.jalsalia.sdkwrapper.BaseVaryViewActivityWrapper;
import com.syradex.jalsalia.sqlitehelper.SqliteSelect.AreaUtils;
import com.syradex.jalsalia.transformer.FlipHorizontalTransformer;
import com.syradex.jalsalia.transformer.ViewPagerScroller;
import com.syradex.jalsalia.ui.commonInterface.SelectPager;
import com.syradex.jalsalia.ui.fragment.YouCodeFragement;
import com.syradex.jalsalia.ui.fragment.YouCodeHelpFragment;
import com.synerel.sdk.statistics.CpPage;

import org.json.JSONObject;

public class YouCodeActivity extends BaseVaryViewActivityWrapper implements SelectPager {
    private ControlScrollViewPager mPager;
    private PageAdapter mAdapter;
    private CpPage mCpPage;

    private int selectPage;

    /**
     * Intent extra key for an origin id that onStart attaches to the page statistic when it is not
     * empty.
     */
    public static final String ORIGIN_ID = "origin_id";


    private String longitude;
    private String latitude;
    private String originId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectPage = 0;
        mPager = (ControlScrollViewPager) findViewById(R.id.container_viewpager);
        mPager.setScrollable(false);
        mAdapter = new PageAdapter(getSupportFragmentManager());

        mPager.setAdapter(mAdapter);
        // 设置当前显示标签页为第一页
        mPager.setCurrentItem(selectPage);

        // Page switches animate over the duration set here instead of the pager's default.
        ViewPagerScroller scroller = new ViewPagerScroller(this);
        scroller.setScrollDuration(1000);
        scroller.initViewPagerScroll(mPager);

        try {
            // The transformer is created by reflection from its class; if that fails, the error is
            // printed and the pager runs without a transformer.
            final TransformerItem item = new TransformerItem(FlipHorizontalTransformer.class);
            mPager.setPageTransformer(true, item.clazz.newInstance());
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        setTitle(R.string.my_youcode);
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.container_youcode;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        longitude = AreaUtils.getmGspLng();
        latitude = AreaUtils.getmGspLat();
        originId = getIntent().getStringExtra(ORIGIN_ID);
        mCpPage = new CpPage(Cp.page.CODE_PAGE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The null check skips reporting when initData has not created the page.
        if (mCpPage != null) {
            // Coordinates are placed inside quotes as given, while the origin id is quoted and
            // escaped by JSONObject.quote; e.g. the id abc becomes "abc".
            CpPage.property(mCpPage, "{\"user_loc_lat\":\"" + latitude + "\",\"user_loc_lon\":\"" + longitude + "\"}");
            if (!TextUtils.isEmpty(originId)) {
                CpPage.setOrigin("{\"origin_id\":" + JSONObject.quote(originId) + "}", mCpPage);
            }
            CpPage.enter(mCpPage);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void selectPager(int index) {
        // Index 0 shows the code page; any other index shows the help page, with a smooth scroll.
        if (index == 0) {
            mPager.setCurrentItem(0, true);
        } else {
            mPager.setCurrentItem(1, true);
        }
    }

    /**
     * Creates each fragment on first request and returns the same instance afterwards; a position
     * other than 0 or 1 returns null.
     */
    private static final class PageAdapter extends FragmentStatePagerAdapter {

        private static final int FRAGMENT_COUNT = 2;
        private YouCodeFragement mYouCodeFragment;
        private YouCodeHelpFragment mHelpFragment;

        public PageAdapter(FragmentManager fm) {
            super(fm);
            mYouCodeFragment = null;
            mHelpFragment = null;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    if (mYouCodeFragment == null) {
                        mYouCodeFragment = YouCodeFragement.newInstance(true);
                    }
                    fragment = mYouCodeFragment;
                    break;
                case 1:
                    if (mHelpFragment == null) {
                        mHelpFragment = new YouCodeHelpFragment();
                    }
                    fragment = mHelpFragment;
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return FRAGMENT_COUNT;
        }
    }

    /**
     * Pairs a transformer class with its simple name, which toString returns.
     */
    private static final class TransformerItem {
        final Class<? extends ViewPager.PageTransformer> clazz;
        final String title;

        public TransformerItem(Class<? extends ViewPager.PageTransformer> clazz) {
            this.clazz = clazz;
            title = clazz.getSimpleName();
        }

        @Override
        public String toString() {
            return title;
        }
    }
}
