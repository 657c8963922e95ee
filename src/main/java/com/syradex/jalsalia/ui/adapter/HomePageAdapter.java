/*
 * Binds a mixed list of home-page rows to list item views: sale brand cards, information cards for
 * a store, ad or activity, a section title, an error row and an empty row. getView asks
 * getItemViewType for each position's HomeItemData type and hands off to one init method per type,
 * which inflates a layout only when no recycled view is given. Sale and information rows keep
 * their child views in a holder stored as the view's tag. They load images through one shared
 * Glide RequestManager and send row taps to the single listener set through
 * setOnItemClickListener.
 */
package com.syradex.jalsalia.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.home.model.HomeBrandListModel;
import com.syradex.jalsalia.sale.model.entity.BrandModel;
import com.syradex.jalsalia.sale.model.entity.PMSModel;
import com.syradex.jalsalia.ui.type.HomeItemData;
import com.syradex.jalsalia.ui.type.HomePageItemType;
import com.syradex.jalsalia.utils.TimeUtils;
import com.syradex.jalsalia.utils.Utils;
import com.velrara.sdk.uilib.utils.VipImageUtil.ImageUrlUtil;

import java.util.List;

public class HomePageAdapter extends BaseAdapter {

    /**
     * Caches an information row's child views. The constructor looks up the cover, distance,
     * promotion and store-name views at once and tags the row with itself, while the root and tag
     * views are found on their first getter call. Each getter runs findViewById only while its
     * field is still null, so later binds of a recycled row reuse the stored reference.
     */
    public static class InfoHolder {
        private View convertView;
        private TextView mStoreName;
        private TextView mPromotion;
        private View mRootView;
        private TextView mDistance;
        private ImageView mCoverImage;
        private TextView mTagView;

        public InfoHolder(View convertView){
            this.convertView = convertView;
            this.getCoverImage();
            this.getDistance();
            this.getPromotion();
            this.getStoreName();

            // Storing the holder as the tag is what lets initInfoView recover it from a recycled
            // view with getTag instead of searching the hierarchy again.
            this.convertView.setTag(InfoHolder.this);
        }

        public TextView getStoreName(){
            if(mStoreName == null){
                mStoreName = (TextView)convertView.findViewById(R.id.home_info_stroe_name);
            }
            return mStoreName;
        }
        public View getRootView(){
            if(mRootView == null){
                mRootView = convertView.findViewById(R.id.item_root_view);
            }
            return mRootView;
        }
        public TextView getPromotion(){
            if(mPromotion == null){
                mPromotion = (TextView) convertView.findViewById(R.id.home_info_promotion);
            }
            return  mPromotion;
        }
        public TextView getDistance(){
            if(mDistance ==null){
                mDistance = (TextView) convertView.findViewById(R.id.home_info_distance);
            }
            return mDistance;
        }
        public ImageView getCoverImage(){
            if(mCoverImage == null){
                mCoverImage =(ImageView) convertView.findViewById(R.id.home_info_coverImage);
            }
            return mCoverImage;
        }
        public TextView getTagView(){
            if(mTagView ==null){
                mTagView =(TextView)convertView.findViewById(R.id.home_info_tag);
            }
            return mTagView;
        }
    }

    /**
     * Same caching pattern for sale rows, except that the tag is set before the lookups and the
     * root view is found lazily or replaced through setRootView.
     */
    public static class SaleHolder {
        private View convertView;
        private TextView mTitleName;
        private TextView mBrandName;
        private TextView mPromotion;
        private ImageView mBrandImage;
        private View rootView;

        public SaleHolder(View convertView) {
            this.convertView = convertView;
            this.convertView.setTag(SaleHolder.this);

            this.getTitleName();
            this.getBrandName();
            this.getBrandImage();
            this.getPromotion();
        }

        public View getRootView() {
            if (rootView == null) {
                rootView = convertView.findViewById(R.id.item_root_view);
            }
            return rootView;
        }

        /**
         * A view passed here is returned by getRootView instead of item_root_view, so initSaleView
         * would attach the row's click listener to it.
         */
        public void setRootView(View rootView) {
            this.rootView = rootView;
        }

        public TextView getTitleName() {
            if (mTitleName == null) {
                mTitleName = (TextView) convertView.findViewById(R.id.home_sale_title_name);
            }
            return mTitleName;
        }

        public TextView getBrandName() {
            if (mBrandName == null) {
                mBrandName = (TextView) convertView.findViewById(R.id.home_sale_brandname);
            }
            return mBrandName;
        }

