/*
 * Shows a swipeable gallery of product pictures, with back and forward buttons and an "n/total"
 * position label. The first pages come from the "images" string array extra. If an "act_id" extra
 * is present, a request is sent whose reply arrives as message 102 on mHandler, and refreshView
 * then rebuilds the pages from the reply's non-empty big-picture URLs. setPageImagesUrl refills
 * mViews and pictrues; the adapter reads mViews by reference, so notifyDataSetChanged must follow
 * each rebuild. currentIndex is updated by both the buttons and onPageSelected.
 */
package com.syradex.jalsalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.api.ActApi;
import com.syradex.jalsalia.newmodel.BaseResponse;
import com.syradex.jalsalia.newmodel.GoodsPictureInfo;
import com.syradex.jalsalia.widget.PlaceHolderImageview;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GoodsAppreciationActivity extends BaseActivity implements View.OnClickListener ,ViewPager.OnPageChangeListener {
	private static final String LOG_TAG = "CommodityAppreciationActivity";
	private ViewPager mViewPager;
	private TextView posTextView;
	private ImageButton backBtn;
	private ImageButton  aheadBtn;
	private  int actId = -1;

	private  ViewPagerAdapter mPagerAdapter;
	private String[] urls;
	private String[] bigPicUrls;
	private  List<View> mViews;
	private ImageView[] pictrues;
	/**
	 * Zero-based index of the shown page, kept within 0 to pictrues.length - 1 by onClick and
	 * onPageSelected.
	 */
	private int currentIndex =0;
	private List<GoodsPictureInfo> picInfos ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commodity_appreciation_view);

		Intent intent = getIntent();
		if(intent!=null) {
			actId = intent.getIntExtra("act_id", -1);
			urls = intent.getExtras().getStringArray("images");
		}
		initTitleView();
		backBtn = (ImageButton)findViewById(R.id.go_back);
		backBtn.setOnClickListener(this);
		aheadBtn = (ImageButton)findViewById(R.id.go_ahead);
		aheadBtn.setOnClickListener(this);
		posTextView = (TextView)findViewById(R.id.seek_pos_view);

		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mViews =  new ArrayList<View>();
		// Start with empty arrays so the length checks below work when no "images" extra was
		// passed.
		pictrues = new  ImageView[0];
		bigPicUrls = new String[0];
		if(urls!=null){
			setPageImagesUrl(urls);
			setCurrentView(0);
			setCurrentPosText(0);
			setScrowLabelSubViewShow(urls.length == 0 ? false:true);
		}
		// The adapter keeps this same list, so later clear and add calls in setPageImagesUrl are
		// what it sees.
		mPagerAdapter  = new  ViewPagerAdapter(mViews);
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setOnPageChangeListener(this);

		// Request the activity's pictures when an activity id was passed in
		if( actId != -1 ) {
			showLoading();
			// The reply to this message is handled by case 102 in mHandler.
			Message msg = mHandler.obtainMessage(102);
			ActApi.getProList(actId,msg);

		}
	}

	/**
	 * The no-argument Handler binds to the looper of the thread creating the activity, so
	 * handleMessage runs there and can touch views.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 102: {
					hideLoading();
					// arg1 1 clears the pictures and arg1 0 takes the reply's data; any other arg1
					// keeps the previous picInfos, but the view is still refreshed.
					if (msg.arg1 == 1) {
						picInfos = null;
					}
					if (msg.arg1 == 0) {
						Log.i(LOG_TAG, "request success");
						BaseResponse result = (BaseResponse) msg.obj;
						picInfos = (List<GoodsPictureInfo>) result.getData();
					}
					refreshView();
				}
				break;
			}
		};
	};
	
	  private void initTitleView(){
	    	
	    	TextView titleName=(TextView)findViewById(R.id.textview_title);
	    	titleName.setText(R.string.commodity_appreciation_title);
	    	ImageButton titleBackBtn = (ImageButton) findViewById(R.id.title_back_btn);
	    	titleBackBtn.setImageResource(R.drawable.arrow_left);	    	
	    	titleBackBtn.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View view) {
	
					finish();
				}
			});
	    	
	    }

	private void refreshView(){

		if(picInfos != null && picInfos.size() > 0){
			// The HashSet drops duplicate URLs but does not keep the reply's order; for example,
			// infos with "a", "a" and "" give a single page.
			Set<String> bigSet = new HashSet<String>();
			for(GoodsPictureInfo info : picInfos){
				String bUrl = info.getBig_pic();
				if(!TextUtils.isEmpty(bUrl)){
					bigSet.add(bUrl);
				}
			}
			if(bigSet != null && bigSet.size() > 0){
				bigPicUrls = new String[bigSet.size()];
				bigSet.toArray(bigPicUrls);
			}else{
				bigPicUrls = new String[0];
				pictrues = new  ImageView[0];
			}
		}else{
			bigPicUrls = new String[0];
			pictrues = new  ImageView[0];
		}

		// With an empty array this only clears mViews, so pictrues must already be reset to length
		// zero, as the branches above do, for the controls to hide.
		setPageImagesUrl(bigPicUrls);
		// Must follow the rebuild so the pager drops the old pages.
		if(this.mPagerAdapter != null){
			mPagerAdapter.notifyDataSetChanged();
		}
		setCurrentView(0);
		setCurrentPosText(0);
		setScrowLabelSubViewShow(pictrues.length == 0 ? false:true);

	}
	@Override
	public void onClick(View view) {
		switch(view.getId())
		{
		case R.id.go_back:
			// Stops at the first and last page; the early return skips updating the pager and
			// label. With 3 pictures at index 2, "ahead" does nothing.
			if(currentIndex !=0){
				currentIndex--;
			}else{
				return;
			}
			break;
		case R.id.go_ahead:
			if(currentIndex < pictrues.length - 1){
				currentIndex++;
			}else{
				return;
			}
			break;
		default:
			break;
		}
	setCurrentView(currentIndex);
	setCurrentPosText(currentIndex);
	}

	public  void  setPageImagesUrl(String[] urls){

		mViews.clear();
		if( urls==null || urls.length == 0){
			return;
		}
		int length = urls.length;
		// pictrues is replaced only for non-empty input; for empty input the old array is left as
		// is.
		pictrues = new  ImageView[length];
		// One LayoutParams object is shared by every page.
		LinearLayout.LayoutParams  mParams = new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);

		for(int i = 0;i<length;i++)
		{
			PlaceHolderImageview  iv = new  PlaceHolderImageview(this);
			iv.setLayoutParams(mParams);
			iv.setImageUrl(urls[i]);
			iv.setScaleType (ImageView.ScaleType.FIT_CENTER);
			pictrues[i] =  iv;
			mViews.add(iv);
		}


	}



	private void setCurrentView(int position)
	{

		// Out-of-range positions are ignored, for example position 0 when there are no pictures.
		if(position >= 0 && position < pictrues.length){
			mViewPager.setCurrentItem(position);
		}

	}

	private void setCurrentPosText(int position){
		if(position >= 0 && position < pictrues.length){
			// Shown as one-based, so position 0 of 4 pictures reads "1/4".
			posTextView.setText((position+1)+"/"+ pictrues.length);
		}
	}

	private void setScrowLabelSubViewShow(boolean isShow)
	{
		if(isShow){
			backBtn.setVisibility(View.VISIBLE);
			aheadBtn.setVisibility(View.VISIBLE);
			posTextView.setVisibility(View.VISIBLE);
		}else {
			backBtn.setVisibility(View.INVISIBLE);
			aheadBtn.setVisibility(View.INVISIBLE);
			posTextView.setVisibility(View.INVISIBLE);
		}

	}
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}
	@Override
	public void onPageSelected(int position) {
		// Positions outside the picture array leave currentIndex unchanged.
		if(position <0 || position >(pictrues.length-1)){
			return;
		}
		currentIndex = position;
		setCurrentPosText( currentIndex);
	}
	
	/**
	 * Each page object is the page view itself, so isViewFromObject can compare by identity.
	 */
	public class ViewPagerAdapter extends PagerAdapter {

		private  List<View> views;
	
		public ViewPagerAdapter(List<View> views) { 
			this.views  = views;
			
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager remove and re-create every page on
			// notifyDataSetChanged, which is needed because the list is refilled with new views.
			return POSITION_NONE;
		}

		@Override
		public int getCount() {
			return views != null?views.size():0;

		}

		/**
		 * The view at this position is added to the pager and also returned as its key object.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position),  0);
			return  views.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	
	}
}
