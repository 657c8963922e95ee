/*
 * Lists the brand's events in a vertical recycler view and opens an event's detail page on tap.
 * initView reads the brand id and sn from the arguments and creates the empty arrayList. initData
 * copies the events from the controller's cached brand details into that list and builds the
 * adapter rows. initListener hooks the recycler view into the outer scroll view. arrayList and the
 * adapter rows stay index-aligned, so an adapter position picks the matching event.
 */
package com.syradex.jalsalia.brand.detail.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.brand.detail.BrandDetailCreator;
import com.syradex.jalsalia.brand.detail.model.apdaterData.BrandNamicModel;
import com.syradex.jalsalia.brand.detail.model.entity.BrandNamic;
import com.syradex.jalsalia.brand.detail.model.entity.NewBrandDetails;
import com.syradex.jalsalia.brand.detail.ui.adapter.BrandNamicRecAdpter;
import com.syradex.jalsalia.sdkwrapper.BaseFragmentWrapper;
import com.syradex.jalsalia.widget.strip.InterceptionTouchCallback;
import com.syradex.jalsalia.widget.strip.ObservableRecyclerView;
import com.syradex.jalsalia.widget.strip.ObservableScrollViewCallbacks;
import com.syradex.jalsalia.widget.strip.ScrollState;

import java.util.ArrayList;

public class BrandNamicFragment extends BaseFragmentWrapper implements AdapterView.OnItemClickListener {
    private String TAG = "BrandNamicFragment";
    ObservableRecyclerView mRecyclerView;
    BrandNamicRecAdpter mRcAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Events in adapter order; created in initView, so initData can add to it.
     */
    ArrayList<BrandNamic> arrayList;
    private String mBrandId;
    /**
     * Brand sn from the arguments, passed on when opening an event.
     */
    private String mBrandSn;

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_brand_sale;
    }

    @Override
    protected void initListener() {
        // Uses mRecyclerView, so initView must have run before this method.
        final View parent = getActivity().findViewById(R.id.scrollview);
        if (parent != null && parent instanceof ViewGroup) {
            mRecyclerView.setTouchInterceptionViewGroup((ViewGroup) parent);
        }
        mRecyclerView.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            // At the top of the list, a host activity implementing InterceptionTouchCallback
            // releases interception, so the outer scroll view takes over.
            @Override
            public void onTopEvent() {
                if(getActivity() instanceof InterceptionTouchCallback){
                    ((InterceptionTouchCallback)getActivity()).releaseIntercept(true);
                }
            }
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

            }

            @Override
            public void onDownMotionEvent() {

            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {

            }


        });
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        NewBrandDetails newBrandDetails = BrandDetailCreator.getBrandDetailController().getBrandDetails();
        // Missing or empty event data builds nothing and leaves the list without an adapter;
        // addAll needs the arrayList created in initView.
        if(newBrandDetails!=null&&newBrandDetails.event!=null&&newBrandDetails.event.size()>0){
            arrayList.addAll(newBrandDetails.event);
            bulidData();
        }
    }

    @Override
    public void initView(View rootView) {
        mBrandId = getArguments().getString("brandid");
        mBrandSn = getArguments().getString("brandsn");
        mRecyclerView = (ObservableRecyclerView) findViewById(R.id.grallery_recycler_view);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        arrayList = new ArrayList<>();

    }

    private void bulidData() {
        int count = arrayList.size();
        ArrayList<BrandNamicModel> brandNamicModels = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            BrandNamicModel brandNamicModel = new BrandNamicModel();
            // A null event still gets an empty model, keeping one row per entry so positions match
            // arrayList.
            if (arrayList.get(i) != null) {
                brandNamicModel.setData(arrayList.get(i));
            }
            brandNamicModels.add(brandNamicModel);
        }
        mRcAdapter = new BrandNamicRecAdpter(getActivity(), brandNamicModels);
        mRecyclerView.setAdapter(mRcAdapter);
        mRcAdapter.setOnItemClickListener(this);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the list size are ignored.
        if(arrayList!=null&&position<arrayList.size()){
            BrandNamic brandNamic = arrayList.get(position);
            // The post id is passed as its decimal string, together with the brand sn and the
            // fixed argument "1".
            BrandDetailCreator.getBrandDetailFlow().enterBrandActivityDetailsActivity(getActivity(), Long.toString(brandNamic.getPostId()), mBrandSn, "1");
        }

    }
}
