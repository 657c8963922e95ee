/*
 * Shows one brand's name and introduction on a screen inflated from pop_brand_story. Nothing comes
 * from the launching intent: initData reads the details already held by the controller from
 * BrandDetailCreator. It writes into the views that initView binds, so initView must run before
 * initData. When the controller has no details, or their info is null, both views keep their
 * layout defaults.
 */
package com.syradex.jalsalia.brand.detail.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.brand.detail.BrandDetailCreator;
import com.syradex.jalsalia.brand.detail.model.entity.NewBrandDetails;
import com.syradex.jalsalia.sdkwrapper.BaseActivityWrapper;
import com.syradex.jalsalia.widget.DetailWebView;

public class BrandStoryActivity extends BaseActivityWrapper{
    TextView mBrandNameTv;
    DetailWebView mContent;
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.pop_brand_story;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBrandNameTv = (TextView) findViewById(R.id.story_brand_name);
        mContent = (DetailWebView) findViewById(R.id.brand_detail_story_content);
        mContent.setType(101);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        NewBrandDetails newBrandDetails = BrandDetailCreator.getBrandDetailController().getBrandDetails();
        // Both the details and their info must be present; the name comes from getBrandName and
        // the body text from the introduction field.
        if(newBrandDetails!=null && newBrandDetails.info!=null){
            String brandName = newBrandDetails.getBrandName();
            String desc = newBrandDetails.introduction;
            mBrandNameTv.setText(brandName);
            mContent.setData(desc);
        }
    }

}
