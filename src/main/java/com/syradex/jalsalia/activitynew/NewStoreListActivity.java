/*
 * Lists the stores of one brand, chosen by the sn extra, in a pull-to-refresh list with paging,
 * and opens route planning for a tapped store. getStoreList calls async, and onConnection then
 * always runs GetStoreListData. That method requests one page of up to 150 stores at the current
 * offset, together with the user's coordinates. onProcessData appends the page, or replaces the
 * list after a pull-to-refresh. mCurrnetPage, maxCount and mOnfreshFlag carry the paging state
 * between these calls.
 */
package com.syradex.jalsalia.activitynew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.activity.BaseActivity;
import com.syradex.jalsalia.activity.RoutePlanDemo;
import com.syradex.jalsalia.adapter.StoreListAdapter;
import com.syradex.jalsalia.exception.BizException;
import com.syradex.jalsalia.newmodel.BaseResponse;
import com.syradex.jalsalia.newmodel.GetStoreList;
import com.syradex.jalsalia.newmodel.object.BrandShopObject;
import com.syradex.jalsalia.webservice.ServiceHelper;
import com.syradex.jalsalia.widget.PullListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewStoreListActivity extends BaseActivity implements View.OnClickListener, PullListView.OnUpdateListListener, AdapterView.OnItemClickListener{

	/**
	 * Zero-based page index. The request offset is page × 150, so page 2 asks from offset 300.
	 */
	private int mCurrnetPage=0;
	private final int MAX_PAGE_SIZE=150;
	/**
	 * Total store count reported by the server. onLoadMore uses it to decide whether another page
	 * exists.
	 */
	private int maxCount;
	/**
	 * Set after the first load, so later onResume calls do not fetch again.
	 */
	private boolean hadLoadendflag;
	private PullListView listview;
	private List<BrandShopObject> feeds;
	private StoreListAdapter adapter;
	private String mSn;
	public NewStoreListActivity() {
		super();
	}
	public NewStoreListActivity(Context context, AttributeSet attrs) {
		super();
		init();
	}
	public NewStoreListActivity(Context context, String sn) {
		super();
		mSn=sn;
		init();
	}
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
			// Missing extras throw here and the exception is swallowed. That leaves mSn null, so
			// the fixed default sn below is used.
			Bundle bundle = getIntent().getExtras();
			mSn = bundle.getString("sn");
		}catch(Exception e) {}
		if (mSn == null) {
			mSn="10000788";
		}
		init();
	}
	@Override
	public void onResume() {
		super.onResume();
		loadData();
	}

	private void loadData() {
		if (!hadLoadendflag) {
			getStoreList();
			hadLoadendflag = true;
		}
	}
	@Override
	public void onPause() {
		listview.relese();
		super.onPause();
	}
	private BaseResponse<GetStoreList> GetStoreListData() throws JsonSyntaxException,AssertionError, IOException, BizException {  
		Map<String, Object> paras = new HashMap<String, Object>();
		paras.put("service", "o2o.getStoreList.get");
		paras.put("limit", MAX_PAGE_SIZE);
		paras.put("offset", mCurrnetPage * MAX_PAGE_SIZE);
		paras.put("brand_sn", mSn);
		paras.put("lng", AppContent.getInstance().getLng());
		paras.put("lat", AppContent.getInstance().getLat());
		return (BaseResponse) ServiceHelper.getInstance().getData(paras,
				new TypeToken<BaseResponse<GetStoreList>>() {
				}.getType());

	}
	private void getStoreList() {
		async(GET_SHOP_LIST);
	}
	private void finishRefresh() {
		// 做出刷新完成的操作
		listview.onRefreshComplete();
		listview.onLoadMoreComplete();
		mOnfreshFlag = false;
	}
	private void init(){
		setContentView(R.layout.storelist);
		listview=(PullListView)findViewById(R.id.list_main);
		listview.setonRefreshListener(this);
		feeds=new ArrayList<BrandShopObject>();
		adapter=new StoreListAdapter(feeds, this);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		
	}
	@Override
	public void onClick(View v) {

		
	}
	@Override
	public void onRefresh() {
		mOnfreshFlag=true;
		mCurrnetPage = 0;
		getStoreList();
	}
	@Override
	public void onLoadMore() {
		// Loads the next page only if it would start below the total. With maxCount 320, pages 1
		// and 2 (offsets 150 and 300) are fetched, but page 3 (offset 450) is not.
		if ((mCurrnetPage + 1) * MAX_PAGE_SIZE < maxCount){
			mCurrnetPage++;
			getStoreList();
		}else{
			listview.onLoadMoreComplete();
			Toast.makeText(this, "当前无更多门店数据", Toast.LENGTH_SHORT).show();
		}
		
	}
	private boolean mOnfreshFlag;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent=new Intent(this,RoutePlanDemo.class);
		// List positions are one ahead of feeds indices, so position 1 opens feeds[0]. The store
		// object is passed as the "loc" extra.
		intent.putExtra("loc", feeds.get(position-1));
		startActivity(intent);
		
	}

	private final int GET_SHOP_LIST=0;
	@Override
	public Object onConnection(int action, Object... params) throws Exception {
		// The action is ignored, so every async request here fetches a store page.
		return GetStoreListData();
	}

	@Override
	public void onCancel(int action, Object... params) {
		hideLoading();
		finishRefresh();
	}
	@SuppressWarnings("unchecked")
	@Override
	public void onProcessData(int action, Object data, Object... params) throws Exception {
		final BaseResponse<GetStoreList> result = (BaseResponse<GetStoreList>) data;
		if (result.getCode() == 0) { // success
			// After a pull-to-refresh, the old rows are cleared before page 0 is added. During
			// load-more the flag is false and the page is appended.
			if(mOnfreshFlag)
			feeds.clear();
			maxCount = result.getData().getAmount();
			if (result.getData().getList() != null) {
				feeds.addAll(result.getData().getList());
			}
			adapter.notifyDataSetChanged();
		}
		// Runs even when the code is not 0, so the pull indicators and the refresh flag are always
		// reset after a response.
		finishRefresh();
	}
}
