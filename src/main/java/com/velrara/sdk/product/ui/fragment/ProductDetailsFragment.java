/*
 * Fills the main product details screen: an image pager with its indicator, name, brand, prices,
 * discount text, promotion rows, a description and a countdown to the end of sale. initView looks
 * up the views, and initData then reads ProductDetailsInfo from the shared controller and hands it
 * to setData. setData calls the setters in a fixed order, and only when the info and its goods are
 * present. isMallProduct, setSKUPanel and the other public setters can be overridden to change one
 * part of the screen. The off-sell listener hears when the sale has ended, and scrollToSKU relies
 * on the position recorded by the SKU layout listener.
 */
package com.velrara.sdk.product.ui.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.synerel.sdk.base.utils.NumberUtils;
import com.synerel.sdk.customui.fragment.BaseFragment;
import com.velrara.sdk.product.ProductDetailsCreator;
import com.velrara.sdk.product.R;
import com.velrara.sdk.product.custom.timeticker.TimeTickerViewOfDay;
import com.velrara.sdk.product.interfaces.IProductDetailsInfoListener;
import com.velrara.sdk.product.interfaces.IProductOffSellListener;
import com.velrara.sdk.product.model.entity.ProductDetailsInfo;
import com.velrara.sdk.product.model.entity.ProductInfo;
import com.velrara.sdk.product.model.entity.ProductStock;
import com.velrara.sdk.product.ui.adapter.ImageViewFlowAdapter;
import com.velrara.sdk.product.ui.view.ProductDetailsDescriptionsItemView;
import com.velrara.sdk.product.ui.view.ProductDetailsPmsItemView;
import com.velrara.sdk.product.ui.view.ProductDetailsSKUItemView;
import com.velrara.sdk.product.utils.UtilTool;
import com.velrara.sdk.product.utils.VipImageUtil.ImageUrlUtil;

import java.util.ArrayList;

public class ProductDetailsFragment extends BaseFragment {
    protected LayoutInflater mLayoutInflater;
    protected Context mContext;
    /**
     * Kept from initData so reload can rebuild the countdown without asking the controller again.
     */
    protected ProductDetailsInfo mProductDetailsInfo;
    /**
     * Optional; every call to it is null-checked, so the countdown works without a listener.
     */
    protected IProductOffSellListener mOffSellListener;

    protected ViewPager mImageViewFlow;
    protected RadioGroup mPagerindicator;
    protected LinearLayout mPmsLayout;
    protected LinearLayout mDescriptionsLayout;

    protected LinearLayout mSkuLayout;
    protected TextView mProductName;
    protected TextView mJalsaliaPrice;
    protected TextView mMarketPrice;
    protected TextView mAgio;
    private TextView mBrandName;
    protected TimeTickerViewOfDay mTimeTickerView;
    protected ProductDetailsSKUItemView mProductDetailsSKUItemView;
    protected ScrollView mMainSV;
    /**
     * Top of sku_layout as last reported by its layout listener; stays 0 until the first layout
     * pass.
     */
    protected int mSkuLayoutY;

    protected IProductDetailsInfoListener mProductDetailsInfoListener;
    protected String mSizeId;

