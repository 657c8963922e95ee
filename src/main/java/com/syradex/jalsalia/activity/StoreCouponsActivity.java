/*
 * Shows the user's coupons in one pull-to-refresh list with two tabs, currently valid and history,
 * both sharing a single adapter. Selecting a tab, resuming, pulling to refresh or loading more
 * fetches that tab's coupons from the service with type 1 or 2. dealwithResult then replaces the
 * tab's list field, marks it as refreshed and pushes it into the adapter. Both refreshed flags are
 * reset on every resume, so each tab is fetched again after returning to the screen. A broadcast
 * receiver, registered in onCreate and unregistered in onDestroy, clears both lists when the
 * reload action arrives.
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.brand.detail.ui.activity.BrandDetailActivity;
import com.syradex.jalsalia.adapter.CouponsListAdapter;
import com.syradex.jalsalia.exception.BizException;
import com.jalsalia.sdk.exception.JalsaLiaException;
import com.syradex.jalsalia.newmodel.BaseResponse;
import com.syradex.jalsalia.newmodel.CouponItemInfo;
import com.syradex.jalsalia.util.ErrLogShowUtil;
import com.syradex.jalsalia.webservice.ServiceAsynTask;
import com.syradex.jalsalia.webservice.ServiceHelper;
import com.syradex.jalsalia.widget.PullListView;
import com.syradex.jalsalia.widget.SimpleNavigationBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StoreCouponsActivity extends BaseActivity implements SimpleNavigationBar.tableSelectListener,
        PullListView.OnUpdateListListener {
    /**
     * Its current index (0 or 1) decides which list is shown and which type is requested.
     */
    private SimpleNavigationBar mNavigationBar;
    /**
     * One background drawable per tab, handed to setItemImage.
     */
    private int[] bgs = {R.drawable.corner_menu1, R.drawable.corner_menu3};
    /**
     * Replaced wholesale by dealwithResult on each successful fetch for that tab rather than
     * appended to.
     */
    private ArrayList<CouponItemInfo> validCouponsList;
    private ArrayList<CouponItemInfo> historyRecordsList;
    /**
     * The type values are sent as the "type" request parameter.
     */
    private static final int TYPE_VALID = 1; //有效优惠券
    private static final int TYPE_HISTORY = 2; //历史记录
    /**
     * Tab indexes, mapped to TYPE_VALID and TYPE_HISTORY in onResume, onTableChange, onRefresh and
     * onLoadMore.
     */
    private static final int POSITION_VALID_VIEW = 0;
    private static final int POSITION_HISTORY_VIEW = 1;

    /**
     * Set only after a successful fetch for that tab; onTableChange checks it to decide between
     * showing cached data and fetching again.
     */
    private boolean valListRefreshed = false;
    private boolean hisListRefreshed = false;

    PullListView mListView;
    private CouponsListAdapter mAdapter;
    protected boolean mHadUpdateFlag;
    private BroadcastReceiver mRefreshReceiver;
    /**
     * Used as the navigation bar's maximum size, i.e. the two tabs, not as a list page size.
     */
    private static final int PAGE_SIZE = 2;

    /** 当前浏览的页面 */
    public ContentView mCurreentView;
    Button mRightBtn;
    ImageButton mMenuBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_coupons);
        // The spinner started here is hidden by the first response, which is requested from
        // onResume.
        showLoading();
        // Must run before onResume, which reads mNavigationBar to pick the tab to fetch.
        setResource();
        registerRefreshLisener();
    }

    @Override
    protected void onResume() {
        // Clearing both flags makes the next switch to either tab fetch again instead of reusing
        // the earlier list.
        valListRefreshed = false;
        hisListRefreshed = false; //此部分缓存未做，每次重新请求数据
        // Only the visible tab is fetched here; the other is fetched when it is selected.
        switch(mNavigationBar.getCurrentIndex()){
            case POSITION_VALID_VIEW:
                getData(TYPE_VALID);
                break;
            case POSITION_HISTORY_VIEW:
                getData(TYPE_HISTORY);
                break;
        }
        super.onResume();
    }



    private void setResource() {
        setTitleResource();
        String[] titles = {getResources().getString(R.string.current_valid), getResources().getString(R.string.history_record)};
        mNavigationBar = (SimpleNavigationBar)findViewById(R.id.bot_nav);
        mNavigationBar.setButtonString(titles);
        mNavigationBar.setMaxSize(PAGE_SIZE);
        mNavigationBar.setOnTableChangeListener(this);
        mNavigationBar.setItemImage(bgs);
        mNavigationBar.setRadioTextColor(this.getResources().getColorStateList(R.drawable.tab_text_p_w));

        mListView = (PullListView) findViewById(R.id.list);
        validCouponsList = new ArrayList<CouponItemInfo>();
        historyRecordsList = new ArrayList<CouponItemInfo>();

        // The adapter starts on the valid list, and refreshList later swaps in whichever list is
        // displayed.
        mAdapter = new CouponsListAdapter(validCouponsList,this);
        mListView.setAdapter(mAdapter);
        mListView.setonRefreshListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                List<CouponItemInfo> data = mAdapter.getData();
                // The click position is shifted down by one before indexing the adapter data, so
                // list position 1 maps to the first coupon.
                CouponItemInfo item = data.get(position-1);
                Intent intent = new Intent();
                intent.setClass(StoreCouponsActivity.this, BrandDetailActivity.class);
                intent.putExtra("act_id", item.getAct_id());
                intent.putExtra("sn", item.getBrand_sn());
                startActivity(intent);
            }
        });
        mNavigationBar.setCurrentTab(POSITION_VALID_VIEW);
    }

    private void setTitleResource() {
        mRightBtn = (Button)findViewById(R.id.go_right);
        mRightBtn.setText("清空");
        mRightBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        mRightBtn.setVisibility(View.GONE);
        TextView titleView = (TextView)findViewById(R.id.textview_title);
        titleView.setText(R.string.store_coupons);
        ImageButton back = (ImageButton)findViewById(R.id.go_back);
        back.setImageResource(R.drawable.arrow_left);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

   // 导航条点击事件
    @Override
    public void onTableChange(int newTable, int oldTable) {
        // A tab not yet fetched shows its current list at once, which may be empty, then shows the
        // spinner and requests fresh data; a fetched tab only swaps the displayed list.
        switch(newTable){
            case POSITION_VALID_VIEW:
                if(!valListRefreshed) {
                    showLoading();
                    refreshList(validCouponsList);
                    getData(TYPE_VALID);
                }else {
                    refreshList(validCouponsList);
                }
                break;
            case POSITION_HISTORY_VIEW:
                if(!hisListRefreshed) {
                    showLoading();
                    refreshList(historyRecordsList);
                    getData(TYPE_HISTORY);
                }else {
                    refreshList(historyRecordsList);
                }
                break;
        }
    }

    /**
     * 获取我的优惠券
     * @param type 1 有效优惠券 2 历史记录
     */
    private void getData(final int type){
        // callService builds the request map and returns the parsed response; both callbacks stop
        // the spinner and pull gestures and then hand the response to dealwithResult.
        ServiceAsynTask<BaseResponse<ArrayList<CouponItemInfo>>> serviceAsynTask = new ServiceAsynTask<BaseResponse<ArrayList<CouponItemInfo>>>(){

            @Override
            protected BaseResponse<ArrayList<CouponItemInfo>> callService()
                    throws IOException, JsonParseException, AssertionError,
                    BizException {

                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("service", "o2o.getMyCards.get");
                map.put("user_id", UserInfoManager.getInstance().getUserID());
                map.put("type", type);
                // The TypeToken carries the full generic type so the response is parsed into a
                // BaseResponse holding a list of CouponItemInfo.
                BaseResponse<ArrayList<CouponItemInfo>> result =(BaseResponse<ArrayList<CouponItemInfo>>) ServiceHelper.getInstance().getData(map,
                        new TypeToken<BaseResponse<ArrayList<CouponItemInfo>>>() {
                        }.getType());

                return result;
            }

            @Override
            protected void runWithResult(BaseResponse<ArrayList<CouponItemInfo>> result)
                    throws Exception {
                hideLoading();
                finishRefresh();
                dealwithResult(result, type);

            }

            @Override
            protected void runWithError(BaseResponse<ArrayList<CouponItemInfo>> result, int iErrorCode)
                    throws Exception {
                hideLoading();
                finishRefresh();
                // Errors go through the same handler, which shows a message for a null response or
                // a non-zero code.
                dealwithResult(result, type);
            }
        };
        serviceAsynTask.execute();


    }

    /**
     * A null response shows error 0, code 0 stores and displays the data, and any other code shows
     * the message derived from code and message. For example, type 2 with code 0 and two items
     * sets historyRecordsList to those two, sets hisListRefreshed, and the adapter shows two rows.
     */
    private void dealwithResult(BaseResponse<ArrayList<CouponItemInfo>> result, int type) {
        if(result == null) {
            ErrLogShowUtil.showErrowLog(StoreCouponsActivity.this, 0);
        }else if(result.getCode() ==0) {
            // getData() may be null. The tab then gets an empty list, so the display is cleared
            // rather than left showing the other tab's coupons.
            ArrayList<CouponItemInfo> resultList = result.getData();
            if(resultList == null) {
                resultList = new ArrayList<CouponItemInfo>();
            }
            switch (type) {
                case TYPE_VALID:
                    validCouponsList = resultList;
                    valListRefreshed = true;
                    break;
                case TYPE_HISTORY:
                    historyRecordsList = resultList;
                    hisListRefreshed = true;
                    break;
            }
            // The fetched list is shown whatever tab is current when the response arrives.
            refreshList(resultList);
        }else {
            ErrLogShowUtil.showErrowLog(StoreCouponsActivity.this, JalsaLiaException.getErrorTipMessage(result.getCode(), result.getMessage()));
        }
    }

    /**
     * 用传入的列表刷新显示，为null时不变
     * @param result 要显示的优惠券列表
     */
    private void refreshList(ArrayList<CouponItemInfo> result) {
        // A null argument leaves the adapter and its current rows untouched.
        if(result != null) {
            mAdapter.setData(result);
            mAdapter.notifyDataSetChanged();
            mListView.invalidate();
        }

    }

    @Override
    public void onRefresh() {
        int index = mNavigationBar.getCurrentIndex();
        // Any index other than 0 is treated as the history tab.
        int type = index == POSITION_VALID_VIEW ? TYPE_VALID : TYPE_HISTORY;
        getData(type);
    }

    @Override
    public void onLoadMore() {

        int index = mNavigationBar.getCurrentIndex();
        int type = index == POSITION_VALID_VIEW ? TYPE_VALID : TYPE_HISTORY;
        // This re-requests the whole list for the tab, with no offset, so it replaces the rows
        // rather than appending.
        getData(type);
        // Load-more is completed immediately; finishRefresh completes it again when the response
        // arrives.
        mListView.onLoadMoreComplete();
    }


    private void finishRefresh() {
        // Both completions are called so the list stops whichever gesture, pull or load-more,
        // started the request.
        mListView.onRefreshComplete();
        mListView.onLoadMoreComplete();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so the receiver does not outlive the activity.
        unRegisterRefreshReceiver(this);
        super.onDestroy();
    }
    private void registerRefreshLisener(){
        mRefreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                
                // Any delivered intent passing the filter clears both cached lists in place and
                // sets mHadUpdateFlag; refreshed flags and the adapter are not touched here.
                if( intent!=null){
                    
                    if(validCouponsList != null) {
                        validCouponsList.clear();
                    }
                    if(historyRecordsList != null) {
                        historyRecordsList.clear();
                    }
                    mHadUpdateFlag = true;
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.jalsalia.community.reloin");
        // Maximum priority places this receiver first when the action is sent as an ordered
        // broadcast.
        intentFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(mRefreshReceiver, intentFilter);
    }

    private void unRegisterRefreshReceiver(Context context) {
        // unregisterReceiver throws IllegalArgumentException for an unregistered receiver; the
        // catch logs it so onDestroy still completes.
        try {
            context.unregisterReceiver(mRefreshReceiver);
        } catch (Exception e) {
            Log.e(e.toString(), e.getMessage());
        }
    }
}
