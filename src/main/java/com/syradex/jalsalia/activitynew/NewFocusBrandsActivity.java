/*
 * Shows the signed-in user's favourite brands in a list, and lets the user open a brand's detail
 * page or remove the brand from favourites. Each fetch or removal starts with async and an action
 * code. onConnection makes the matching BrandService call with the user's token, and onProcessData
 * applies the result to feeds and the adapter. onException reveals the network-failure view
 * instead. The list is fetched on every onResume, from the refresh button, and after one specific
 * activity result.
 */
package com.syradex.jalsalia.activitynew;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.activity.BaseActivity;
import com.syradex.jalsalia.adapter.FocusBrandsListAdapter;
import com.syradex.jalsalia.newmodel.FocusBrandsResp;
import com.syradex.jalsalia.userdata_push.UserInfoManager;
import com.syradex.jalsalia.util.ToastUtils;
import com.jalsalia.sdk.exception.JalsaLiaException;
import com.jalsalia.sdk.middleware.model.syradex.FavorBrandListResult;
import com.jalsalia.sdk.middleware.service.BrandService;
import com.jalsalia.sdk.rest.BaseApi;
import com.jalsalia.sdk.rest.RestList;
import com.jalsalia.sdk.rest.RestResult;
import com.jalsalia.sdk.rest.JalsaliaService;
import com.jalsalia.sdk.util.JsonUtils;
import com.jalsalia.sdk.viplog.CpPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * @Description: all the focus brands List
 */
