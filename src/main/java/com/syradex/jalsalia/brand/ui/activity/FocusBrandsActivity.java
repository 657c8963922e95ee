/*
 * Shows the user's favourited brands in a list. The user token and secret are copied from Session
 * in initData and passed to BrandController with each request; requestData runs on every onResume,
 * switching between the loading, error and data views and replacing feeds and the adapter data
 * with the returned list. Tapping a row's content opens that brand's detail screen, the back
 * button closes the screen, and go_next opens NearByActivity. removeBrandFavor asks
 * BrandController to drop one favourite and removes its row when the reply code is "0".
 */
package com.syradex.jalsalia.brand.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.brand.BrandCreator;
import com.syradex.jalsalia.brand.detail.BrandDetailCreator;
import com.syradex.jalsalia.brand.model.entity.FavorBrandListEntity;
import com.syradex.jalsalia.brand.ui.adapter.FocusBrandsListAdapter;
import com.syradex.jalsalia.common.Cp;
import com.syradex.jalsalia.sdkwrapper.BaseVaryViewActivityWrapper;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.AndroidUtils;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.session.Session;
import com.synerel.sdk.statistics.CpPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FocusBrandsActivity extends BaseVaryViewActivityWrapper implements View.OnClickListener,
        AdapterView.OnItemClickListener{

    private ListView mListView;
    private View noDataView;
    private View netFailedView;
    /**
     * Rows shared with the adapter; requestData replaces this reference on each response, so later
     * index lookups use the latest list.
     */
    private List<FavorBrandListEntity> feeds;
    private FocusBrandsListAdapter mAdapter;
    private CpPage mCpPage;
    private static final String LOG_TAG = "FAVOR";
    /**
     * Copied from Session once in initData and reused for every request.
     */
    private String mUserToken;
    private String mUserSecret;
    public static final String LOGIN_TO_ID = "favor_brand_list";


    @Override
    protected int provideLayoutResId() {
        return R.layout.focus_brands_layout;
    }

    /**
     * The list view is the view shown as the data view.
     */
    @Override
    public View provideDataView() {
        return findViewById(R.id.listview);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.title_back_btn).setOnClickListener(this);
        findViewById(R.id.go_next).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mUserToken = Session.getUserEntity().userToken;
        mUserSecret = Session.getUserEntity().userSecret;
    }

    @Override
    protected void onResume() {
        // Reloads on every resume, so the list is fresh again after coming back from a brand
        // detail screen or NearByActivity.
        requestData();
        super.onResume();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        mListView = (ListView) findViewById(R.id.listview);
        feeds = new ArrayList<>();
        setTitleText("我关注的品牌");

        AndroidUtils.getDisplayWidth();

        noDataView = findViewById(R.id.no_date_view);

        mAdapter = new FocusBrandsListAdapter(feeds, this);
        mListView.setAdapter(mAdapter);
        mAdapter.setOnitemClickListener(this);
        // The list shows noDataView whenever the adapter is empty; it is hidden at first so it
        // does not appear before the first response arrives.
        mListView.setEmptyView(noDataView);
        mListView.getEmptyView().setVisibility(View.GONE);

        //cp
        mCpPage = new CpPage(Cp.page.COLLECT_BRAND_PAGE);

    }

    /**
     * Enters the page for statistics each time the screen starts, once initView has created
     * mCpPage.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //cp
        if (mCpPage != null)
            CpPage.enter(mCpPage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_btn:
                finish();
                break;
            // Retries the favourites request.
            case R.id.error_refresh:
                requestData();
                break;
            case R.id.go_next:
                Intent intent = new Intent(this, NearByActivity.class);
                startActivity(intent);
                break;
        }
    }

    public void setTitleText(String text) {
        TextView titleTextView = (TextView) findViewById(R.id.textview_title);
        if (titleTextView != null) {
            titleTextView.setText(text);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Only clicks on a row's ll_content open the brand detail; other ids are ignored.
        switch (view.getId()) {
            case R.id.ll_content:
                // Position indexes feeds directly, so it must match the adapter's current rows.
                FavorBrandListEntity resp = feeds.get(position);
                if (resp != null) {
                    // Opens the detail screen with the brand id as a Long, its name, its serial
                    // number and the source string "5".
                    BrandDetailCreator.getBrandDetailFlow().enterBrandActivity(FocusBrandsActivity.this, Long.valueOf(resp.getId()), resp.getName(), resp.getSn(),"5");

                }
                break;
            default:
                break;
        }
    }

    /**
     * Removes one favourite brand by list position. Returns at once when the list is empty;
     * otherwise sends the brand's serial number with the user's token and secret, and the reply is
     * a map keyed by serial number.
     */
    private void removeBrandFavor(final int position) {

        if (feeds == null || feeds.size() <=0) {
            return;
        }

        final FavorBrandListEntity brandInfo = feeds.get(position);

        BrandCreator.getBrandController().removeBrandFavor(brandInfo.getSn(), mUserToken, mUserSecret,
                new VipAPICallback() {

                    @Override
                    public void onFailed(VipAPIStatus exception) {
                        super.onFailed(exception);
                    }


                    @Override
                    public void onSuccess(Object response) {
                        super.onSuccess(response);

                        HashMap<String, String> maps = (HashMap<String, String>) response;

                        // The reply code is read under the serial number of the row at position at
                        // the moment the reply arrives.
                        String result = maps.get(feeds.get(position).getSn());
                        // Code "0" means removed, so the row is dropped and the list redrawn; "1"
                        // is a failed removal; "2" and any other code show the brand-not-found
                        // message.
                        switch (result) {
                            case "0":
                                ToastUtils.showToast("已取消");

                                // Removing shifts later rows up by one, e.g. removing position 1
                                // of 3 rows makes the old row 2 the new row 1.
                                feeds.remove(position);
                                mAdapter.notifyDataSetChanged();
                                break;
                            case "1":
                                ToastUtils.showToast("取消失败");
                                break;
                            case "2":
                                ToastUtils.showToast("该品牌不存在");
                                break;
                            default:
                                ToastUtils.showToast("该品牌不存在");
                                break;
                        }
                    }

                });

    }


    private void requestData() {
        // The loading view stays until one of the callbacks replaces it.
        showLoadingView();
        BrandCreator.getBrandController().getBrandFavorList(mUserToken, mUserSecret,
                new VipAPICallback() {

                    @Override
                    public void onFailed(VipAPIStatus exception) {
                        // A failure shows the error view and a long toast with the status message.
                        showErrorView(FocusBrandsActivity.this);
                        ToastUtils.showLongToast(exception.getMessage());
                        super.onFailed(exception);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        super.onSuccess(response);
                        showDataView();
                        // The response is cast to the favourite list and replaces feeds, so the
                        // adapter and later lookups share the new list.
                        feeds = (List<FavorBrandListEntity>) response;
                        mAdapter.setData(feeds);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

}
