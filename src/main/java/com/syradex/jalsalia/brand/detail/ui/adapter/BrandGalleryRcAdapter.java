/*
 * Shows brand gallery entries in a RecyclerView, each either an image or a title. initAdapterItem
 * picks the holder from the view type, matching the two public constants, and returns null for any
 * other type. Each holder finds its view once at creation. initViews then fills that view from the
 * data object the model wraps.
 */
package com.syradex.jalsalia.brand.detail.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.brand.detail.model.apdaterData.BrandGralleryModel;
import com.velrara.sdk.uilib.support.commonadapter.BaseAdapterModel;
import com.velrara.sdk.uilib.support.commonadapter.recyclerview.CommonRecyclerViewAdapter;
import com.velrara.sdk.uilib.support.commonadapter.recyclerview.RecyclerViewAdapterItem;

import java.util.List;

public class BrandGalleryRcAdapter extends CommonRecyclerViewAdapter<BrandGralleryModel> {
    private Context mContext;

    public BrandGalleryRcAdapter(Context context, List<BrandGralleryModel> datas) {
        super(context, datas);
        mContext = context;
    }

    /**
     * These values must match the view types the adapter is asked for: 1 maps to the image layout
     * and 2 to the title layout.
     */
    public static final int BRAND_GALLERY_TYPE_IMAGE = 1;
    public static final int BRAND_GALLERY_TYPE_TITLE = 2;

    @Override
    public RecyclerViewAdapterItem initAdapterItem(int viewType) {
        RecyclerViewAdapterItem holder = null;
        switch (viewType) {
            case BRAND_GALLERY_TYPE_IMAGE:
                holder  = new ImageViewHolder(mContext, R.layout.item_brand_grallery_image);
                break;
            case BRAND_GALLERY_TYPE_TITLE:
                holder  = new TitleViewHolder(mContext, R.layout.item_brand_grallery_title);
                break;
        }
        return holder;
    }

    public class ImageViewHolder extends RecyclerViewAdapterItem {
        public ImageView mImageView;

        public ImageViewHolder(Context context, int layoutResId) {
            super(context, layoutResId);
            mImageView = (ImageView) getView(R.id.brand_grallery_img);
        }

        @Override
        public void initViews(BaseAdapterModel data, int position) {
            // Nothing is loaded when the model or its data is null.
            if (data != null && data.getData()!=null) {
                // The data object's string form is loaded as is, without passing through
                // ImageUrlUtil as the other adapters do.
                String url = data.getData() + "".trim();
                Glide.with(mContext)
                        .load(url)
                        .placeholder(R.drawable.layer_default_sale_ware_img_bg)
                        .centerCrop()
                        .into(mImageView);
            }
        }
    }

    public class TitleViewHolder extends RecyclerViewAdapterItem {
        public TextView mTitle;

        public TitleViewHolder(Context context, int layoutResId) {
            super(context, layoutResId);
            mTitle = (TextView) getView(R.id.brand_grallery_title);
        }

        @Override
        public void initViews(BaseAdapterModel data, int position) {
            if (data != null && data.getData()!=null) {
                // Appending an empty string turns any data object into its string form.
                mTitle.setText(data.getData()+"");
            }
        }
    }
}
