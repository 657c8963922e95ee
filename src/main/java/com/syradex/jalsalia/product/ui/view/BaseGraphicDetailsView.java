/*
 * Shows a long product image that cannot be zoomed and opens a full-screen long-image activity
 * when tapped. The base constructor calls onCreateView, which inflates the layout and keeps the
 * context. setData must then supply the image URL string before a tap has a URL to pass on.
 */
package com.syradex.jalsalia.product.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.product.ProductDetailsCreator;
import com.velrara.sdk.uilib.utils.VipImageUtil.ImageUrlUtil;
import com.velrara.sdk.uilib.widget.subscaleview.IVipImageLoadCallBack;
import com.velrara.sdk.uilib.widget.subscaleview.VipLoadingLongScaleImageView;

public class BaseGraphicDetailsView extends BaseDetailsView {

    protected VipLoadingLongScaleImageView mGraphicDetails;

    private Context mContext;

    private String mUrl;

    public BaseGraphicDetailsView(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    /**
     * Runs from the base constructor, before this class's field initializers. mContext and
     * mGraphicDetails have no initializers, so the values set here survive; adding an initializer
     * to either field would overwrite them.
     */
    @Override
    public View onCreateView(Context context, ViewGroup viewGroup) {
        View view = View.inflate(context, R.layout.product_details_panel_graphic_details, viewGroup);
        mContext = context;

        mGraphicDetails = (VipLoadingLongScaleImageView) view.findViewById(R.id.product_details_graphic);

        mGraphicDetails.setZoomEnabled(false);

        // The tap reads mUrl when it happens, so it passes null until setData has run and the
        // rewritten URL after that.
        mGraphicDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProductDetailsCreator.getProductDetailsFlow().enterLongScaleImageActivity(mContext, mUrl);
            }
        });

        return view;
    }

    @Override
    public void close() {


    }

    public void reset() {

        mGraphicDetails.reset();
    }

    /**
     * The object is cast to String, so any other type throws ClassCastException. ImageUrlUtil
     * rewrites the URL before loading, and that rewritten URL is what a later tap forwards.
     */
    @Override
    public void setData(Object obj) {

        mUrl = (String) obj;

        mUrl = ImageUrlUtil.getImageUrl(mContext, mUrl, 4);

        // The load callbacks are empty, so failure, success and response lead to no further action
        // here.
        mGraphicDetails.loadData(mUrl, 0, new IVipImageLoadCallBack() {
            @Override
            public void failure() {

            }

            @Override
            public void success() {

            }

            @Override
            public void response() {

            }
        });
    }

    /**
     * Always returns null, so the URL passed to setData cannot be read back.
     */
    @Override
    public Object getData() {
        return null;
    }


}
