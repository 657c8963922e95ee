/*
 * Lists the brand's sale entries in a vertical recycler view and opens the wares list for the
 * tapped entry's brand. initView prepares the recycler view and the scroll handoff to the
 * activity's outer scroll view. initData takes the brand list from the controller's cached brand
 * details, and bulidData wraps each entry in a row model for the adapter. Rows stay index-aligned
 * with mBrandEntities, which onItemClick relies on.
 */
package com.syradex.jalsalia.brand.detail.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.brand.detail.BrandDetailCreator;
import com.syradex.jalsalia.brand.detail.model.apdaterData.BrandSaleModel;
import com.syradex.jalsalia.brand.detail.model.entity.NewBrandDetails;
import com.syradex.jalsalia.brand.detail.ui.adapter.BrandSaleRecAdpter;
import com.syradex.jalsalia.sale.SaleCreator;
import com.syradex.jalsalia.sale.model.entity.BrandModel;
import com.syradex.jalsalia.sdkwrapper.BaseFragmentWrapper;
import com.syradex.jalsalia.widget.strip.InterceptionTouchCallback;
import com.syradex.jalsalia.widget.strip.ObservableRecyclerView;
import com.syradex.jalsalia.widget.strip.SimpleScrollViewCallbacks;

import java.util.ArrayList;

public class BrandSaleFragment extends BaseFragmentWrapper implements AdapterView.OnItemClickListener {
    ObservableRecyclerView mRecyclerView;
    BrandSaleRecAdpter mRcAdapter;
    /**
     * The same list object as in the brand details, not a copy; adapter positions index it.
     */
    private ArrayList<BrandModel> mBrandEntities;
    LinearLayoutManager mLinearLayoutManager;
    private String mBrandId;

    @Override
    public void initView(View root) {
        mBrandId = getArguments().getString("brandid");
        mRecyclerView = (ObservableRecyclerView) findViewById(R.id.grallery_recycler_view);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The outer scroll view is wired up only when it exists and is a ViewGroup.
        final View parent = getActivity().findViewById(R.id.scrollview);
        if (parent != null && parent instanceof ViewGroup) {
            mRecyclerView.setTouchInterceptionViewGroup((ViewGroup) parent);
        }
        mRecyclerView.setScrollViewCallbacks(new SimpleScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

            }

            // Reaching the top lets a host implementing InterceptionTouchCallback release
            // interception to the outer scroll view.
            @Override
            public void onTopEvent() {
                if(getActivity() instanceof InterceptionTouchCallback){
                    ((InterceptionTouchCallback)getActivity()).releaseIntercept(true);
                }
            }

        });
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_brand_sale;
    }

    @Override
    protected void initListener() {


    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        NewBrandDetails newBrandDetails = BrandDetailCreator.getBrandDetailController().getBrandDetails();
        // Without details or a brand list, no adapter is set and the list stays empty.
        if(newBrandDetails!=null&&newBrandDetails.brand!=null){
            mBrandEntities = newBrandDetails.brand;
            bulidData();
        }

    }

    private void bulidData() {
        int count = mBrandEntities.size();
        ArrayList<BrandSaleModel> brandSaleModels = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            BrandSaleModel brandSaleModel = new BrandSaleModel();
            // Null entries still get a model, so the rows and mBrandEntities keep the same
            // indexes.
            if (mBrandEntities.get(i) != null) {
                brandSaleModel.setData(mBrandEntities.get(i));
            }
            brandSaleModels.add(brandSaleModel);
        }
        mRcAdapter = new BrandSaleRecAdpter(getActivity(), brandSaleModels);
        mRecyclerView.setAdapter(mRcAdapter);
        mRcAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks past the end of the list are ignored.
        if (mBrandEntities != null && position < mBrandEntities.size()) {
            BrandModel brandEntity = mBrandEntities.get(position);
            // The brand id becomes a string through concatenation with the empty string and is
            // passed with the fixed argument "4"; a brandId of 12 becomes "12".
            SaleCreator.getSaleFlow().gotoWaresList(getActivity(),""+brandEntity.brandId, "4");
        }
    }
}
