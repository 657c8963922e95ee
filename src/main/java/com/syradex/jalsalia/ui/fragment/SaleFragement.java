/*
 * Shows brand sale entries in a pull-to-refresh list under a header image, filled by the sale
 * controller's asynchronous callback. onCreate registers this fragment with the notification
 * center and starts the first fetch. onSale later receives the list, or null on failure, hands it
 * to the adapter and switches among the error, empty and data views. isLoading and isError keep
 * that outcome, so initView, which builds a new adapter each time the view is made, can restore
 * the matching state. A pull-down or a tap on the error view asks for the data again, and the
 * answer comes back through onSale.
 */
package com.syradex.jalsalia.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.notification.NotificationCenter;
import com.syradex.jalsalia.sale.SaleCreator;
import com.syradex.jalsalia.sale.control.SaleDataCallback;
import com.syradex.jalsalia.sale.model.entity.BrandModel;
import com.syradex.jalsalia.sale.ui.adapter.OnSaleAdapter;
import com.syradex.jalsalia.sdkwrapper.BaseVaryViewFragmentWrapper;
import com.syradex.jalsalia.widget.ListviewAnimations.AnimationAdapter;
import com.syradex.jalsalia.widget.ListviewAnimations.SwingBottomInAnimationAdapter;
import com.synerel.sdk.base.utils.AndroidUtils;
import com.synerel.sdk.base.utils.ToastUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class SaleFragement extends BaseVaryViewFragmentWrapper implements PtrHandler, SaleDataCallback.SaleCallback {
    protected ListView mXListView;
    protected ImageView mHeaderImage;
    protected View mHeaderView;
    protected int dataCount;
    protected boolean isLoading = true;
    protected boolean isError = false;
    private OnSaleAdapter adapter;
    private PtrClassicFrameLayout mLoadMoreListViewContainer;

    @Override
    public View provideDataView() {
        return mLoadMoreListViewContainer;
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_sale;
    }

    @Override
    protected void initView(View rootView) {
        mXListView = (ListView) findViewById(R.id.content);

        mLoadMoreListViewContainer = (PtrClassicFrameLayout) findViewById(R.id.slae_refresh_loadmore);
        // Pull gestures go through checkCanDoRefresh and onRefreshBegin below.
        mLoadMoreListViewContainer.setPtrHandler(this);

        mHeaderView = View.inflate(getActivity(), R.layout.header_sale_image, null);
        mHeaderImage = (ImageView) mHeaderView.findViewById(R.id.sale_top_image);
        ViewGroup.LayoutParams layoutParams = mHeaderImage.getLayoutParams();
        int displayWidth = AndroidUtils.getDisplayWidth();
        layoutParams.width = displayWidth;
        // Height follows a 720:314 ratio of the screen width; for a 1080 px display, 1080 * 314 /
        // 720 gives 471 px. Multiplying first keeps the integer division from losing precision.
        layoutParams.height = displayWidth * 314 / 720;
        mXListView.addHeaderView(mHeaderView);

        adapter = new OnSaleAdapter(getActivity(), this);
        AnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(adapter);
        animationAdapter.setListView(mXListView);
        mXListView.setAdapter(animationAdapter);
        // Restores the state from a fetch that ended before this view existed: an earlier failure
        // shows the error view, and a finished empty load hides the header.
        if (isError)
            showErrorView(onErrorClickListener);
        else if (adapter.isEmpty() && !isLoading) mHeaderView.setVisibility(View.GONE);

        super.initView(rootView);

        // Inflated after super.initView and shown by onSale when the list is empty.
        mEmptyView = View.inflate(getActivity(), R.layout.layout_sale_emnty, null);
    }

    private View.OnClickListener onErrorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retries the fetch and shows the loading view until onSale answers.
            SaleCreator.getSaleController().getAllSaleData();
            showLoadingView();
        }
    };
    private View mEmptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeObserver in onDestroy, so registration spans the whole fragment
        // lifetime rather than each view.
        NotificationCenter.INSTANCE.addObserver(this);
        SaleCreator.getSaleController().getAllSaleData();
    }

    @Override
    public void onDestroyView() {
        // The rows go with the view, and their countdowns with them; initView builds new ones.
        adapter.cancelTimers();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        NotificationCenter.INSTANCE.removeObserver(this);
        super.onDestroy();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        if (isLoading) showLoadingView();
    }

    @Override
    public void onLeftClicked() {
        super.onLeftClicked();
    }

    @Override
    public void onSale(List<BrandModel> list) {
        isLoading = false;
        // A null list means the fetch failed. Only a pull refresh reacts: with rows already shown,
        // a toast keeps them; with none, the error view replaces them. Outside a refresh, the
        // current view stays as it is.
        if (list == null) {
            if (mLoadMoreListViewContainer.isRefreshing()) {
                if (adapter.getCount() > 0) {
                    ToastUtils.showToast(R.string.fail_to_refresh);
                } else {
                    showErrorView(onErrorClickListener);
                    isError = true;
                }
            }
        } else {
            // A successful result clears any earlier error so a later initView will not bring the
            // error view back.
            isError = false;
            dataCount = list.size();
            adapter.setData(list, true);
            if (list.isEmpty()) {
                varyViewHelper.showCustomEmptyView(mEmptyView);
                mHeaderView.setVisibility(View.GONE);
            } else {
                showDataView();
                mHeaderView.setVisibility(View.VISIBLE);
            }
        }
        // Runs on every path so the pull header always leaves its refreshing state, whether or not
        // this callback came from a pull.
        mLoadMoreListViewContainer.refreshComplete();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Allows a pull only when the list cannot scroll further up, meaning it is already at its
        // top.
        return !mXListView.canScrollVertically(-1);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        SaleCreator.getSaleController().getAllSaleData();
    }
}
