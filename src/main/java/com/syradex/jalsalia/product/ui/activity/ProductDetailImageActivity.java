/*
 * Full-screen image browser that pages through a list of image URLs passed in the launch Intent,
 * with a row of radio buttons as a position indicator. startMe checks the list and the position,
 * then launches the activity. initView builds one GalleryImage page and one indicator button per
 * URL, hands the prebuilt pages to pageAdapter and jumps to the start position. Each page loads
 * its image through AQueryCallbackUtil, and a Boolean tag on its ImageView records whether the
 * load worked; the page click handler reads that tag to choose between retrying and closing. Page
 * changes keep the checked button in step with the pager.
 */
package com.syradex.jalsalia.product.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.product.custom.imgBrowser.GalleryImage;
import com.syradex.jalsalia.product.custom.imgBrowser.HackyViewPager;
import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.customui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来显示大图的Activity
 */
public class ProductDetailImageActivity extends BaseActivity implements
		AdapterView.OnItemSelectedListener {
	/**
	 * Intent extra keys written by startMe and read back in initView.
	 */
	public static final String POSITION = "position"; // 当前选择的位置
	public static final String URL_LIST = "urlList"; // 点击的图片地址集合

	private RadioGroup mIndicator;
	private RelativeLayout mParentView;
	private ArrayList<String> mUrlList;
	private int mCurrentItem;
	private int mPosition = 0;
	private int oldPosition = 0;
	private List<GalleryImage> mViewList;
	private pageAdapter mAdapter;
	private HackyViewPager mViewPager;

	public static void startMe(Context context, ArrayList<String> urlList,
			int position) {
		// Nothing is launched for a null or empty list.
		if (urlList == null || urlList.size() <= 0) {
			return;
		}
		// A position past the end falls back to the first image.
		if (position >= urlList.size()) {
			position = 0;
		}

		Intent intent = new Intent(context, ProductDetailImageActivity.class);
		intent.putExtra(POSITION, position);
		intent.putStringArrayListExtra(URL_LIST, urlList);
		// Starting from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK; when the
		// context is an Activity, no flag is added.
		intent.addFlags(context instanceof Activity ? 0
				: Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	@Override
	protected int provideLayoutResId() {
		return R.layout.product_viewpage_image;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		Intent intent = getIntent();
		mUrlList = intent.getStringArrayListExtra(URL_LIST);
		mPosition = intent.getIntExtra(POSITION, 0);
		mIndicator = (RadioGroup) findViewById(R.id.advert_radio);
		mViewList = new ArrayList<GalleryImage>();
		mParentView = (RelativeLayout) findViewById(R.id.parent_view);
		mViewPager = ((HackyViewPager) findViewById(R.id.vp));
		int size = mUrlList.size();
		if (size == 1) { // 一个元素的无需显示索引按钮
			// INVISIBLE hides the indicator but keeps its space in the layout.
			mIndicator.setVisibility(View.INVISIBLE);
		}
		// Indicator buttons are 20 by 10 dp, converted to pixels with rounding; for example, a
		// density of 2.0 gives 40 by 20 px.
		float d = getResources().getDisplayMetrics().density;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (20 * d + 0.5f),
				(int) (10 * d + 0.5f));
		GalleryImage di;
		for (int i = 0; i < size; i++) {
			di = new GalleryImage(this);
			mViewList.add(di);
			RadioButton rb = new RadioButton(this);
			rb.setGravity(Gravity.CENTER);
			rb.setLayoutParams(layoutParams);
			rb.setButtonDrawable(com.syradex.jalsalia.R.drawable.btn_radio_item_select);
			// The id equals the page index, so mIndicator.check(position) selects the matching
			// button.
			rb.setId(i);
			// Not clickable: the indicator only follows the pager.
			rb.setClickable(false);
			mIndicator.addView(rb);
		}
		// Setting item 0 on a new pager does not change its page, so no onPageSelected arrives and
		// the first button is checked here; for other start positions, the listener is set before
		// setCurrentItem and checks the button itself.
		if (mPosition == 0) { // 第一次加载时，第1个设置选中
			if (!mViewList.isEmpty()) {
				mIndicator.check(0);
			}
		}
		mViewPager.setAdapter(new pageAdapter(this));
		mViewPager.setOnPageChangeListener(new MyPageChangeListener());
		mViewPager.setCurrentItem(mPosition);
		// instantiateItem also calls loadImage for each page it creates.
		loadImage(mPosition);
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
	}

	private void loadImage(int position) {
		try {
			// An index out of range, or lists already cleared by onDestroy, throws here and is
			// caught below.
			final String imageUrl = mUrlList.get(position);
			final GalleryImage view = mViewList.get(position);
			view.setTag(imageUrl);
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						ImageView iv = ((GalleryImage) v).getImage();
						// 图片未加载成功时点击重新加载，否则关闭页面
						if (iv != null && !(Boolean) iv.getTag()) {
							iv.setImageResource(R.drawable.transparent);
							loadImage(view, imageUrl);
						} else {
							finish();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			loadImage(view, imageUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loadImage(final GalleryImage view, String imageUrl) {
		AQuery aq = new AQuery(view.getImage()).progress(view.getProgress());
		AQueryCallbackUtil.loadImage(imageUrl, new VipAPICallback() {
			@Override
			public void onSuccess(Object object) {
				view.getImage().setImageBitmap((Bitmap) object);
				// True here and false in both failure callbacks; the page click handler reads this
				// value.
				view.getImage().setTag(true);
				view.hideProgress();
			}

			@Override
			public void onFailed(VipAPIStatus error) {
				super.onFailed(error);
				view.getImage().setImageResource(R.drawable.transparent);
				view.getImage().setTag(false);
				view.hideProgress();
			}

			@Override
			public void onNetWorkError(VipAPIStatus error) {
				super.onNetWorkError(error);
				view.getImage().setImageResource(R.drawable.transparent);
				view.getImage().setTag(false);
				view.hideProgress();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the page and URL lists; getCount returns 0 afterwards.
		if (mViewList != null) {
			mViewList.clear();
			mViewList = null;
		}
		if (mUrlList != null) {
			mUrlList.clear();
			mUrlList = null;
		}

		if (mViewPager != null) {
			mViewPager.removeAllViewsInLayout();
		}
		mParentView.removeAllViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean back = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: // 捕获Back键按下的动作
			// Back is consumed by returning true; other keys return false without base handling.
			back = true;
			goBackWithPostion();
			break;
		default:
			break;
		}
		return back;
	}

	/**
	 * 关闭页面
	 */
	private void goBackWithPostion() {
		finish();
	}

	private class pageAdapter extends PagerAdapter {
		private Context mContext = null;

		public pageAdapter(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {
			// Zero once onDestroy has nulled the list.
			int count = 0;
			if (mViewList != null && mViewList.size() > 0) {
				count = mViewList.size();
			}
			return count;
		}

		@SuppressLint("WrongCall")
		@Override
		public Object instantiateItem(View container, final int position) {
			// Pages are the GalleryImage objects built in initView, reused here rather than
			// created.
			final GalleryImage imageView = mViewList.get(position);
			((ViewPager) container).addView(imageView);
			/*
			 * 进行加载大图
			 */
			loadImage(position);
			// The view itself is the page key, and isViewFromObject matches it by identity.
			return imageView;
		}

		@Override
		public void startUpdate(View container) {

		}

		/**
		 * The view is only detached; it stays in mViewList so it can be added again later.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		/**
		 * Returning null means no pager state is saved.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if (mViewList != null && mViewList.size() > 0
				&& mViewList.size() > oldPosition) {
		}
		// Only positions inside the list update the indicator.
		if (mViewList != null && mViewList.size() > position) {
			mCurrentItem = position;
			mIndicator.check(position);
			oldPosition = position;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * A field of its own, separate from the activity's oldPosition.
		 */
		private int oldPosition = 0;
		private boolean mIsFirstInit = true;

		@Override
		public void onPageSelected(final int position) {
			if (mIsFirstInit) {
				mIsFirstInit = false;
			}
			if (mViewList != null && mViewList.size() > 0) {

			}
			// Selects the indicator button whose id equals the page index.
			mIndicator.check(position);
			mCurrentItem = position;
			oldPosition = position;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

	}

	@Override
	public void onLeftClicked() {
		// Closes the activity after the base class handles the click.
		super.onLeftClicked();
		this.finish();
	}

}
