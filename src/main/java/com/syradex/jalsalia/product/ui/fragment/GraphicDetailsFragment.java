/*
 * Hosts a BaseGraphicDetailsView that fills the fragment's content area and shows the product's
 * dcImageURL when asked. The view is built in initView, and loadDcImage reads the current product
 * details from ProductDetailsCreator's controller, passing the URL to the view at most once per
 * fragment instance.
 */
package com.syradex.jalsalia.product.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.product.ProductDetailsCreator;
import com.syradex.jalsalia.product.model.entity.ProductDetailsInfo;
import com.syradex.jalsalia.product.ui.view.BaseGraphicDetailsView;
import com.synerel.sdk.customui.fragment.BaseFragment;

/**
 * Description: 图片详情
 */

public class GraphicDetailsFragment extends BaseFragment{

    private BaseGraphicDetailsView mGraphicDetailsView;

    /**
     * Set only after data has actually been passed to the view, so a call made before product
     * details exist, or with an empty URL, can be retried later.
     */
    private boolean hasLoad = false; //是否已经加载数据

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_graphic_details;
    }

    @Override
    protected void initView(View contentView) {
        ViewGroup content = (ViewGroup) contentView.findViewById(R.id.graphic_content);
        mGraphicDetailsView = new BaseGraphicDetailsView(getActivity(),null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        content.addView(mGraphicDetailsView.getView(),params);
    }


    @Override
    protected void initListener() { }

    @Override
    protected void initData(View contentView, Bundle savedInstanceState) { }

    /**
     * Must run after initView, since it uses mGraphicDetailsView without checking it for null.
     */
    public void loadDcImage(){
        if(!hasLoad) {
            ProductDetailsInfo productDetailsInfo = ProductDetailsCreator.getProductDetailsController().getProductDetailsInfo();
            if (productDetailsInfo != null && productDetailsInfo.goods.dcImageURL.length() > 0) {
                mGraphicDetailsView.setData(productDetailsInfo.goods.dcImageURL);
                hasLoad = true;
            }
        }
    }
}
