/*
 * Shows a brand's stores as a pull-to-refresh list inside a ContentView, fetched 150 at a time
 * from the store-list service with the brand sn and the current longitude and latitude. The first
 * onResume loads page 0. A pull refresh requests page 0 and clears the rows when the response
 * succeeds. Load more asks for the next page only while the server's total amount exceeds what the
 * pages so far cover. Tapping a row opens the route-planning screen with that store.
 */
package com.syradex.jalsalia.activity;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.adapter.StoreListAdapter;
import com.syradex.jalsalia.exception.BizException;
import com.syradex.jalsalia.newmodel.BaseResponse;
import com.syradex.jalsalia.newmodel.GetStoreList;
import com.syradex.jalsalia.newmodel.object.BrandShopObject;
import com.syradex.jalsalia.webservice.ServiceAsynTask;
import com.syradex.jalsalia.webservice.ServiceHelper;
import com.syradex.jalsalia.widget.PullListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreListActivity extends ContentView implements
		View.OnClickListener, PullListView.OnUpdateListListener, AdapterView.OnItemClickListener {
	private PullListView listview;
	private List<BrandShopObject> feeds;
	private StoreListAdapter adapter;
	/**
	 * Set as soon as the first request is started, whatever its outcome, so later onResume calls
	 * do not reload.
	 */
	private boolean hadLoadendflag;
	/**
	 * True only during a pull refresh; it tells runWithResult to clear feeds before appending, and
	 * finishRefresh resets it.
	 */
	private boolean mOnfreshFlag;
	/**
	 * mRequestPage is the page being requested, while mCurrnetPage is the last page whose response
	 * had code 0.
	 */
	private int mCurrnetPage= 0;
	private int mRequestPage = 0;
	private final int MAX_PAGE_SIZE =150;
	/**
	 * Total store count reported by the server; onLoadMore compares it with the pages already
	 * loaded.
	 */
	private int maxCount;
	private String mSn;

	/**
	 * Built from layout attributes, so mSn stays null and no brand_sn value is sent.
	 */
	public StoreListActivity(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public StoreListActivity(Context context,String sn){
		super(context);
		mSn = sn;
		init();
	}

	@Override
	public void onResume() {
		super.onResume();
		loadData();
	}

	/**
	 * 仅在首次显示时加载门店列表
	 */
	private void loadData(){
		if(!hadLoadendflag){
			getStoreList();
			hadLoadendflag = true;
		}
	}

	@Override
	public void onPause() {
		listview.relese();
		super.onPause();
	}

	private void getStoreList() {
		ServiceAsynTask<BaseResponse<GetStoreList>> servicerAsynTask = new ServiceAsynTask<BaseResponse<GetStoreList>>() {
			@Override
			protected BaseResponse<GetStoreList> callService() throws IOException,
					JsonParseException, BizException {
				Map<String, Object> mPara = new HashMap<String, Object>();
				mPara.put("service", "o2o.getStoreList.get");
				mPara.put("limit", MAX_PAGE_SIZE);
				// The offset is the page times 150, so page 2 requests stores 300 to 449.
				mPara.put("offset", mRequestPage * MAX_PAGE_SIZE);
				mPara.put("brand_sn", mSn);

				mPara.put("lng", AppContent.getInstance().getLng());
				mPara.put("lat",AppContent.getInstance().getLat());

				return (BaseResponse<GetStoreList>) ServiceHelper.getInstance().getData(mPara, new TypeToken<BaseResponse<GetStoreList>>(){}.getType());
			}

			@Override
			protected void runWithResult(BaseResponse<GetStoreList> result)
					throws Exception {
				hideLoading();
				if(result.getCode() == 0) {
					// The page counts as loaded only on code 0, so a failed load-more is retried
					// with the same page number.
					mCurrnetPage = mRequestPage;
					if (mOnfreshFlag) {
						feeds.clear();
					}
					maxCount = result.getData().getAmount();
					if(result.getData().getList() != null) {
                        feeds.addAll(result.getData().getList());
                    }
					adapter.notifyDataSetChanged();
				}
				// Called for every response, success or not, to end the pull gestures and clear
				// the refresh flag.
				finishRefresh();
			}

			@Override
			protected void runWithError(BaseResponse<GetStoreList> result, int iErrorCode)
					throws Exception {
				hideLoading();
				finishRefresh();
			}

		};
		servicerAsynTask.execute();
	}

	private void finishRefresh() {
		listview.onRefreshComplete();
		listview.onLoadMoreComplete();
		mOnfreshFlag = false;
	}
	private void init() {
		inflater.inflate(R.layout.storelist, this);
		listview = (PullListView) findViewById(R.id.list_main);
		listview.setonRefreshListener(this);
		feeds = new ArrayList<BrandShopObject>();
		// The adapter holds the same feeds list, so changes made in runWithResult appear after
		// notifyDataSetChanged.
		adapter = new StoreListAdapter(feeds, mContext);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
	}

	

	@Override
	public void onRefresh() {
		mOnfreshFlag = true;
		mRequestPage = 0;
		getStoreList();
	}

	@Override
	public void onLoadMore() {
		// With maxCount 320 on page 1, 2 × 150 = 300 < 320, so page 2 is requested; on page 2, 450
		// ≥ 320, so the toast is shown.
		if ((mCurrnetPage+1) * MAX_PAGE_SIZE < maxCount) {
			mRequestPage = mCurrnetPage + 1;
			getStoreList();
		} else {
			listview.onLoadMoreComplete();
			Toast.makeText(mContext, "当前无更多门店数据",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(mContext,RoutePlanDemo.class);
        // The position is shifted down by one, so row 1 opens the first store in feeds.
        intent.putExtra("loc", feeds.get(position-1));
        mContext.startActivity(intent);
    }
}