    protected long serverTime;

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_product_details;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void initView(View view) {
        // The hosting activity serves as the context for the item views and image adapter created
        // later.
        mContext = getActivity();
        mLayoutInflater = LayoutInflater.from(getActivity());

        mMainSV = (ScrollView) view.findViewById(R.id.fragment_main_sv);

        initBaseInfoView(view);
        initPmsView(view);
        initDescView(view);
        initSKUView(view);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(View root, Bundle savedInstanceState) {
        // setData writes into the views found in initView, so those must already be looked up; a
        // null result leaves the screen unchanged.
        mProductDetailsInfo = ProductDetailsCreator.getProductDetailsController().getProductDetailsInfo();
        setData(mProductDetailsInfo);
    }

    /**
     * 刷新SKU
     */
    public void refreshSku(ProductStock filterSkuStock){

    }

    /**
     * Nothing is shown when the info or its goods is null. The pms and description setters append
     * views without clearing the old ones, so each call adds another set of rows.
     */
    public void setData(ProductDetailsInfo productDetailsInfo) {
    	if(productDetailsInfo != null && productDetailsInfo.goods != null){
            ProductInfo productInfo = productDetailsInfo.goods;
            setProductBaseInfo(productInfo);
            setPmsList(productInfo);
            setImageFlowList(productInfo);
            setTimeTickerView(productInfo);
            setDescriptions(productInfo);
            setSKUPanel(productDetailsInfo);
    	}
    }

    protected void initBaseInfoView(View contentView) {
        mImageViewFlow = (ViewPager) contentView.findViewById(R.id.image_viewpager);
        mPagerindicator = (RadioGroup) contentView.findViewById(R.id.pagerindicator);
        mProductName = (TextView) contentView.findViewById(R.id.product_name);
        mJalsaliaPrice = (TextView) contentView.findViewById(R.id.jalsalia_price);
        mMarketPrice = (TextView) contentView.findViewById(R.id.market_price);
        // setFlags adds strike-through to the paint's existing flags, which marks this as
        // the crossed-out market price.
        mMarketPrice.getPaint().setFlags(mMarketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mAgio = (TextView) contentView.findViewById(R.id.agio_tv);
        mBrandName = (TextView)contentView.findViewById(R.id.product_brand_name);
        mTimeTickerView = (TimeTickerViewOfDay) contentView.findViewById(R.id.time_ticker_view);
    }

    protected void initPmsView(View contentView) {
        mPmsLayout = (LinearLayout) contentView.findViewById(R.id.pms_layout);
    }

    protected void initDescView(View contentView) {
        mDescriptionsLayout = (LinearLayout) contentView.findViewById(R.id.desc_layout);
    }

    protected void initSKUView(View contentView) {
        mSkuLayout = (LinearLayout) contentView.findViewById(R.id.sku_layout);
        // Every relayout overwrites mSkuLayoutY with the new top, so the value tracks the panel's
        // latest position within its parent.
        mSkuLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                mSkuLayoutY = top;
            }
        });
    }

    /**
     * Each text is written only when non-empty, so a missing field keeps whatever the layout
     * shows. The brand view is made visible only when a brand name exists, and the market price
     * gets a ￥ prefix, e.g. "199" shows as "￥199".
     */
    public void setProductBaseInfo(ProductInfo productDetailsInfo) {
        if(!TextUtils.isEmpty(productDetailsInfo.name)) {
            mProductName.setText(productDetailsInfo.name);
        }

        if(!TextUtils.isEmpty(productDetailsInfo.brandName)) {
            mBrandName.setVisibility(View.VISIBLE);
            mBrandName.setText(productDetailsInfo.brandName);
        }

        if(!TextUtils.isEmpty(productDetailsInfo.jalsaliaPrice)) {
            mJalsaliaPrice.setText(productDetailsInfo.jalsaliaPrice);
        }

        if(!TextUtils.isEmpty(productDetailsInfo.marketPrice)) {
            mMarketPrice.setText("￥" + productDetailsInfo.marketPrice);
        }

        // For mall products the discount text is hidden; otherwise it is set only when present.
        if (isMallProduct(productDetailsInfo)) {
            mAgio.setVisibility(View.GONE);
        } else {
            if(!TextUtils.isEmpty(productDetailsInfo.agio)) {
                mAgio.setText(productDetailsInfo.agio );
            }
        }
    }

    /**
     * 不同的分支有不同的显示
     */
    public boolean isMallProduct(ProductInfo productDetailsInfo) {
        return false;
    }

    public void setPmsList(ProductInfo productDetailsInfo) {
        ArrayList<ProductInfo.PmsInfo> pmsList = productDetailsInfo.pmsList;
        // A null or empty list adds nothing; null entries are also skipped.
        if (pmsList == null || pmsList.size() <= 0) {
            return;
        }
        for (ProductInfo.PmsInfo pms : pmsList) {
            if (pms != null) {
                // One item view per entry, showing its type and message.
                ProductDetailsPmsItemView pmsView = new ProductDetailsPmsItemView(mContext);
                pmsView.setData(pms.type, pms.msg);
                mPmsLayout.addView(pmsView);
            }
        }
    }

    public void setImageFlowList(ProductInfo productDetailsInfo) {
        ArrayList<String> midImgUrls = getImageViewFlowList(getActivity(), productDetailsInfo);
        getImageViewFlowList(getActivity(), productDetailsInfo);
        // The adapter is set before the empty check, so the pager gets a new adapter even when
        // there are no images.
        mImageViewFlow.setAdapter(new ImageViewFlowAdapter(mContext, midImgUrls));
        mImageViewFlow.setPageMargin(0);
        if (midImgUrls == null || midImgUrls.size() == 0) {
            return;
        }

        // One indicator button per image.
        UtilTool.setIndicatorIcon(mPagerindicator, midImgUrls.size(), mContext, R.drawable.btn_radio_item_select);

        mImageViewFlow.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // RadioGroup.check takes a view id; the page index is passed as that id to mark
                // the matching indicator.
                mPagerindicator.check(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

	/**
	 * Takes the first non-empty list among large, middle and small images and rewrites each URL
	 * through joinImageUrls. Example: with no large images and two middle ones, the result is two
	 * rewritten middle URLs. When all three are empty the small list is returned unchanged, which
	 * may be null or empty.
	 */
	public static ArrayList<String> getImageViewFlowList(Context context, ProductInfo productDetailsInfo) {
		ArrayList<String> imgUrls;
		if(productDetailsInfo.largeImage != null && productDetailsInfo.largeImage.size() > 0) {
		    imgUrls = productDetailsInfo.largeImage;
            imgUrls = joinImageUrls(context, imgUrls, productDetailsInfo.makeUp);
		} else if(productDetailsInfo.middleImage != null && productDetailsInfo.middleImage.size() > 0) {
		    imgUrls = productDetailsInfo.middleImage;
            imgUrls = joinImageUrls(context, imgUrls, productDetailsInfo.makeUp);
		} else {
            imgUrls = productDetailsInfo.smallImage;
			if(imgUrls != null && imgUrls.size() > 0) {
                imgUrls = joinImageUrls(context, imgUrls, productDetailsInfo.makeUp);
			}
		}

		return imgUrls;
	}

    /**
     * Builds a new list of the same size and order without changing the input; every URL goes
     * through ImageUrlUtil with mode 3 when makeUp is set and mode 2 otherwise.
     */
    private static ArrayList<String> joinImageUrls(Context context, ArrayList<String> imgUrls, boolean makeUp) {
        ArrayList<String> newImageUrls = new ArrayList<>();
        for(String imgUrl:imgUrls) {
            if(makeUp) {
                newImageUrls.add(ImageUrlUtil.getImageUrl(context, imgUrl, 3));
            } else {
                newImageUrls.add(ImageUrlUtil.getImageUrl(context, imgUrl, 2));
            }
        }

        return newImageUrls;
    }

    public void setDescriptions(ProductInfo productDetailsInfo) {
        // One description view is added per call, whatever the descriptions hold.
        ProductDetailsDescriptionsItemView subView = new ProductDetailsDescriptionsItemView(mContext);
        subView.setData(productDetailsInfo.descriptions);
        mDescriptionsLayout.addView(subView);
    }

    public void setSKUPanel(ProductDetailsInfo productDetailsInfo) {
    }

    /**
     * Hides the countdown for mall products or a disabled ticker. Otherwise sellTimeTo is read as
     * seconds, with 0 as the fallback, and compared with the clock in milliseconds: an end one
     * hour from now gives leftTime of about 3,600,000 ms, while a past or negative end reports
     * off-sell and hides the ticker.
     */
    public void setTimeTickerView(ProductInfo mProductDetailsInfo) {

        if (isMallProduct(mProductDetailsInfo) || !mTimeTickerView.isEnabled()) {
            mTimeTickerView.setVisibility(View.GONE);
        } else {
            long sellTimeTo = NumberUtils.getLong(mProductDetailsInfo.sellTimeTo, 0L);
            long leftTime = sellTimeTo * 1000 - System.currentTimeMillis();

            if (sellTimeTo < 0 || leftTime < 0) {
                if(null != mOffSellListener) {
                    mOffSellListener.offSellFinish();
                }
                // Restarts the ticker from zero before hiding it.
                mTimeTickerView.startInTimeMillis(0L);
                mTimeTickerView.setVisibility(View.GONE);
            } else {
                mTimeTickerView.startInTimeMillis(leftTime);
            }
            // Title, colours and the finish listener are set in both branches, even after
            // off-sell.
            mTimeTickerView.setTitleTip(mContext.getString(R.string.product_details_tip_time_count_down));
            mTimeTickerView.setColorTimeText(R.color.txt_preprice_color);
            mTimeTickerView.setColorTimeMun(R.color.txt_gray_sub_theme);
            mTimeTickerView.setTimerListener(new TimeTickerViewOfDay.TimerListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    if(null != mOffSellListener) {
                        mOffSellListener.offSellFinish();
                    }
                    mTimeTickerView.setVisibility(View.GONE);
                }
            });
        }
    }

    public void setProductOffSellListener(IProductOffSellListener listener) {
        mOffSellListener = listener;
    }

    public void setProductDetailsInfoListener(IProductDetailsInfoListener listener) {
        mProductDetailsInfoListener = listener;
    }

    /**
     * Only the countdown is rebuilt, using the info kept by initData; nothing happens if that info
     * or its goods is null.
     */
    public void reload() {
        if(mProductDetailsInfo != null && mProductDetailsInfo.goods != null) {
            setTimeTickerView(mProductDetailsInfo.goods);
        }
    }

    public void selectedSize(String sizeId) {
        this.mSizeId = sizeId;
    }

    /**
     * Posting defers the scroll until the view's queued work, including a pending layout, has run,
     * so it uses the latest recorded top of the SKU panel.
     */
    public void scrollToSKU() {
        if (mMainSV != null) {
            mMainSV.post(new Runnable() {
                @Override
                public void run() {
                    mMainSV.scrollTo(0, mSkuLayoutY);
                }
            });
        }
    }
}
