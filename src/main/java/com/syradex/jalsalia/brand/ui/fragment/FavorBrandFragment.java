/*
 * Lists the brands the user follows and lets the user open a brand or unfollow it. initData reads
 * the session's user token and secret once and builds an empty adapter. Every onResume calls
 * requestData, which fetches the favorite brands with those credentials and replaces feeds. A long
 * press on any item asks for confirmation. removeBrandFavor then sends the brand's sn, and when
 * the reply for that sn is "0" it removes the matching entry from feeds and refreshes. If the list
 * request fails, an error view is shown whose retry calls requestData again.
 */
package com.syradex.jalsalia.brand.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.brand.BrandCreator;
import com.syradex.jalsalia.brand.detail.BrandDetailCreator;
import com.syradex.jalsalia.brand.model.entity.FavorBrandListEntity;
import com.syradex.jalsalia.brand.ui.adapter.FocusBrandsListAdapter;
import com.syradex.jalsalia.sdkwrapper.BaseVaryViewFragmentWrapper;
import com.syradex.jalsalia.ui.activity.MainPageFragmentActivity;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.customui.dialog.CustomDialogBuilder;
import com.synerel.sdk.session.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FavorBrandFragment extends BaseVaryViewFragmentWrapper implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private ListView mListView;
    private List<FavorBrandListEntity> feeds;
    /**
     * Read only in initData from the session. requestData and removeBrandFavor both send these
     * stored values, so a session change after initData is not seen here.
     */
    private String mUserToken;
    private String mUserSecret;
    private View noDataView;
    private FocusBrandsListAdapter mAdapter;

    @Override
    protected int provideLayoutResId() {
        return R.layout.focus_brands_layout;
    }

    @Override
    public View provideDataView() {
        return findViewById(R.id.listview);
    }

    @Override
    protected void initListener() {
        this.findViewById(R.id.go_next).setOnClickListener(this);
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        mUserToken = Session.getUserEntity().userToken;
        mUserSecret = Session.getUserEntity().userSecret;

        feeds = new ArrayList<>();
        mAdapter = new FocusBrandsListAdapter(feeds, getActivity());
        mAdapter.setOnitemClickListener(this);
        mAdapter.setOnItemLongClickListtener(this);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(noDataView);
        // ListView re-evaluates the empty view's visibility whenever the adapter's data changes.
        // It is hidden at this point, before the first fetch.
        mListView.getEmptyView().setVisibility(View.GONE);

    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        mListView = (ListView) this.findViewById(R.id.listview);
        noDataView = this.findViewById(R.id.no_date_view);
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the list is fetched again each time the fragment comes back.
        requestData();
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_next:
                Intent intent = new Intent(getActivity(), MainPageFragmentActivity.class);
                intent.putExtra("main_activity_bar", 1);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * list view item 点击事件 进入品牌详情
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long id) {
        switch (view.getId()) {
            // Only clicks reported with view id ll_content open the brand. Other ids are ignored.
            case R.id.ll_content:     //品牌item点击事件
                FavorBrandListEntity resp = feeds.get(position);
                if (resp != null)
                    BrandDetailCreator.getBrandDetailFlow().enterBrandActivity(getActivity(), Long.valueOf(resp.getId()), resp.getName(),
                            resp.getSn(), "5");
                break;
            default:
                break;

        }

    }

    private void removeBrandFavor(final int position) {
        // The guard skips the request entirely when feeds is null or empty.
        if (feeds != null && feeds.size() > 0) {
            final FavorBrandListEntity brandInfo = feeds.get(position);
            // The request carries the brand's sn together with the token and secret stored in
            // initData.
            BrandCreator.getBrandController().removeBrandFavor(brandInfo.getSn(), mUserToken, mUserSecret, new VipAPICallback() {

                @Override
                public void onFailed(VipAPIStatus status) {
                    // A failed removal only runs the base handling. No toast is shown and feeds
                    // stays as it is.
                    super.onFailed(status);
                }

                @Override
                public void onSuccess(Object data) {
                    super.onSuccess(data);
                    HashMap<String, String> map = (HashMap<String, String>) data;
                    // The brand chosen at request time is used here, since feeds may have changed
                    // before the reply arrives.
                    String value = map.get(brandInfo.getSn());
                    // The reply maps sn to a status string. "0" shows a cancelled toast and
                    // removes the entry, "1" shows a cancel-failed toast, and "2" or any other
                    // value shows a brand-not-found toast.
                    switch (value) {
                        case "0":

                            ToastUtils.showToast("已取消");
                            // Matching is by sn, not position, and stops at the first hit, so at
                            // most one entry is removed. For example, removing sn A from [A, B, A]
                            // leaves [B, A].
                            for (int i = 0; i < feeds.size(); i++) {
                                if (brandInfo.getSn().equals(feeds.get(i).getSn())) {
                                    feeds.remove(i);
                                    break;
                                }
                            }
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

    }

    private void requestData() {
        showLoadingView();
        BrandCreator.getBrandController().getBrandFavorList(mUserToken, mUserSecret, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                showDataView();
                // The reply replaces feeds and goes to the adapter as it is. onItemClick and
                // removeBrandFavor then index this list.
                feeds = (List<FavorBrandListEntity>) data;
                mAdapter.setData(feeds);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                // Retry from the error view calls requestData again, which shows the loading view
                // first.
                showErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        requestData();
                    }
                });
                ToastUtils.showLongToast(status.getMessage());
                super.onFailed(status);
            }
        });
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view,
                                   final int position, long id) {
        // No view-id check is made here, so a long press on any item opens the dialog.
        new CustomDialogBuilder(getActivity())
                .text(R.string.do_cancle_brand)
                .leftBtn(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // position is resolved against feeds only after the user confirms.
                        removeBrandFavor(position);
                    }
                })
                .rightBtn(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {

                    }
                }).build().show();


        // Returning false reports the long press as not consumed.
        return false;
    }
}
