/*
 * Onboarding pager of ALL guide pages, each a GuideFragment built with its index, with a radio
 * group acting as page dots. onPageScrollStateChanged stores the pager's scroll state, and
 * onPageScrolled reads it to detect the user dragging past the final page. At that point the
 * guided flag is saved and MainPageFragmentActivity replaces this screen with a left slide.
 */
package com.syradex.jalsalia.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.common.Cp;
import com.syradex.jalsalia.sdkwrapper.BaseActivityWrapper;
import com.syradex.jalsalia.ui.adapter.GuideAdapter;
import com.syradex.jalsalia.ui.fragment.GuideFragment;
import com.syradex.jalsalia.util.PerfersUtils;
import com.synerel.sdk.statistics.CpEvent;
import com.synerel.sdk.statistics.CpPage;

import java.util.ArrayList;
import java.util.List;

public class NewGuideActivity extends BaseActivityWrapper implements ViewPager.OnPageChangeListener {
    /**
     * Page count; the loop indexes imagesResId directly, so it must not exceed that array's
     * length, and each page needs a matching dot radio button.
     */
    private static final int ALL = 4;

    private int[] imagesResId = {R.drawable.bg_guide_01, R.drawable.bg_guide_02, R.drawable.bg_guide_03, R.drawable.bg_guide_04};

    boolean isStart;
    RadioGroup mRadioGroup;

    private List<Fragment> mFragmentLists;

    private List<Drawable> mDrawableLists;

    private ViewPager mViewPager;

    private CpPage mCpPage;

    /**
     * Last value reported by onPageScrollStateChanged; 1 is ViewPager.SCROLL_STATE_DRAGGING.
     */
    int state = 0;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        isStart = true;
        mRadioGroup = (RadioGroup) findViewById(R.id.guide_point_group);
        initViews();
        mViewPager.setAdapter(new GuideAdapter(getSupportFragmentManager(), mFragmentLists));
        mViewPager.setOnPageChangeListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    private void initViews() {
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mFragmentLists = new ArrayList<>();
        mDrawableLists = new ArrayList<>();
        Fragment fragment;
        for (int i = 0; i < ALL; i++) {
            mDrawableLists.add(getResources().getDrawable(imagesResId[i]));
            fragment = GuideFragment.newInstance(i);
            mFragmentLists.add(fragment);
        }
        mCpPage = new CpPage(Cp.page.DIRECTION_PAGE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Page 3 is the last one (ALL - 1). An offset of exactly 0.0 while dragging means the
        // finger is pulling beyond the end with no next page to move to, and that is taken as
        // finishing the guide.
        if (position == 3 && positionOffset == 0.0 && state == 1) {
            if (!PerfersUtils.hasGuided())
                PerfersUtils.setGuide(true);
            Intent intent = new Intent();
            String action = "action_none";
            intent.setClass(this, MainPageFragmentActivity.class);
            intent.putExtra("to_start", MainPageFragmentActivity.class);
            intent.setAction(action);
            startActivity(intent);
            // finish() removes the guide from the back stack, and the transition override after it
            // sets the slide-left exit animation.
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Relies on the dot ids following radio0 in sequence, so page 2 checks radio0 + 2.
        mRadioGroup.check(R.id.radio0 + position);
        CpEvent.trig(Cp.event.PICTURE_SLIDING_EVENT);
    }

    @Override
    public void onPageScrollStateChanged(int state1) {
        state = state1;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mCpPage != null) {
            CpPage.enter(mCpPage);
        }
    }
}
