/*
 * Shows the brand's picture galleries in a two-column grid, with each gallery's title on a
 * full-width row above its pictures. initView sets up the recycler view and its scroll callbacks.
 * initData reads the gallery list from the brand details already held by the brand detail
 * controller. bulidData flattens that list into one list of row models, which feeds the adapter
 * and is later indexed by onItemClick. Tapping a picture opens a viewer with every picture of that
 * picture's gallery.
 */
package com.syradex.jalsalia.brand.detail.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.brand.detail.BrandDetailCreator;
import com.syradex.jalsalia.brand.detail.model.apdaterData.BrandGralleryModel;
import com.syradex.jalsalia.brand.detail.model.entity.GalleryEntity;
import com.syradex.jalsalia.brand.detail.model.entity.NewBrandDetails;
import com.syradex.jalsalia.brand.detail.ui.adapter.BrandGalleryRcAdapter;
import com.syradex.jalsalia.brand.ui.activity.BrandGalleryDetailImageActivity;
import com.syradex.jalsalia.sdkwrapper.BaseFragmentWrapper;
import com.syradex.jalsalia.widget.strip.InterceptionTouchCallback;
import com.syradex.jalsalia.widget.strip.ObservableRecyclerView;
import com.syradex.jalsalia.widget.strip.SimpleScrollViewCallbacks;

import java.util.ArrayList;
import java.util.List;

public class BrandGalleryFragment extends BaseFragmentWrapper  implements AdapterView.OnItemClickListener {

    ObservableRecyclerView mRecyclerView;
    BrandGalleryRcAdapter mRcAdapter;
    GridLayoutManager mGridLayoutManager;
    private String mBrandId;
    /**
     * Gallery list as held by the brand details; the group position of each row model indexes into
     * it.
     */
    List<GalleryEntity> mGalleryEntities;
    /**
     * Flattened rows in adapter order, so an adapter position indexes this list directly.
     */
    private ArrayList<BrandGralleryModel> mGralleryModels;

    @Override
    public void initView(View root) {


        mBrandId = getArguments().getString("brandid");

        mRecyclerView = (ObservableRecyclerView) root.findViewById(R.id.grallery_recycler_view);
        mGridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(mGridLayoutManager);

        // The host activity's outer scroll view gets touch interception, so scrolling can hand off
        // between the grid and the outer page; a missing view or one that is not a ViewGroup is
        // skipped.
        final View parent = getActivity().findViewById(R.id.scrollview);
        if (parent != null && parent instanceof ViewGroup) {
            mRecyclerView.setTouchInterceptionViewGroup((ViewGroup) parent);
        }
        mRecyclerView.setScrollViewCallbacks(new SimpleScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

            }

            // When the grid reaches its top, an activity implementing InterceptionTouchCallback is
            // told to release interception, so the outer scroll view takes over again.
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
        return R.layout.fragment_brand_grallery;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {

        // Gallery data comes from the controller's cached brand details, not from a request; with
        // no details or no gallery, nothing is built and the grid gets no adapter.
        NewBrandDetails newBrandDetails = BrandDetailCreator.getBrandDetailController().getBrandDetails();
        if (newBrandDetails != null && newBrandDetails.gallery != null) {
            mGalleryEntities= newBrandDetails.gallery;
            bulidData();
        }
    }
    /**
     * For two galleries, A with two pictures and B with one, the rows are title A (group 0, index
     * -1), A's pictures (group 0, indexes 0 and 1), title B (group 1, index -1) and B's picture
     * (group 1, index 0), five rows in all. A gallery whose picture list is null yields only its
     * title row.
     */
    private void bulidData(){
        mGralleryModels = new ArrayList<>();

        // each gallery contributes a title row (type 2) followed by its pictures (type 1)
        for (int i = 0; i < mGalleryEntities.size(); i++) {
            final GalleryEntity galleryEntity = mGalleryEntities.get(i);
            BrandGralleryModel gralleryModel = new BrandGralleryModel();
            gralleryModel.setType(2);
            gralleryModel.setData(galleryEntity.title);
            gralleryModel.setGroupPosition(i);
            gralleryModel.setIndexForGrop(-1);
            mGralleryModels.add(gralleryModel);
            if (galleryEntity.picture != null) {
                ArrayList<GalleryEntity.PictureEntity> pictureEntities = galleryEntity.picture;
                int pictureSize = pictureEntities.size();
                for (int j = 0; j < pictureSize; j++) {
                    BrandGralleryModel gralleryPic = new BrandGralleryModel();
                    gralleryPic.setType(1);
                    gralleryPic.setData(pictureEntities.get(j).picture);
                    gralleryPic.setGroupPosition(i);
                    gralleryPic.setIndexForGrop(j);
                    mGralleryModels.add(gralleryPic);
                }
            }
        }

        mRcAdapter = new BrandGalleryRcAdapter(getActivity(), mGralleryModels);
        mRecyclerView.setAdapter(mRcAdapter);
        // title rows span the full width of the grid
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mRcAdapter.getAdapterItemType(position) == 2 ? 2 : 1;
            }
        });
        if(mRcAdapter!=null){
            mRcAdapter.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The bound check drops positions beyond the built rows, including any click that arrives
        // before bulidData has run.
        if(mGralleryModels!=null&&position<mGralleryModels.size()){
            BrandGralleryModel gralleryModel = mGralleryModels.get(position);
            int adapterItemType = mRcAdapter.getAdapterItemType(position);
            // Only type 1 rows react; title rows are ignored.
            if(adapterItemType==1){
                ArrayList<String> imgs = new ArrayList<>();
                ArrayList<String> titles = new ArrayList<>();
                // The group position leads back to the whole gallery, so the viewer receives all
                // of its pictures, not just the tapped one. Picture rows exist only for galleries
                // with a non-null picture list. In the example, tapping position 4 sends B's
                // single URL and description.
                GalleryEntity galleryEntity = mGalleryEntities.get(gralleryModel.getGroupPosition());
                ArrayList<GalleryEntity.PictureEntity> listImgs = galleryEntity.picture;
                for (GalleryEntity.PictureEntity bean : listImgs) {
                    imgs.add(bean.picture);
                    titles.add(bean.desc);
                }
                Intent intent = new Intent(getActivity(), BrandGalleryDetailImageActivity.class);
                // URLs and descriptions are added in the same order, so index i of both lists
                // describes the same picture.
                intent.putExtra("urls", imgs);
                intent.putExtra("titles", titles);
                intent.putExtra("title", galleryEntity.title);
                startActivity(intent);
            }
        }
    }
}
