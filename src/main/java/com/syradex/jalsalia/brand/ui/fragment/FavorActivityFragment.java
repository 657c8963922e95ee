/*
 * Lists the user's favorited activities and lets the user open one or remove it from favorites.
 * initData creates an empty list and adapter once. Every onResume calls requestData, which shows
 * the loading view, fetches the favorites, sorts them by getIsExpired and hands them to the
 * adapter. A long press on an item asks for confirmation and then calls removeFavor, which on
 * success drops that entry locally and refreshes the adapter. A tap opens the activity detail
 * flow, and go_next sends the user home through CartSupport.
 */
package com.syradex.jalsalia.brand.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.brand.BrandCreator;
import com.syradex.jalsalia.brand.detail.BrandDetailCreator;
import com.syradex.jalsalia.brand.model.entity.FavorActivitylistEntity;
import com.syradex.jalsalia.brand.ui.adapter.FavorActivityListAdapter;
import com.syradex.jalsalia.sdkwrapper.BaseVaryViewFragmentWrapper;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.customui.dialog.CustomDialogBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FavorActivityFragment extends BaseVaryViewFragmentWrapper implements
        AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {
    /**
     * Replaced by each successful fetch. onItemClick and removeFavor read from it by list
     * position, so it must stay in the order the adapter was given.
     */
    private List<FavorActivitylistEntity> datas;
    private ListView mListView;
    private View noDataView;
    private FavorActivityListAdapter mAdapter;
    /**
     * Passed as the second argument of setActivityFavor when removing a favorite.
     */
    private int CANCLE_FAVOR = 1;

    @Override
    protected int provideLayoutResId() {
        return R.layout.favor_activity_layout;
    }

    @Override
    public View provideDataView() {
        return findViewById(R.id.listview);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.go_next).setOnClickListener(this);
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        mListView = (ListView) findViewById(R.id.listview);
        noDataView = findViewById(R.id.no_date_view);
        TextView tv = (TextView) noDataView.findViewById(R.id.nodata_text);
        tv.setText(R.string.activity_nodata_text);
        // ListView re-evaluates the empty view's visibility when an adapter is set or its data
        // changes. It is hidden right after being registered.
        mListView.setEmptyView(noDataView);
        mListView.getEmptyView().setVisibility(View.GONE);
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        datas = new ArrayList<>();
        mAdapter = new FavorActivityListAdapter(datas, this.getActivity());
        mListView.setAdapter(mAdapter);
        mAdapter.setLongClickListener(this);
        mAdapter.setClickListener(this);
    }

    @Override
    public void onResume() {
        // Calling requestData here reloads the list each time the fragment resumes, before the
        // base onResume runs.
        requestData();
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_next:
                CartSupport.goHome(this.getActivity());
                break;
            default:
                break;
        }
    }

    private void requestData() {
        showLoadingView();

        BrandCreator.getBrandController().getActivityListFavor(new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                showDataView();
                datas = (List<FavorActivitylistEntity>) data;
                // A null reply leaves the adapter untouched. Otherwise the new list is sorted
                // before the adapter receives it.
                if (datas != null) {
                    sortDatas(datas);
                    mAdapter.setData(datas);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                // The retry listener calls requestData again, which shows the loading view before
                // the new request.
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

    private void sortDatas(List<FavorActivitylistEntity> list) {
        Collections.sort(list, new Comparator<FavorActivitylistEntity>() {
            @Override
            public int compare(FavorActivitylistEntity e1, FavorActivitylistEntity e2) {
                // Sorts in ascending order of getIsExpired. For values 0 and 1 the comparator
                // returns 0 - 1 = -1, so the entry with 0 comes first. Collections.sort is stable,
                // so entries with equal values keep the order of the reply.
                return e1.getIsExpired() - e2.getIsExpired();
            }
        });
    }

    /**
     * position is the one captured when the dialog opened. On success, that entry is removed from
     * datas without refetching.
     */
    private void removeFavor(final int position) {
        final FavorActivitylistEntity entity = datas.get(position);

        BrandCreator.getBrandController().setActivityFavor(entity.getActivityId(), CANCLE_FAVOR, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                // remove(entity) matches by equals against whatever list datas holds when the
                // reply arrives, so a reload in between does not shift which item is removed.
                datas.remove(entity);
                mAdapter.notifyDataSetChanged();
                ToastUtils.showToast(R.string.remove_fav_success);
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                super.onFailed(status);
                ToastUtils.showToast(R.string.remove_fav_fail);
            }

        });
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view,
                                   final int position, long l) {
        // Only a view with id item_layout opens the confirmation dialog.
        switch (view.getId()) {
            case R.id.item_layout:
                new CustomDialogBuilder(getActivity())
                        .text(R.string.do_cancle_activity)
                        .leftBtn(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // position is resolved against datas only when the user confirms.
                                removeFavor(position);
                            }
                        })
                        .rightBtn(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                            }
                        }).build().show();
                break;
        }
        // Returning false reports the long press as not consumed.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long l) {
        switch (view.getId()) {
            case R.id.item_layout:
                // getBrandStoreSn is turned into a decimal string, for example 123 becomes "123".
                BrandDetailCreator.getBrandDetailFlow().enterBrandActivityDetailsActivity(this.getActivity(), datas.get(position).getActivityId(),
                        Integer.toString(datas.get(position).getBrandStoreSn()), "1");
                break;
        }
    }
}
