/*
 * Shows one product's details inside a pull-to-zoom scroll view, with an image gallery as the
 * zoomable header and the details as the scrolling content. initView inflates both panels, finds
 * the child views and sets a default header height. initData then reads the shared
 * ProductDetailsInfo and passes it to setData, which fills in the base info, promotion rows, image
 * pager, countdown, descriptions, size panel and optional graphic details, and resizes the header.
 * setData writes into views found by the init methods, so it must run after them. Scroll callbacks
 * turn the scroll position into a 0–1 offset for an optional ScrollListener.
 */
package com.syradex.jalsalia.product.ui.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.common.AppConfig;
import com.syradex.jalsalia.product.ProductDetailsCreator;
import com.syradex.jalsalia.product.custom.timeticker.TimeTickerViewOfDay;
import com.syradex.jalsalia.product.interfaces.IProductDetailsInfoListener;
import com.syradex.jalsalia.product.interfaces.IProductOffSellListener;
import com.syradex.jalsalia.product.model.entity.ProductDetailsInfo;
import com.syradex.jalsalia.product.model.entity.ProductInfo;
import com.syradex.jalsalia.product.model.entity.ProductStock;
import com.syradex.jalsalia.product.ui.adapter.ImageViewFlowAdapter;
import com.syradex.jalsalia.product.ui.view.BaseGraphicDetailsView;
import com.syradex.jalsalia.product.ui.view.ProductDetailsDescriptionsItemView;
import com.syradex.jalsalia.product.ui.view.ProductDetailsIrregularSkuView;
import com.syradex.jalsalia.product.ui.view.ProductDetailsPmsItemView;
import com.syradex.jalsalia.utils.TimeUtils;
import com.syradex.jalsalia.widget.pulltozoomview.PullToZoomScrollViewEx;
import com.syradex.jalsalia.widget.strip.ObservableScrollViewCallbacks;
import com.syradex.jalsalia.widget.strip.ScrollState;
import com.syradex.jalsalia.widget.strip.ScrollUtils;
import com.synerel.sdk.base.utils.AndroidUtils;
import com.synerel.sdk.base.utils.Utils;
import com.synerel.sdk.customui.fragment.BaseFragment;
import com.velrara.sdk.uilib.utils.UtilTool;
import com.velrara.sdk.uilib.utils.VipImageUtil.ImageUrlUtil;

import java.util.ArrayList;

public class YwProductDetailFragment extends BaseFragment implements ObservableScrollViewCallbacks {
    protected IProductOffSellListener mOffSellListener;
    protected ProductDetailsInfo mProductDetailsInfo;
    /**
     * When not empty, setSKUPanel marks the size with this sizeId as checked.
     */
    protected String mSizeId;
    protected LayoutInflater mLayoutInflater;
    protected ViewPager mImageViewFlow;// 图片浏览
    protected RadioGroup mPagerindicator;// 图片浏览位置指示
    protected TextView mProductName;// 产品name
    protected TextView mJalsaliaPrice;// 唯品精选价格
    protected TextView mMarketPrice;// 市场价格
    protected TextView mAgio;// 折扣
    private TextView mBrandName;//品牌名称
    protected TimeTickerViewOfDay mTimeTickerView;
    protected LinearLayout mPmsLayout;// 直降，返利等
    protected LinearLayout mSkuLayout;// 商品属性
    protected LinearLayout mDescriptionsLayout;// 产品描述
    protected BaseGraphicDetailsView mGraphicDetailsView;
    protected Context mContext;
    protected IProductDetailsInfoListener mProductDetailsInfoListener;

    /**
     * Holds the top edge of mSkuLayout, relative to its parent, from the most recent layout pass.
     */
    protected int mSkuLayoutY;


