/*
 * Places a BaseGraphicDetailsView full-size into the graphic_content container and later feeds it
 * the dcImageURL of the product held by the shared details controller. initView creates the view,
 * so it must have run before loadDcImage, which is called from outside and sets the URL at most
 * once.
 */
package com.velrara.sdk.product.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.synerel.sdk.customui.fragment.BaseFragment;
import com.velrara.sdk.product.ProductDetailsCreator;
import com.velrara.sdk.product.R;
import com.velrara.sdk.product.model.entity.ProductDetailsInfo;
import com.velrara.sdk.product.ui.view.BaseGraphicDetailsView;

public class GraphicDetailsFragment extends BaseFragment {
    private BaseGraphicDetailsView mGraphicDetailsView;
    /**
     * Set only after a non-empty URL reaches the view; while it stays false, each loadDcImage call
     * reads the controller again, so a call made before the details arrive can be repeated.
     */
    private boolean hasLoad = false;

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_graphic_details;
    }

    @Override
    protected void initView(View view) {
        ViewGroup mGraphicContent = (ViewGroup) view.findViewById(R.id.graphic_content);
        mGraphicDetailsView = new BaseGraphicDetailsView(getActivity(), null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mGraphicContent.addView(mGraphicDetailsView.getView(), params);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(View root, Bundle savedInstanceState) {
    }

    public void loadDcImage() {
        if (!hasLoad) {
            ProductDetailsInfo productDetailsInfo = ProductDetailsCreator.getProductDetailsController().getProductDetailsInfo();
            if (productDetailsInfo != null && productDetailsInfo.goods != null
                    && productDetailsInfo.goods.dcImageURL != null && productDetailsInfo.goods.dcImageURL.length() > 0) {
                mGraphicDetailsView.setData(productDetailsInfo.goods.dcImageURL);
                hasLoad = true;
            }
        }
    }
}