        public TextView getPromotion() {
            if (mPromotion == null) {
                mPromotion = (TextView) convertView.findViewById(R.id.home_sale_promotion);
            }
            return mPromotion;
        }

        public ImageView getBrandImage() {
            if (mBrandImage == null) {
                mBrandImage = (ImageView) convertView.findViewById(R.id.home_sale_img);
            }
            return mBrandImage;
        }
    }

    private List<HomeItemData> mDatas;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    protected LayoutInflater mInflater;

    private Fragment mFragment;
    private RequestManager glideRequest;

    public HomePageAdapter(Context context) {
        this(context, null);
    }

    /**
     * With a fragment, image loads follow the fragment's lifecycle through Glide.with(fragment);
     * without one they follow the context.
     */
    public HomePageAdapter(Context context, Fragment fragment) {
        this.mFragment = fragment;
        mInflater = LayoutInflater.from(context);

        if (fragment != null) {
            this.glideRequest = Glide.with(fragment);
        } else {
            this.glideRequest = Glide.with(context);
        }
    }


    @Override
    public int getCount() {
        // Until setData supplies a list, the adapter reports no rows.
        return mDatas != null ? mDatas.size() : 0;
    }


    /**
     * Keeps the list reference as given, without copying it or notifying the list view, so the
     * caller must trigger the refresh; later changes to the same list show up on the next getView.
     */
    public void setData(List<HomeItemData> mDatas) {
        this.mDatas = mDatas;
    }

    public List<HomeItemData> getData() {
        return mDatas;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or beyond the end yield null instead of throwing.
        return (mDatas != null && mDatas.size() > position) ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; the click callbacks pass the position as the id instead.
        return 0;
    }


    @Override
    public int getViewTypeCount() {
        // ListView keeps one recycle pool per type, so this count has to cover every type value
        // that getItemViewType returns from the data.
        return HomePageItemType.TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // A position without data gives -1, the value Adapter uses for IGNORE_ITEM_VIEW_TYPE, so
        // such views are not recycled.
        return (mDatas != null && mDatas.size() > position) ? mDatas.get(position).getType() : -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Because the type decides which recycle pool convertView came from, each init method can
        // cast a recycled view's tag to its own holder class.
        int viewType = getItemViewType(position);
        switch (viewType) {

            case HomePageItemType.HOME_IYPE_SALE: {
                convertView = initSaleView(position, convertView, parent);
                break;
            }
            case HomePageItemType.HOME_IYPE_INFORMATION: {
                convertView = initInfoView(position, convertView, parent);
                break;
            }
            case HomePageItemType.HOME_IYPE_INFO_TITLE: {

                convertView = initInfoTitleView(position, convertView, parent);
                break;
            }
            case HomePageItemType.HOME_IYPE_INFO_ERROR: {
                convertView = initInfoErrorView(position, convertView, parent);
                break;
            }
            case HomePageItemType.HOME_IYPE_INFO_EMPTY: {
                convertView = initInfoEmptyView(position, convertView, parent);
                break;
            }
            default: {

            }

        }

        return convertView;
    }

    /**
     * Title and empty rows carry no data, so their layouts are inflated once and reused unchanged.
     */
    private View initInfoTitleView(int position,View convertView,final ViewGroup parent){

        if(convertView == null){
            convertView = mInflater.inflate(R.layout.item_home_info_title,parent,false);
        }
        return convertView;
    }