    protected PullToZoomScrollViewEx mMainSV;

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_product_details;
    }

    private String mNetTepy;

    @Override
    protected void initView(View rootView) {
        // Lower-cased network type; only "wifi" builds the graphic details view, so on other
        // networks mGraphicDetailsView stays null and setData skips it.
        mNetTepy = AppConfig.NET_WORK_TYPE.toLowerCase();
        mContext = getActivity();
        mLayoutInflater = LayoutInflater.from(getActivity());
        mMainSV = (PullToZoomScrollViewEx) rootView.findViewById(R.id.fragment_main_sv);
        // Inflated with a null parent; the two panels are attached below through
        // setScrollContentView and setZoomView.
        View mImg = mLayoutInflater.inflate(R.layout.product_details_panel_gallery, null);
        View mContent = mLayoutInflater.inflate(R.layout.product_details_content, null);


        mMainSV.setScrollContentView(mContent);
        mMainSV.setZoomView(mImg);

        initBaseInfoView(rootView);
        initPmsView(rootView);
        initDescView(rootView);
        initSKUView(rootView);
        if ("wifi".equals(mNetTepy)) {
            intiGraphicDetails(rootView);
        }
        // The app bar height is subtracted from mImageHeight in onScrollChanged to get the scroll
        // range that maps to offset 1.
        mAppBarHeight = (int) getResources().getDimension(R.dimen.title_bar_heght);
        int content_w = AndroidUtils.getDisplayWidth();
        // Default header height, in integer steps before the float factor: for width 1080,
        // 1080*597/473 = 1363 (truncated), times 0.9f is 1226.7, cast to 1226.
        int content_h = (int) (content_w * 597 / 473 * 0.9f);
        mImageHeight = content_h;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, content_h);
        mMainSV.setHeaderLayoutParams(lp);
        mMainSV.getScrollView().setDrawingCacheEnabled(false);
    }

    @Override
    protected void initData(View rootView, Bundle bundle) {
        // If the controller holds no details, or no goods, setData returns and the views keep
        // their layout defaults.
        mProductDetailsInfo = ProductDetailsCreator.getProductDetailsController().getProductDetailsInfo();
        setData(mProductDetailsInfo);
    }

    protected void initPmsView(View rootView) {
        mPmsLayout = (LinearLayout) rootView.findViewById(R.id.pms_layout);
    }

    protected void initDescView(View rootView) {
        mDescriptionsLayout = (LinearLayout) rootView.findViewById(R.id.desc_layout);
    }

    protected void intiGraphicDetails(View rootView) {
        ViewGroup layout = (ViewGroup) rootView.findViewById(R.id.product_details_graphic_layout);
        mGraphicDetailsView = new BaseGraphicDetailsView(getActivity(), null);
        layout.addView(mGraphicDetailsView.getView());
    }

    protected void initBaseInfoView(View rootView) {
        mImageViewFlow = (ViewPager) rootView.findViewById(R.id.image_viewpager);
        mPagerindicator = (RadioGroup) rootView.findViewById(R.id.pagerindicator);
        mProductName = (TextView) rootView.findViewById(R.id.product_name);
        mJalsaliaPrice = (TextView) rootView.findViewById(R.id.jalsalia_price);
        mMarketPrice = (TextView) rootView.findViewById(R.id.market_price);
        // OR-ing in the flag adds a strike-through and keeps the paint's existing flags.
        mMarketPrice.getPaint().setFlags(mMarketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mAgio = (TextView) rootView.findViewById(R.id.agio_tv);
        mBrandName = (TextView) rootView.findViewById(R.id.product_brand_name);
        mTimeTickerView = (TimeTickerViewOfDay) rootView.findViewById(R.id.time_ticker_view);
    }

    protected void initSKUView(View rootView) {
        mSkuLayout = (LinearLayout) rootView.findViewById(R.id.sku_layout);
        mSkuLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Updated on every layout of the SKU container, so the value follows size changes.
                mSkuLayoutY = top;
            }
        });
    }

    ProductDetailsIrregularSkuView mProductDetailsIrregularSkuView;

    /**
     * Builds a new size panel on each call and appends it to mSkuLayout. With a null argument
     * nothing happens and visibility is left as is; without sizes the container is hidden.
     */
    public void setSKUPanel(final ProductDetailsInfo productDetailsInfo) {

        if (productDetailsInfo != null) {
            if (productDetailsInfo.goodsStock != null && productDetailsInfo.goodsStock.sizes != null && productDetailsInfo.goodsStock.sizes.size() > 0) {
                mProductDetailsIrregularSkuView = new ProductDetailsIrregularSkuView(mContext);
                mProductDetailsIrregularSkuView.setProductDetailsInfoListener(mProductDetailsInfoListener);
                mProductDetailsIrregularSkuView.setData(productDetailsInfo);
                // Preselection matches sizeId against the sizes of the mProductDetailsInfo field
                // and stops at the first match.
                if (Utils.notNull(mSizeId)) {
                    for (int i = 0; i < mProductDetailsInfo.goodsStock.sizes.size(); i++) {
                        if (mProductDetailsInfo.goodsStock.sizes.get(i).sizeId.equals(mSizeId)) {
                            mProductDetailsInfo.goodsStock.sizes.get(i).isChecked = true;
                            break;
                        }
                    }
                }
                mSkuLayout.addView(mProductDetailsIrregularSkuView);
                mSkuLayout.setVisibility(View.VISIBLE);

            } else {
                mSkuLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing until setSKUPanel has created the size panel, or when no stock is given.
     */
    public void refreshSku(ProductStock productStock) {
        if (productStock != null && mProductDetailsIrregularSkuView != null) {
            mProductDetailsIrregularSkuView.refreshSku(productStock);
        }
    }

    @Override
    protected void initListener() {
        // Registers this fragment so onScrollChanged receives the scroll view's positions.
        mMainSV.setScrollViewCallbacks(this);
    }

    public void setData(ProductDetailsInfo productDetailsInfo) {
        // Nothing is drawn without goods, because every section below reads from
        // productDetailsInfo.goods.
        if (productDetailsInfo == null || productDetailsInfo.goods == null) {
            return;
        }
        ProductInfo productInfo = productDetailsInfo.goods;

        setProductBaseInfo(productInfo);
        setPmsList(productInfo);
        setImageFlowList(productInfo);
        setTimeTickerView(productInfo);
        setDescriptions(productInfo);
        setSKUPanel(productDetailsInfo);
        if (productDetailsInfo != null && productDetailsInfo.goods != null) {
            if (mGraphicDetailsView != null) {
                // An empty dcImageURL hides the graphic details view instead of loading it.
                if (!TextUtils.isEmpty(productDetailsInfo.goods.dcImageURL)) {
                    mGraphicDetailsView.setData(productDetailsInfo.goods.dcImageURL);
                } else {
                    mGraphicDetailsView.getView().setVisibility(View.GONE);
                }
            }

            // makeUp products use a shorter header: for width 1080, 1080*235/297 = 854 after
            // integer truncation. Otherwise the default ratio from initView is used again.
            // mImageHeight is updated too, so scrolling and scrollToSKU use the new height.
            if (productDetailsInfo.goods.makeUp) {
                int content_w = AndroidUtils.getDisplayWidth();
                int content_h = content_w * 235 / 297;
                mImageHeight = content_h;
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, content_h);
                mMainSV.setHeaderLayoutParams(lp);
            } else {
                int content_w = AndroidUtils.getDisplayWidth();
                int content_h = (int) (content_w * 597 / 473 * 0.9f);
                mImageHeight = content_h;
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, content_h);
                mMainSV.setHeaderLayoutParams(lp);
            }
        }
    }

    /**
     * The scroll is posted so it runs after pending layout, and it moves to mImageHeight, just
     * past the header. The graphic details reset runs at once, not posted.
     */
    public void scrollToSKU() {
        if (mMainSV != null) {
            mMainSV.post(new Runnable() {
                @Override
                public void run() {
                    scrollTo(0, mImageHeight);
                }
            });
        }
        if (mGraphicDetailsView != null) {
            mGraphicDetailsView.reset();
        }
    }

    /**
     * Each field is written only when not empty, so missing values keep whatever the layout shows.
     * The brand view is only ever made visible here, and its text is parsed as HTML.
     */
    public void setProductBaseInfo(ProductInfo productInfo) {
        if (!TextUtils.isEmpty(productInfo.name)) {
            mProductName.setText(productInfo.name);
        }
        if (!TextUtils.isEmpty(productInfo.brandName)) {
            mBrandName.setVisibility(View.VISIBLE);
            mBrandName.setText(Html.fromHtml(productInfo.brandName));
        }
        if (!TextUtils.isEmpty(productInfo.jalsaliaPrice)) {
            mJalsaliaPrice.setText(productInfo.jalsaliaPrice);
        }
        if (!TextUtils.isEmpty(productInfo.marketPrice)) {
            // Prefixes the market price with a full-width yen sign.
            mMarketPrice.setText("\uffe5" + productInfo.marketPrice);
        }
        if (!TextUtils.isEmpty(productInfo.agio)) {
            mAgio.setText(productInfo.agio);
        }
    }

    /**
     * Appends one row per non-null entry and never clears earlier rows, so a second setData call
     * adds a second set.
     */
    public void setPmsList(ProductInfo productInfo) {
        ArrayList<ProductInfo.PmsInfo> pmsList = productInfo.pmsList;
        if (pmsList != null && pmsList.size() > 0) {
            for (ProductInfo.PmsInfo pmsInfo : pmsList) {
                if (pmsInfo != null) {
                    ProductDetailsPmsItemView pmsItemView = new ProductDetailsPmsItemView(mContext);
                    pmsItemView.setData(pmsInfo.type, pmsInfo.msg);
                    mPmsLayout.addView(pmsItemView);
                }
            }
        }
    }

    public void setImageFlowList(final ProductInfo productInfo) {
        // The adapter is set before the empty check, so a null or empty list still gets an adapter
        // but no indicator dots and no page listener.
        ArrayList<String> middleImgUrlList = getImageViewFlowList(getActivity(), productInfo);
        getImageViewFlowList(getActivity(), productInfo);
        mImageViewFlow.setAdapter(new ImageViewFlowAdapter(mContext, middleImgUrlList));
        mImageViewFlow.setPageMargin(0);
        if (middleImgUrlList == null || middleImgUrlList.size() == 0) {
            return;
        }
        // Builds one indicator button per image; onPageSelected below checks the button whose id
        // equals the page index.
        UtilTool.setIndicatorIcon(mPagerindicator, middleImgUrlList.size(), mContext, R.drawable.btn_radio_item_select);
        mImageViewFlow.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPagerindicator.check(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Uses the first non-empty list in the order large, middle, small images, and converts each
     * URL. If all are missing or empty, the raw smallImage value (null or empty) is returned.
     * Example: largeImage empty and middleImage with 3 URLs returns 3 converted middle URLs.
     */
    public static ArrayList<String> getImageViewFlowList(Context context, ProductInfo productInfo) {
        ArrayList<String> imgUrlList = productInfo.largeImage;
        if (imgUrlList != null && imgUrlList.size() > 0) {
            imgUrlList = joinImageUrls(context, imgUrlList, productInfo.makeUp);
        } else {
            imgUrlList = productInfo.middleImage;
            if (imgUrlList != null && imgUrlList.size() > 0) {
                imgUrlList = joinImageUrls(context, imgUrlList, productInfo.makeUp);
            } else {
                imgUrlList = productInfo.smallImage;
                if (imgUrlList != null && imgUrlList.size() > 0) {
                    imgUrlList = joinImageUrls(context, imgUrlList, productInfo.makeUp);
                }
            }
        }
        return imgUrlList;
    }

    /**
     * 因为套装模式用不同的URL来规范
     */
    private static ArrayList<String> joinImageUrls(Context context, ArrayList<String> imgUrlList, boolean isMakeUp) {
        // Builds a new list, so the lists on productInfo are not changed; makeUp selects the other
        // variant argument for ImageUrlUtil.getImageUrl.
        ArrayList<String> newImgUrlList = new ArrayList<String>();
        for (String url : imgUrlList) {
            if (isMakeUp) {
                newImgUrlList.add(ImageUrlUtil.getImageUrl(context, url, 3));
            } else {
                newImgUrlList.add(ImageUrlUtil.getImageUrl(context, url, 2));
            }
        }
        return newImgUrlList;
    }

    /**
     * Adds one description view on each call; descriptions are passed through even when null.
     */
    public void setDescriptions(ProductInfo productInfo) {
        ProductDetailsDescriptionsItemView subView = new ProductDetailsDescriptionsItemView(mContext);
        subView.setData(productInfo.descriptions);
        mDescriptionsLayout.addView(subView);
    }

    public void setTimeTickerView(final ProductInfo productInfo) {
        // Sell times are in seconds and are scaled to milliseconds. Before the sale starts the
        // ticker is only hidden, and its title, colours and listener are not set.
        if ((productInfo.sellTimeFrom * 1000L) > TimeUtils.getCurTime()) {// 未开卖，也要隐藏TimeTickerView
            mTimeTickerView.setVisibility(View.GONE);
        } else {
            long sellTimeTo = productInfo.sellTimeTo;
            // Remaining milliseconds: with sellTimeTo = 4060 and a current time of 4,000,000 ms,
            // endTime is 4,060,000 - 4,000,000 = 60,000. sellTimeTo is a long, so the multiply
            // does not overflow int.
            long endTime = sellTimeTo * 1000 - System.currentTimeMillis();
            // A negative end time, or a sale already ended, notifies the off-sell listener at
            // once, starts the ticker at zero and hides it.
            if (sellTimeTo < 0 || endTime < 0) {
                if (mOffSellListener != null) {
                    mOffSellListener.offSellFinish();
                }
                mTimeTickerView.startInTimeMillis(0);
                mTimeTickerView.setVisibility(View.GONE);
            } else {
                mTimeTickerView.startInTimeMillis(endTime);
            }

            mTimeTickerView.setTitleTip(mContext.getString(R.string.product_details_tip_time_count_down));
            mTimeTickerView.setColorTimeText(R.color.txt_preprice_color);
            mTimeTickerView.setColorTimeMun(R.color.txt_gray_sub_theme);
            // When the countdown ends, the listener is told the sale is over and the ticker is
            // hidden.
            mTimeTickerView.setTimerListener(new TimeTickerViewOfDay.TimerListener() {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    if (mOffSellListener != null) {
                        mOffSellListener.offSellFinish();
                    }
                    mTimeTickerView.setVisibility(View.GONE);
                }
            });
        }
    }

    public void setProductOffSellListener(IProductOffSellListener offSellListener) {
        this.mOffSellListener = offSellListener;
    }

    public void setProductDetailsInfoListener(IProductDetailsInfoListener listener) {
        mProductDetailsInfoListener = listener;
    }

    /**
     * Re-runs only the countdown from the stored details; the other sections are not rebuilt.
     */
    public void reload() {
        if (mProductDetailsInfo != null && mProductDetailsInfo.goods != null) {
            setTimeTickerView(mProductDetailsInfo.goods);
        }
    }

    public void scrollTo(int x, int y) {
        // Scrolls the inner scroll view of mMainSV, which holds both the header and the content.
        mMainSV.getScrollView().scrollTo(x, y);

    }

    private int mAppBarHeight;
    private int mImageHeight;

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        if (mScrollListener != null) {
            // Example: mImageHeight 1226 and app bar height 144 give a range of 1082, so scrollY
            // 541 yields 0.5. The value is then clamped to 0–1, so scrolling past the header
            // reports 1. The division is in float, so a zero range does not throw.
            float scrollOffset = (float) scrollY / (mImageHeight - mAppBarHeight);
            mScrollListener.onScrollOffset(ScrollUtils.getFloat(scrollOffset, 0f, 1f));
        }
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    @Override
    public void onTopEvent() {
    }

    /**
     * Receives the clamped header-scroll fraction from onScrollChanged.
     */
    public interface ScrollListener {
        void onScrollOffset(float scrollOffset);
    }

    public void setScrollListener(ScrollListener mScrollListener) {
        this.mScrollListener = mScrollListener;
    }

    /**
     * While null, onScrollChanged computes nothing.
     */
    protected ScrollListener mScrollListener;
}
