/*
 * Shows a brand's promotion: its title, the brand name, an optional rule description and one text
 * line per subtitle. All of these come from brand details the controller already holds, not from a
 * new request. A call button dials the service number from string resources.
 */
package com.syradex.jalsalia.brand.detail.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.brand.detail.BrandDetailCreator;
import com.syradex.jalsalia.brand.detail.model.entity.NewBrandDetails;
import com.syradex.jalsalia.sdkwrapper.BaseActivityWrapper;
import com.synerel.sdk.base.utils.AndroidUtils;

public class BrandPromotionActivity extends BaseActivityWrapper implements View.OnClickListener{
    private TextView mPromotionTitle;
    private TextView mBrandName;
    private TextView mRuleDescription;
    private LinearLayout mPromtionSubLayout;

    private NewBrandDetails mBrandDetails;


    @Override
    protected int provideLayoutResId() {
        return R.layout.pop_brand_promtion;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mPromotionTitle = (TextView) findViewById(R.id.promtion_title);
        mBrandName = (TextView) findViewById(R.id.promtion_brand_name);
        mRuleDescription = (TextView) findViewById(R.id.brand_rule_description_vaule);
        mPromtionSubLayout = (LinearLayout) findViewById(R.id.promtion_subs_layout);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.brand_call_customer_call_phone).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // getBrandDetails returns the details the controller holds; if there are none, or they
        // have no info, the screen stays empty.
        mBrandDetails = BrandDetailCreator.getBrandDetailController().getBrandDetails();
        laodData();
    }

    private void laodData(){
        if (mBrandDetails != null && mBrandDetails.info != null){
            mPromotionTitle.setText(mBrandDetails.info.title);
            mBrandName.setText(mBrandDetails.getBrandName());
			// The rule title and text are shown only for a non-empty description; otherwise they
			// keep the visibility set in the layout.
			if (!TextUtils.isEmpty(mBrandDetails.info.promotionDesc)) {
				findViewById(R.id.brand_rule_description_title).setVisibility(View.VISIBLE);
				mRuleDescription.setText(mBrandDetails.info.promotionDesc);
				mRuleDescription.setVisibility(View.VISIBLE);
			}

            if (mBrandDetails.info.subTitles != null) {
				// Each subtitle becomes a TextView added in list order, with the block-gap
				// dimension as top padding, color c5, size 15 and no font padding.
				int paddingTop = (int) getResources().getDimension(R.dimen.product_deatails_block_gap);
				int color = getResources().getColor(R.color.c5);

				int count = mBrandDetails.info.subTitles.size();
                for (int i = 0; i < count; i++) {
					String sub = mBrandDetails.info.subTitles.get(i);
					TextView textView = new TextView(this);
					textView.setText(sub);
					textView.setTextColor(color);
                    textView.setTextSize(15);
					textView.setPadding(0, paddingTop, 0, 0);
                    textView.setIncludeFontPadding(false);
					mPromtionSubLayout.addView(textView);

                }

            }

        }
    }

    @Override
    public void onClick(View v) {
        // Dials the number held in the service_number string resource.
        if (v.getId() == R.id.brand_call_customer_call_phone){
            AndroidUtils.callPhone(this, getString(R.string.service_number));
        }
    }

}