public class NewFocusBrandsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	public static final String LOGIN_TO_ID = "favor_brand_list";

	private ListView mListView;
	private FocusBrandsListAdapter mAdapter;
	private List<FavorBrandListResult> feeds;
	private Button go_next;
    private Button mRefreshBtn;
	
	private View netFailedView;
	private View noDataView;
    //fetch list
    private static final int GET_FOCUS_BRANDS_DATA = 100;
    //remove brand from list
    private static final int REMOVE_BRAND_FAVOR = 200;

    private static final String LOG_TAG = "FAVOR";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is inflated before super.onCreate, which runs only at the end of this method,
		// so every findViewById below already has views to find.
		setContentView(R.layout.focus_brands_layout);
		setTitleText("我关注的品牌");
		findViewById(R.id.title_back_btn).setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.listview);
		feeds = new ArrayList<FavorBrandListResult>();
		int width = AppContent.getInstance().getScreentWidth();
		// Both row clicks and delete-button clicks come back to this activity's onItemClick, which
		// tells them apart by the clicked view's id.
		mAdapter = new FocusBrandsListAdapter(feeds, NewFocusBrandsActivity.this, R.layout.focus_brand_list_item, width);
		mListView.setAdapter(mAdapter);
        mAdapter.setOnitemClickListener(this);
        mAdapter.setOnitemDelClickListener(this);
		
		//empty page
		noDataView = findViewById(R.id.no_date_view);
		mListView.setEmptyView(noDataView);
		// The empty view is hidden right after it is attached, so the no-data page does not flash
		// before the first fetch returns. The list view updates its visibility again when the
		// adapter reports changes.
		mListView.getEmptyView().setVisibility(View.GONE);
		
		//go next button
		go_next = (Button) findViewById(R.id.go_next);
		go_next.setOnClickListener(this);
		
		//netFailedView
		netFailedView = findViewById(R.id.network_connect_failed_view);
		// Starts hidden. onException shows it, and any non-null fetch response hides it again.
		netFailedView.setVisibility(View.GONE);
		
		//refresh button 
		mRefreshBtn = (Button) findViewById(R.id.refresh);
		mRefreshBtn.setOnClickListener(this);
		lp_account = new CpPage("page_youwu_collect_brand");
		super.onCreate(savedInstanceState);
	}

    @Override
    public Object onConnection(int action, Object... params) throws Exception {
        Object result=null;
        // The action code given to async picks the request. Any other code returns null.
        switch (action) {
            case GET_FOCUS_BRANDS_DATA:
                // Both requests pass the current user's token id and the same constant 5 as their
                // last argument.
                result = new BrandService(this).getFavorBrandList(UserInfoManager.getInstance().getmUserToken().getTokenId(), 5);
                break;
            case REMOVE_BRAND_FAVOR:
                // params[0] is the brand passed from onItemClick. onProcessData removes that same
                // brand from feeds.
                FavorBrandListResult delBrandInfo = (FavorBrandListResult) params[0];
                result = new BrandService(this).removeBrandFavor(UserInfoManager.getInstance().getmUserToken().getTokenId(), delBrandInfo.getSn(),5);
                break;
        }
        return result;
    }

    @Override
	public void onProcessData(int action, Object data, Object... params) throws Exception {
        switch (action) {
            case GET_FOCUS_BRANDS_DATA:
                if (data != null) {
                    netFailedView.setVisibility(View.GONE);
                    RestList<FavorBrandListResult> result = (RestList<FavorBrandListResult>) data;
                    // Code 1 is success. Any other code toasts the server's msg and keeps the old
                    // list. A null response does nothing, so the failure view stays as it was.
                    if (result.code == 1) {
                        // feeds is replaced by the server's list and handed to the adapter. This
                        // keeps feeds and the adapter on the same list, so the later feeds.remove
                        // changes what the adapter draws.
                        feeds = (ArrayList<FavorBrandListResult>) result.data;
                        mAdapter.setData(feeds);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(this, result.msg);
                    }
                }
                break;
            case REMOVE_BRAND_FAVOR: {
                FavorBrandListResult brand = (FavorBrandListResult) params[0];
                if (data != null) {
                    RestResult<HashMap> result = (RestResult<HashMap>)data;
                    if (result.code == 1) {
                        //remove success
                        //remove the item
                        HashMap retData = result.data;
                        // The response maps brand sn to a status, and this brand's entry decides
                        // the outcome. A missing or non-numeric entry becomes -1.
                        Object favResult = retData.get(brand.getSn());
                        int resultCode = favResult instanceof Number ? ((Number) favResult).intValue() : -1;
                        Log.d(LOG_TAG, "remove brand:"+brand.getSn()+" favor result : "+favResult);
                        // For example, status 0 toasts "cancelled" and drops the row, and 1 toasts
                        // "cancel failed". Status 2, -1 or any other number toasts "brand does not
                        // exist" and keeps the row.
                        switch (resultCode) {
                            case 0:
                                ToastUtils.showToast(this, "已取消");
                                feeds.remove(brand);
                                mAdapter.notifyDataSetChanged();
                                break;
                            case 2:
                                ToastUtils.showToast(this, "该品牌不存在");
                                break;
                            case 1:
                                ToastUtils.showToast(this, "取消失败");
                                break;
                            default:
                                ToastUtils.showToast(this, "该品牌不存在");
                                break;
                        }

                    } else {
                        // A response code other than 1 fails the removal as a whole, and the row
                        // stays.
                        ToastUtils.showToast(this, "取消失败");
                    }
                }
                break;
            }
            default:
                break;
        }
		super.onProcessData(action, data, params);
	}

	/**
	 * 错误
	 */
	@Override
	public void onException(int action, Exception exception, Object... params) {
		//show the network failed view
		netFailedView.setVisibility(View.VISIBLE);
		// Any failed action, including a removal, shows the network-failure view.
		super.onException(action, exception, params);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	class GetFocusListParams {
		public String b_id;
	}

	/**
	 * Builds a request to the /user/fav/list service with {b_id: "5"} serialised as JSON under
	 * "data", and returns the parsed list. A JSONException is printed and yields null.
	 */
	private ArrayList<FocusBrandsResp> doGetFocusBrandsList() throws JalsaLiaException {
		GetFocusListParams params = new GetFocusListParams();
		params.b_id = "5";
		BaseApi baseApi = new BaseApi() {

			@Override
			public String getService() {
				return "/user/fav/list";
			}
		};
		//convert the params to json
		baseApi.setParam("data", JsonUtils.parseObj2Json(params));
		ArrayList<FocusBrandsResp> res = null;
		try {
			//http access.
			res = JalsaliaService.getResult2List(this, baseApi.getRequest(), FocusBrandsResp.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return res;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_btn:
			finish();
			break;
		case R.id.refresh:

            // Refetches the list. A non-null response also hides the failure view.
            async(GET_FOCUS_BRANDS_DATA);
			break;
		case R.id.go_next:
			//go to next activity
			Intent intent = new Intent(this, NearByActivity.class);
			startActivity(intent);
			break;
		}
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked child view's id, not the row, decides between opening the brand and removing
        // it.
        switch (view.getId()) {
            case R.id.ll_content:
                FavorBrandListResult resp = feeds.get(position);
                Intent intent = new Intent();
                intent.setClass(this, BrandDetailWebActivy.class);
                intent.putExtra("brand_id", resp.getId());
                intent.putExtra("brand_name", resp.getName());
                // The detail page receives the brand's id, name and sn under these three keys.
                intent.putExtra("brand_sn", resp.getSn());
                startActivity(intent);
                break;
            case R.id.button1:
                //cancel button
                //remove favor
                async(REMOVE_BRAND_FAVOR, feeds.get(position));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10024 together with result code 10 reloads the list. Every other
        // result closes this screen.
        if (requestCode == 10024 && resultCode==10) {
            async(GET_FOCUS_BRANDS_DATA);
        } else {
            this.finish();
        }
    }

    @Override
    protected void onResume() {
        // Fetches on every resume, including the first one after onCreate, so the list is reloaded
        // whenever the screen comes back into view.
        async(GET_FOCUS_BRANDS_DATA);
        super.onResume();
    }
}