    private View initInfoErrorView(final int position,View convertView,final ViewGroup parent){
        if(convertView == null){

            convertView = mInflater.inflate(R.layout.item_home_erro,parent,false);
        }
        // The listener is set again on every bind, because a recycled error row would otherwise
        // still report the position it was first bound at. Both the position and id arguments
        // carry the position, and parent is cast to AdapterView, so the adapter must be attached
        // to one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick((AdapterView<?>) parent,view,position,position);
                }
            }
        });
        return convertView;
    }

    private View initInfoEmptyView(int position,View convertView,final ViewGroup parent){
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.item_home_info_empty,parent,false);
        }
        return convertView;
    }

    /**
     * 通知信息 门店可活动
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    private View initInfoView(final int position, View convertView, final ViewGroup parent){
        InfoHolder infoViewHolder;
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.item_home_info,parent,false);

            infoViewHolder = new InfoHolder(convertView);
            Log.d("initInfoView","initInfoView");
        }else{
            infoViewHolder = (InfoHolder)convertView.getTag();
        }
        // mDatas is non-null here because getView dispatches to this method only after
        // getItemViewType has found the position inside the list.
        HomeItemData homeItemData = mDatas.get(position);
        if(homeItemData != null){
            if(homeItemData.getData() != null){
                HomeBrandListModel brandListModel = (HomeBrandListModel) homeItemData.getData();
                // When the model arrives without a displayType, one is derived and written back
                // onto the model, so later binds of the same item skip this step. The checks run
                // in the order store, ad, activity: a model with no store but an ad whose linkUrl
                // is non-empty becomes "ad" even if its activity also has a positive activityId.
                // If nothing matches, displayType stays empty and the last else branch shows the
                // plain brand layout.
                if(TextUtils.isEmpty(brandListModel.displayType)){
                    if(brandListModel.store != null && !TextUtils.isEmpty(brandListModel.brandStoreId)){
                        brandListModel.displayType = "store";
                    }else if(brandListModel.ad !=null && !TextUtils.isEmpty(brandListModel.ad.linkUrl)){
                        brandListModel.displayType = "ad";
                    }else if(brandListModel.activity !=null && brandListModel.activity.activityId >0){
                        brandListModel.displayType = "activity";
                    }
                }

                String imgUrl ;
                // Each branch also requires its sub-object to be non-null, so a preset displayType
                // whose object is missing falls through to the brand fallback instead of
                // dereferencing null.
                if("store".equals(brandListModel.displayType) && brandListModel.store != null){

                    imgUrl = brandListModel.coverImage;

                    // A distance of zero or less hides the distance view rather than showing a
                    // zero value.
                    if(brandListModel.store.distance >0){
                        Utils.findViewAndSetText(infoViewHolder.getDistance(), Utils.convertDistanceStr("" + brandListModel.store.distance));
                    }else{
                        Utils.setViewVisibility(infoViewHolder.getDistance(),View.GONE);
                    }
                    Utils.findViewAndSetText(infoViewHolder.getStoreName(), brandListModel.store.storeName);
                    String promotinStr = brandListModel.promotion;
                    // The tip prefix from resources is added only to a non-empty promotion, so an
                    // empty one never turns into prefix-only text.
                    if(!TextUtils.isEmpty(promotinStr)){
                         promotinStr = convertView.getContext().getString(R.string.hoem_inof_title_tip) + brandListModel.promotion;
                    }
                    Utils.findViewAndSetText(infoViewHolder.getPromotion(), promotinStr,View.INVISIBLE);
                    Utils.findViewAndSetText(infoViewHolder.getTagView(),"附近品牌",true);
                }else if("ad".equals(brandListModel.displayType) && brandListModel.ad !=null ){
                    imgUrl = brandListModel.ad.adImage;


                    Utils.setViewVisibility(infoViewHolder.getDistance(),View.GONE);
                    Utils.findViewAndSetText(infoViewHolder.getStoreName(),brandListModel.ad.title);
                    Utils.findViewAndSetText(infoViewHolder.getPromotion(),brandListModel.ad.subTitle,View.INVISIBLE);

                    Utils.findViewAndSetText(infoViewHolder.getTagView(),brandListModel.ad.tag,true);

                }else if("activity".equals(brandListModel.displayType) && brandListModel.activity !=null){
                    imgUrl =brandListModel.activity.coverImage;
                    Utils.setViewVisibility(infoViewHolder.getDistance(),View.GONE);
                    Utils.findViewAndSetText(infoViewHolder.getStoreName(),brandListModel.activity.title);
                    Utils.findViewAndSetText(infoViewHolder.getPromotion(),brandListModel.activity.expireTime,View.INVISIBLE);

                    Utils.findViewAndSetText(infoViewHolder.getTagView(),brandListModel.activity.tag,true);

                }else{
                    // Fallback for items that match no display type. It shows the brand name,
                    // removes the tag and distance with GONE, and uses INVISIBLE for the promotion
                    // so that view keeps its space in the layout.
                    imgUrl = brandListModel.coverImage;
                    Utils.findViewAndSetText(infoViewHolder.getStoreName(),brandListModel.brandName);
                    Utils.setViewVisibility(infoViewHolder.getTagView(),View.GONE);
                    Utils.setViewVisibility(infoViewHolder.getDistance(),View.GONE);
                    Utils.setViewVisibility(infoViewHolder.getPromotion(),View.INVISIBLE);
                }
                imgUrl = ImageUrlUtil.getImageUrl(convertView.getContext(), imgUrl, 5);
                // The same default brand drawable is shown while loading and on failure. Each bind
                // starts a new load into the same ImageView, so a recycled row's earlier request
                // is replaced rather than finishing into the wrong item.
                glideRequest.load(imgUrl)
                        .asBitmap()
                        .error(R.drawable.layer_default_brand_img_bg)
                        .placeholder(R.drawable.layer_default_brand_img_bg)
                        .centerCrop()
                        .into(infoViewHolder.getCoverImage());
                // The click listener goes on the holder's root view rather than the whole row, and
                // it is replaced on each bind so it captures the current position.
                infoViewHolder.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(mOnItemClickListener != null){
                            mOnItemClickListener.onItemClick((AdapterView<?>) parent,view,position,position);
                        }
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * Builds the promotion text from only the first PMS entry's type and the brand's agio, joining
     * them with " · " when both are present. Type "A" with agio "B" gives "A · B", an empty type
     * with agio "B" gives "B", and a null or empty pmsList with agio "B" gives "B". When both are
     * empty the result is an empty string, never null.
     */
    private String getAgio(BrandModel brand) {
        StringBuilder sb = new StringBuilder();
        String agio = brand.agio;
        List<PMSModel> pmsModelList = brand.pmsList;
        if (pmsModelList != null && pmsModelList.size() > 0) {
            // 折扣显示
            if (!TextUtils.isEmpty(pmsModelList.get(0).type)) {
                sb.append(pmsModelList.get(0).type);
                if (!TextUtils.isEmpty(agio)) {
                    sb.append(" · ").append(agio);
                }
            } else if(!TextUtils.isEmpty(agio)) {
                sb.append(agio);
            }
        }else if(!TextUtils.isEmpty(agio)) {
            sb.append(agio);
        }
        return sb.toString();
    }

    private View initSaleView(final int position, View convertView, final ViewGroup parent) {
        SaleHolder pmsHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_home_sale, parent, false);
            pmsHolder = new SaleHolder(convertView);

        } else {
            pmsHolder = (SaleHolder) convertView.getTag();
        }
        // The cast assumes every sale-type row carries a BrandModel; a null payload skips all
        // binding for the row.
        BrandModel brand = (BrandModel) mDatas.get(position).getData();
        if (brand != null) {
            String imgUrl = null;
            // The second custom image wins when it exists and is non-empty; otherwise the first is
            // used. With customImage null or empty, imgUrl stays null and skips the ImageUrlUtil
            // conversion, but the load below still runs with home_img_bg as placeholder and error.
            if (brand.customImage != null && brand.customImage.size() > 0) {
                imgUrl = brand.customImage.get(0);

                if(brand.customImage.size()>1 && !TextUtils.isEmpty(brand.customImage.get(1))){
                    imgUrl = brand.customImage.get(1);
                }
                imgUrl = ImageUrlUtil.getImageUrl(convertView.getContext(),imgUrl,8);
            }

            // DiskCacheStrategy.ALL keeps both the downloaded original and the transformed result
            // on disk, so recycled rows can reload quickly.
            glideRequest
                    .load(imgUrl)
                    .placeholder(R.drawable.home_img_bg)
                    .error(R.drawable.home_img_bg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(pmsHolder.getBrandImage());


            // mobileShowFrom is multiplied by 1000L so the product is computed as a long before it
            // is compared with TimeUtils.getCurTime(); for example, 1500 becomes 1500000. A start
            // already passed selects the sale title, while a start still ahead or exactly equal
            // selects the subscribe title.
            if (brand.mobileShowFrom * 1000L < TimeUtils.getCurTime()) {
                pmsHolder.getTitleName().setText(R.string.home_sale_txt);
            } else {
                pmsHolder.getTitleName().setText(R.string.home_subscribe_txt);
            }
            Utils.findViewAndSetText(pmsHolder.getBrandName(), brand.brandName);
            Utils.findViewAndSetText(pmsHolder.getPromotion(), getAgio(brand));
            pmsHolder.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mOnItemClickListener != null){
                        mOnItemClickListener.onItemClick((AdapterView<?>) parent,view,position,position);
                    }
                }
            });

        }

        return convertView;
    }


    /**
     * Only one listener is kept, so a later call replaces it, and null turns taps into no-ops
     * because every click handler checks for it first.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }
}
