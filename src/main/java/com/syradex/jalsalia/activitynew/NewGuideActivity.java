/*
 * Runs a three-page guide, with one GuideFragment per page in a ViewPager. Behind the pages, a
 * BackGroundManager redraws three banner drawables as the user swipes. The guide-seen preference
 * is saved as soon as the screen opens, and the radio-group indicator follows the selected page.
 * Dragging past the last page opens MainPageFragmentActivity and closes the guide. initViews must
 * run before mImg is used, because it creates it.
 */
package com.syradex.jalsalia.activitynew;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.ui.adapter.GuideAdapter;
import com.syradex.jalsalia.fragment.GuideFragment;
import com.syradex.jalsalia.util.PerfersUtils;
import com.syradex.jalsalia.widget.BackGroundManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导界面
 * */
public class NewGuideActivity extends BackgroundActivity {
		
	private ViewPager mViewPager;
	private ImageView now;
	private ImageView next;
	// 碎片的list
	private List<Fragment> mFragmentLists;
	private List<Drawable> mDrawableLists;
	RadioGroup mRadioGroup;
	
	boolean isStart;
	
	private BackGroundManager mImg;
	/**
	 * Page count. It must match the loop count of 3 in initViews.
	 */
	private static final int ALL = 3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		isStart = true;
		PerfersUtils.setGuide(true);
		mRadioGroup = (RadioGroup) findViewById(R.id.guide_point_group);
		initViews();
		mImg.setmDrawableLists(mDrawableLists);
		mImg.onDraw();
		mViewPager.setAdapter(new GuideAdapter(getSupportFragmentManager(),
				mFragmentLists));
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			int state = 0;

			@Override
			public void onPageSelected(int position) {
				// Relies on the indicator ids being consecutive from indicator_point0, so page 2
				// checks indicator_point0 + 2.
				mRadioGroup.check(R.id.indicator_point0 + position);
			}

			@Override
			public void onPageScrolled(int pos, float positionOffset,
					int positionOffsetPixels) {
				// The left page index and fractional offset go to the background manager on every
				// scroll callback, so the background redraws in step with the swipe.
				mImg.setmDegree(positionOffset);
				mImg.setmPosition(pos);
				mImg.onDraw();
				// last page, settled while the user is still dragging
				if (pos == ALL - 1
						&& positionOffset == 0.0F && state == 1) {
					Intent intent = new Intent();
					intent.setClass(NewGuideActivity.this,
							MainPageFragmentActivity.class);
					intent.setAction("action_none");
					startActivity(intent);
					finish();
					
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_left);
				}
			}

			@Override
			public void onPageScrollStateChanged(int scrollState) {
				state = scrollState;
			}
		});

	}

	private void initViews() {
		now = (ImageView) findViewById(R.id.imag_now);
		next = (ImageView) findViewById(R.id.imag_next);

		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		mFragmentLists = new ArrayList<Fragment>();
		mDrawableLists = new ArrayList<Drawable>();
		for (int i = 0; i < 3; i++) {
			// Relies on the three banner drawable ids following banner_1 consecutively, one per
			// guide page.
			mDrawableLists.add(getResources().getDrawable(R.drawable.banner_1 + i));
			GuideFragment frag = new GuideFragment(i);
			mFragmentLists.add(frag);
		}
		mBackground = now;
		mBackground2 = next;
		moveBackground();
		mImg = new BackGroundManager(mDrawableLists, now, next);
	}

}
