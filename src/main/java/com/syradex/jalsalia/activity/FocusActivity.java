/*
 * Shows the user's followed brands in a pull-to-refresh list split over two tabs, each with its
 * own list, page counter and total. Both lists come from the same paged service call and differ
 * only in is_activity: 0 for tab 0 and 1 for tab 1. Each response either replaces its list (page
 * 0) or appends to it, then refreshes the one shared adapter. The tab bar swaps which list the
 * adapter shows, and refresh, load-more and item clicks act on the current tab's list. Both lists
 * reload from page 0 on every resume after a pause, and a broadcast empties them in between.
 */
package com.syradex.jalsalia.activity;

import com.syradex.jalsalia.userdata_push.UserInfoManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.brand.detail.ui.activity.BrandDetailActivity;
import com.syradex.jalsalia.adapter.BrandListAdapter;
import com.syradex.jalsalia.exception.BizException;
import com.syradex.jalsalia.newmodel.BaseResponse;
import com.syradex.jalsalia.newmodel.GetNearestShop;
import com.syradex.jalsalia.newmodel.object.BrandShopObject;
import com.syradex.jalsalia.util.ErrLogShowUtil;
import com.syradex.jalsalia.webservice.ServiceAsynTask;
import com.syradex.jalsalia.webservice.ServiceHelper;
import com.syradex.jalsalia.widget.PullListView;
import com.syradex.jalsalia.widget.SimpleNavigationBar;
import com.jalsalia.sdk.viplog.CpPage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FocusActivity extends BaseActivity implements View.OnClickListener,
		PullListView.OnUpdateListListener, AdapterView.OnItemClickListener,
		SimpleNavigationBar.tableSelectListener {

	private ImageButton mBackBtn;

	private PullListView listview;
	/**
	 * feeds backs tab 0 and feeds2 backs tab 1; the single adapter points at whichever one the
	 * current tab shows.
	 */
	private List<BrandShopObject> feeds, feeds2;

	private BrandListAdapter adapter;

	/**
	 * Total item counts from the last response for each tab, which onLoadMore compares against the
	 * pages already loaded.
	 */
	private int mAmount, mAmount2;
	/**
	 * Zero-based page indexes; each page holds 100 items, so a request's offset is the page times
	 * 100.
	 */
	protected int mCurrnetPage, mCurrnetPage2;

	/**
	 * pauseFlag starts true so the first onResume loads both tabs; onPause sets it again so each
	 * return reloads from page 0.
	 */
	private boolean hadLoadendflag, pauseFlag = true;

	private BroadcastReceiver mRefreshReceiver;
	private SimpleNavigationBar nav;
	private TextView mTitleView;

	private final String[] titles = { "全部品牌", "门店优惠" };
	private int[] bgs = { R.drawable.corner_menu1,
			R.drawable.corner_menu3 };
	private int mCurrentTab = 0;

	/**
	 * Set by the refresh broadcast after it empties the lists, so the next onResume redraws the
	 * adapter.
	 */
	protected boolean mHadUpdateFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		init();
		registerRefreshLisener();

		lp_account = new CpPage("page_youwu_collect_brand");
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// loadData must run before pauseFlag is cleared, because it only fetches while the flag is
		// still true.
		loadData();
		pauseFlag = false;

		if (mHadUpdateFlag) {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			mHadUpdateFlag = false;
		}
	}

	@Override
	protected void onPause() {
		pauseFlag = true;
		super.onPause();

	}

	// reloads both lists only when coming back from a paused state
	private void loadData() {
		if (pauseFlag) {
			mCurrnetPage = 0;
			mCurrnetPage2 = 0;
			getNearByShopList();
			this.getNearByShopListActive();
		}
	}

	private void getNearByShopList() {

		new ServiceAsynTask<BaseResponse<GetNearestShop>>() {

			@Override
			protected BaseResponse<GetNearestShop> callService()
					throws IOException, JsonParseException, BizException {
				Map<String, Object> paras = new HashMap<String, Object>();
				paras.put("service", "o2o.getfavlist.get");
				paras.put("limit", 100);
				// Example: page 2 requests offset 200 with limit 100.
				paras.put("offset", mCurrnetPage * 100);
				paras.put("city", AppContent.getInstance()
						.getCurrentSelectCity());
				paras.put("lng", AppContent.getInstance().getLng());
				paras.put("lat", AppContent.getInstance().getLat());
				paras.put("user_id", UserInfoManager.getInstance().getUserID());
				// is_activity 0 selects the tab 0 list; the otherwise identical request for tab 1
				// sends 1.
				paras.put("is_activity", 0);
				return (BaseResponse<GetNearestShop>) ServiceHelper
						.getInstance()
						.getData(
								paras,
								new TypeToken<BaseResponse<GetNearestShop>>() {
								}.getType());
			}

			@Override
			protected void runWithResult(BaseResponse<GetNearestShop> result)
					throws Exception {
				hideLoading();
				if (result.getCode() == 0) {

					// The total is stored before the list is merged so onLoadMore can tell whether
					// another page exists.
					mAmount = result.getData().getAmount();
					if (feeds == null) {
						feeds = result.getData().getList();

						adapter = new BrandListAdapter(feeds, FocusActivity.this);

					} else {
						// Page 0 means a refresh or resume, so the old rows are dropped; later
						// pages append behind them.
						if (mCurrnetPage == 0) {
							feeds.clear();
						}

						if (null != result.getData().getList()) {
							feeds.addAll(result.getData().getList());
						}

					}
					adapter.notifyDataSetChanged();

				} else {
					ErrLogShowUtil.showErrowLog(FocusActivity.this,
							result.getMessage());
				}
				finishRefresh();
			}

			@Override
			protected void runWithError(BaseResponse<GetNearestShop> result,
					int iErrorCode) throws Exception {
				// Undoes the increment made by onLoadMore so the next attempt requests the same
				// offset again.
				if (mCurrnetPage > 0) {
					mCurrnetPage--;
				}
				ErrLogShowUtil.showErrowLog(FocusActivity.this, iErrorCode);
				hideLoading();
				finishRefresh();
			}
		}.execute();
	}

	private void getNearByShopListActive() {
		new ServiceAsynTask<BaseResponse<GetNearestShop>>() {

			@Override
			protected BaseResponse<GetNearestShop> callService()
					throws IOException, JsonParseException, BizException {
				Map<String, Object> paras = new HashMap<String, Object>();
				paras.put("service", "o2o.getfavlist.get");
				paras.put("limit", 100);

				paras.put("offset", mCurrnetPage2 * 100);
				paras.put("city", AppContent.getInstance()
						.getCurrentSelectCity());
				paras.put("lng", AppContent.getInstance().getLng());
				paras.put("lat", AppContent.getInstance().getLat());
				paras.put("user_id", UserInfoManager.getInstance().getUserID());
				paras.put("is_activity", 1);
				return (BaseResponse<GetNearestShop>) ServiceHelper
						.getInstance()
						.getData(
								paras,
								new TypeToken<BaseResponse<GetNearestShop>>() {
								}.getType());
			}

			@Override
			protected void runWithResult(BaseResponse<GetNearestShop> result)
					throws Exception {
				hideLoading();
				if (result.getCode() == 0) {
					mAmount2 = result.getData().getAmount();
					if (feeds2 == null) {
						feeds2 = result.getData().getList();
					} else {
						if (mCurrnetPage2 == 0) {
							feeds2.clear();
						}

						if (null != result.getData().getList()) {
							feeds2.addAll(result.getData().getList());
						}

					}

					// The adapter is notified even while tab 0 is showing; it redraws whichever
					// list it currently holds.
					adapter.notifyDataSetChanged();

				} else {
					ErrLogShowUtil.showErrowLog(FocusActivity.this,
							result.getMessage());
				}
				finishRefresh();
			}

			@Override
			protected void runWithError(BaseResponse<GetNearestShop> result,
					int iErrorCode) throws Exception {
				if (mCurrnetPage2 > 0) {
					mCurrnetPage2--;
				}
				ErrLogShowUtil.showErrowLog(FocusActivity.this, iErrorCode);
				hideLoading();
				finishRefresh();
			}
		}.execute();
	}

	private void finishRefresh() {
		// Ends both the load-more and the pull-down indicators, since either gesture may have
		// started this request.
		listview.onLoadMoreComplete();
		listview.onRefreshComplete();
	}

	private void init() {

		setContentView(R.layout.findder);
		listview = (PullListView) findViewById(R.id.list_main);
		listview.setonRefreshListener(this);
		// An empty list and adapter exist before any response arrives, so the response handlers
		// clear and fill this same list.
		feeds = new ArrayList<BrandShopObject>();
		adapter = new BrandListAdapter(feeds, this);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		mTitleView = (TextView) findViewById(R.id.textview_title);
		mTitleView.setText("我关注品牌");

		nav = (SimpleNavigationBar) findViewById(R.id.bot_nav);
		nav.setMaxSize(2);
		nav.setButtonString(titles);
		nav.setOnTableChangeListener(this);
		nav.setRadioTextColor(this.getResources().getColorStateList(
				R.drawable.tab_text_p_w));

		nav.setItemImage(bgs);
		nav.setCurrentTab(0);

		mBackBtn = (ImageButton) findViewById(R.id.title_back_btn);
		mBackBtn.setImageResource(R.drawable.arrow_left);
		mBackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FocusActivity.this.finish();
			}
		});

		// Looks up the same button as mBackBtn; when the flag extra equals 1, its listener is
		// replaced by another that also finishes the activity.
		ImageButton leftBtn = (ImageButton) this.findViewById(R.id.title_back_btn);
		Intent intent = this.getIntent();
		if (intent != null) {
			if (intent.getIntExtra("flag", 0) == 1) {
				leftBtn.setImageResource(R.drawable.arrow_left);
				leftBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
			}
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onRefresh() {

		// Refresh applies only to the visible tab: its page goes back to 0, so the response
		// replaces that tab's rows.
		if (mCurrentTab == 0) {
			mCurrnetPage = 0;
			mOnrefreshFlag = true;
			getNearByShopList();
		} else if (mCurrentTab == 1) {
			mCurrnetPage2 = 0;
			mOnrefreshFlag2 = true;
			getNearByShopListActive();
		}

	}

	@Override
	public void onLoadMore() {
		if (mCurrentTab == 0) {
			// Another page exists only if the total exceeds what pages 0 through the current one
			// cover. Example: with 250 items, pages 1 and 2 are fetched; at page 2, 250 is not
			// above 300, so the no-more-data toast shows.
			if (mAmount > (mCurrnetPage + 1) * 100) {
				mCurrnetPage++;
				getNearByShopList();
			} else {
				listview.onLoadMoreComplete();
				Toast.makeText(this, "当前无更多数据", Toast.LENGTH_SHORT).show();
			}

		} else if (mCurrentTab == 1) {
			if (mAmount2 > (mCurrnetPage2 + 1) * 100) {
				mCurrnetPage2++;
				getNearByShopListActive();

			} else {
				listview.onLoadMoreComplete();
				Toast.makeText(this, "当前无更多数据", Toast.LENGTH_SHORT).show();
			}

		}
	}

	private boolean mOnrefreshFlag, mOnrefreshFlag2;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, BrandDetailActivity.class);
		BrandShopObject barCode = null;
		if (mCurrentTab == 0) {
			// List position 0 is not a data row, so position 1 maps to index 0 of the current
			// tab's list.
			barCode = feeds.get(position - 1);
		} else {
			barCode = feeds2.get(position - 1);
		}
		intent.putExtra("sn", barCode.brand_sn);
		// Only brands with is_activities equal to 1 pass their act_id; all others send -1.
		if (barCode.is_activities == 1) {
			intent.putExtra("act_id", barCode.act_id);
		} else {
			intent.putExtra("act_id", -1);
		}

		intent.putExtra("brand_name", barCode.brand_name);// 品牌别名
		intent.putExtra("brand_id", barCode.brand_id);// 品牌id

		startActivity(intent);

	}

	@Override
	public void onTableChange(int tab, int oldTab) {
		mCurrentTab = tab;
		if (tab == 0) {
			adapter.setData(feeds);
			adapter.notifyDataSetChanged();
		} else if (tab == 1) {

			// The first switch to tab 1 with no list yet installs an empty list and fetches it;
			// later switches just show the stored list.
			if (feeds2 == null) {
				feeds2 = new ArrayList<BrandShopObject>();
				adapter.setData(feeds2);
				getNearByShopListActive();
			} else {
				adapter.setData(feeds2);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onDestroy() {
		unRegisterRefreshReceiver(this);
		super.onDestroy();
	}

	private void registerRefreshLisener() {
		mRefreshReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// Clears the lists in place, keeping the adapter's reference to them, and leaves
				// the redraw to onResume via mHadUpdateFlag.
				if (null != intent) {
					if (feeds != null) {
						feeds.clear();
					}
					if (feeds2 != null) {
						feeds2.clear();
					}
					mHadUpdateFlag = true;

				}

			}
		};

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.jalsalia.community.reloin");
		// Maximum priority makes this receiver run first when the action arrives as an ordered
		// broadcast.
		filter.setPriority(Integer.MAX_VALUE);
		registerReceiver(mRefreshReceiver, filter);
	}

	private void unRegisterRefreshReceiver(Context context) {
		// unregisterReceiver throws if the receiver is not registered; the exception is logged so
		// onDestroy still reaches super.
		try {
			context.unregisterReceiver(mRefreshReceiver);
		} catch (Exception e) {
			Log.e(e.toString(), e.getMessage());
		}
	}
}
