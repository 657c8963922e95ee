/*
 * Fills the product-information section of a product details screen from one ProductDetailsInfo
 * and sends its taps to other screens and listeners. Each constructor inflates the layout and
 * caches the child views once. setData then passes the goods record through the base-info,
 * promotion-tag, image carousel, countdown, description and SKU setters in turn, and keeps the
 * record for the details-button click. The off-sell listener must be set before setData for the
 * immediate callback on an expired sale to reach it. The details listener is read only when a grid
 * cell is tapped.
 */
package com.velrara.sdk.product.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synerel.sdk.base.utils.NumberUtils;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.statistics.CpEvent;
import com.velrara.sdk.product.R;
import com.velrara.sdk.product.custom.timeticker.TimeTickerViewOfDay;
import com.velrara.sdk.product.interfaces.IProductDetailsInfoListener;
import com.velrara.sdk.product.interfaces.IProductOffSellListener;
import com.velrara.sdk.product.model.entity.ProductDetailsInfo;
import com.velrara.sdk.product.model.entity.ProductInfo;
import com.velrara.sdk.product.model.entity.ProductStock;
import com.velrara.sdk.product.ui.activity.ProductDetailsLargeImageActivity;
import com.velrara.sdk.product.ui.activity.ProductSizesActivity;
import com.velrara.sdk.product.ui.adapter.ImageViewFlowAdapter;
import com.velrara.sdk.product.ui.adapter.ProductDescAdapater;
import com.velrara.sdk.product.ui.adapter.ProductSKUAdapater;
import com.velrara.sdk.product.utils.UtilTool;

import java.util.ArrayList;

/**
 * 商品详情界面的商品信息界的主界面
 *
 */
public class ProductDetailsInfoView extends LinearLayout implements View.OnClickListener {
    /**
     * Context given at construction, used to inflate children, build adapters, read resources and
     * start activities.
     */
    private Context mContext;

    private ViewPager mImageViewFlow;//大图轮播的ViewFlow
    private RadioGroup mPagerindicator;//ViewFlow面板的图片索引显示

    private TextView mProductName;//商品名字
    private TextView mJalsaliaPrice;//Jalsalia Price
    private TextView mMarketPrice;//Market Price
    private TextView mAgio;//折扣
    private TextView mBrandName;
    private TimeTickerViewOfDay mTimeTickerView;//倒计时
    private LinearLayout mPmsLayout;//活动提示控件区域（免运费、包邮等信息）

    private RelativeLayout mBtnContentDetails;//商品详情区域点击查看详情按钮

    /**
     * Last record accepted by setData; onClick reads its goods image URL. It stays null until
     * setData receives a record with non-null goods.
     */
    private ProductDetailsInfo mProductDetailsInfo;
    private IProductDetailsInfoListener mProductDetailsInfoListener;
    private IProductOffSellListener mOffSellListener;


    public ProductDetailsInfoView(Context context) {
        super(context);
        initView(context);
    }

    public ProductDetailsInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 初始化视图
     *
     * @param context
     */
    public void initView(Context context) {
        this.mContext = context;
        // Inflates into this view itself, so every findViewById below searches the inflated
        // children; each constructor calls initView, and it must run before any setter.
        inflate(context, R.layout.product_details_info_view, this);

        mImageViewFlow = (ViewPager) findViewById(R.id.image_viewpager);
        mPagerindicator = (RadioGroup) findViewById(R.id.pagerindicator);

        mProductName = (TextView) findViewById(R.id.product_name);
        mBrandName = (TextView) findViewById(R.id.product_brand_name);
        mJalsaliaPrice = (TextView) findViewById(R.id.jalsalia_price);
        mMarketPrice = (TextView) findViewById(R.id.market_price);
        // OR-ing the strike-through flag into the existing paint flags crosses out the market
        // price while keeping the other flags already set.
        mMarketPrice.getPaint().setFlags(mMarketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mAgio = (TextView) findViewById(R.id.agio_tv);

        mTimeTickerView = (TimeTickerViewOfDay) findViewById(R.id.time_ticker_view);
        mPmsLayout = (LinearLayout) findViewById(R.id.pms_layout);

        mBtnContentDetails = (RelativeLayout) findViewById(R.id.content_details_layout);
        mBtnContentDetails.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Opens the large-image screen with the goods' detail image URL. Before setData, or with
        // an empty URL, it shows a toast and opens the screen with a fixed address instead; the
        // tracking event fires in both cases.
        if (v == mBtnContentDetails) {
            //点击商品详情的按钮区域
            //进入查看大图
            if (mProductDetailsInfo != null && !TextUtils.isEmpty(mProductDetailsInfo.goods.dcImageURL)) {

                ProductDetailsLargeImageActivity.startMe(mContext, mProductDetailsInfo.goods.dcImageURL);
            } else {
                ToastUtils.showToast(R.string.no_product_content_tip);
                ProductDetailsLargeImageActivity.startMe(mContext,
                        "http://img.example/upload/merchandise/sample-product.jpg");
            }
            CpEvent.trig("active_huaxin_product_image_sliding");
        }
    }


    /**
     * 设置视图数据信息
     *
     * @param info 商品的详情信息
     */
    public void setData(ProductDetailsInfo info) {
        // A null record, or one without goods, is ignored and the view keeps what it showed
        // before. The setters pass no values to each other; each reads the goods record on its
        // own, while setSKUPanel takes the whole record because it also needs goodsStock.
        if (info != null && info.goods != null) {
            mProductDetailsInfo = info;
            ProductInfo productInfo = mProductDetailsInfo.goods;

            //商品基础信息的设值
            setProductBaseInfo(productInfo);
            //设置活动标签
            setPmsList(productInfo);
            //商品图片轮播
            setImageFlowList(productInfo);
            //优品的显示
            setTimeTickerView(productInfo);
            //产品具体描述的设置
            setDescriptions(productInfo);
            //商品的sku的显示
            setSKUPanel(mProductDetailsInfo);
        }
    }

    /**
     * 设置商品的基础数据
     *
     * @param productInfo
     */
    public void setProductBaseInfo(ProductInfo productInfo) {

        //商品名字
        if (!TextUtils.isEmpty(productInfo.name)) {
            // Each field here is written only when its source string is non-empty, so a second
            // setData with a missing value leaves the earlier text in place.
            mProductName.setText(productInfo.name);
        }
        //商品品牌信息
        if (!TextUtils.isEmpty(productInfo.brandName)) {
            // The brand row is made visible only when a brand name exists; nothing in this class
            // hides it again.
            mBrandName.setVisibility(View.VISIBLE);
            mBrandName.setText(productInfo.brandName);
        }

        //商品唯品会价格
        if (!TextUtils.isEmpty(productInfo.jalsaliaPrice)) {
            mJalsaliaPrice.setText(productInfo.jalsaliaPrice);
        }
        //商品原先价格
        if (!TextUtils.isEmpty(productInfo.marketPrice)) {
            // The market price arrives without a currency sign, so "199" shows as "￥199". The
            // Jalsalia price is shown as given.
            mMarketPrice.setText("￥" + productInfo.marketPrice);
        }

        //商品折扣
        if (isMallProduct(productInfo)) {
            // Because isMallProduct returns false for every product, the discount text is set
            // whenever agio is non-empty.
            mAgio.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(productInfo.agio)) {
                mAgio.setText(productInfo.agio);
            }
        }
    }

    /**
     * 设置商品活动信息设置
     *
     * @param productInfo
     */
    public void setPmsList(ProductInfo productInfo) {
        // Clearing first makes repeated calls replace the tags rather than append to them. Null
        // entries are skipped, so three entries with one null give two tag rows.
        ArrayList<ProductInfo.PmsInfo> pmsList = productInfo.pmsList;
        mPmsLayout.removeAllViews();
        if (pmsList != null && pmsList.size() > 0) {
            for (ProductInfo.PmsInfo pmsInfo : pmsList) {
                if (pmsInfo != null) {
                    ProductDetailsPmsItemView pmsItemView = new ProductDetailsPmsItemView(mContext);
                    //设置提示信息
                    pmsItemView.setData(pmsInfo.type, pmsInfo.msg);
                    mPmsLayout.addView(pmsItemView);
                }
            }

        }
    }

    /**
     * 设置商品展示大图信息
     *
     * @param productInfo
     */
    public void setImageFlowList(ProductInfo productInfo) {
        // Takes the first non-empty list among middle, large and small images. If all are empty,
        // the carousel keeps its previous adapter and indicator.
        ArrayList<String> imgUrlList = getImageViewFlowList(productInfo);
        getImageViewFlowList(productInfo);
        if (imgUrlList == null || imgUrlList.size() == 0)
            return;

        //新图片轮播广告
        mImageViewFlow.setAdapter(new ImageViewFlowAdapter(mContext, imgUrlList));
        // One indicator button per image; four URLs give four buttons.
        UtilTool.setIndicatorIcon(mPagerindicator, imgUrlList.size(), mContext, R.drawable.btn_radio_item_select);
        mImageViewFlow.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checks the indicator button whose id equals the page index, so the buttons made
                // by setIndicatorIcon must carry ids 0 to n-1 for the highlight to follow swipes.
                mPagerindicator.check(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 设置商品描述信息设置
     * 这是显示描述的代码
     */
    public void setDescriptions(ProductInfo productInfo) {
        // The whole description block is hidden when the list is null or empty; otherwise a new
        // adapter replaces any earlier one.
        if (productInfo != null && productInfo.descriptions != null &&
                productInfo.descriptions.size() > 0) {
            findViewById(R.id.product_detail_description_layout).setVisibility(View.VISIBLE);
            ListView descList = (ListView) findViewById(R.id.product_detail_description_listview);
            ProductDescAdapater descAdapater = new ProductDescAdapater(mContext, productInfo.descriptions);
            descList.setAdapter(descAdapater);
            descList.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.product_detail_description_layout).setVisibility(View.GONE);
        }
    }

    /**
     * 设置商品的sku的详情界面
     *
     * @param productDetailsInfo 商品的详情
     */
    public void setSKUPanel(final ProductDetailsInfo productDetailsInfo) {
        if (productDetailsInfo != null) {
            // The size-table button gets this click handler only when the HTML is longer than ten
            // characters; null or shorter content leaves the button without it.
            if (productDetailsInfo.goods != null && productDetailsInfo.goods.sizeTableHtml != null
                    && productDetailsInfo.goods.sizeTableHtml.length() > 10) {
                //设置点击按钮
                findViewById(R.id.product_sku_detail).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //进入显示
                        Intent intent = new Intent(mContext, ProductSizesActivity.class);
                        // The activity receives the localized button title and the raw HTML, read
                        // from the captured record at click time.
                        intent.putExtra(ProductSizesActivity.TITLE, mContext.getText(R.string.product_details_btn_sku));
                        intent.putExtra(ProductSizesActivity.HTML_CONTENT,
                                productDetailsInfo.goods.sizeTableHtml);
                        mContext.startActivity(intent);
                    }
                });
            }

            // The SKU area is shown only when goodsStock has at least one size; a null or empty
            // size list hides it.
            if (productDetailsInfo.goodsStock != null &&
                    productDetailsInfo.goodsStock.sizes != null &&
                    productDetailsInfo.goodsStock.sizes.size() > 0) {

                (findViewById(R.id.sku_layout)).setVisibility(View.VISIBLE);

                //显示sku的信息
                final GridView gridView = (GridView) findViewById(R.id.product_details_sku_grid);
                final ProductSKUAdapater skuAdapater = new ProductSKUAdapater(mContext, productDetailsInfo.goodsStock.sizes);
                gridView.setAdapter(skuAdapater);

                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Clears the selected state of every child the grid currently holds, then
                        // marks the tapped cell, so at most one held cell looks selected.
                        for (int i = 0; i < parent.getChildCount(); i++) {
                            parent.getChildAt(i).setSelected(false);
                        }
                        view.setSelected(true);
                        if (mProductDetailsInfoListener != null) {
                            // The listener field is read at tap time, so setting it after setData
                            // still works; the stock item is taken from the adapter by position.
                            mProductDetailsInfoListener.onSkuSelected((ProductStock.Stock) skuAdapater.getItem(position));
                        }
                    }
                });
            } else {
                //隐藏sku的信息
                findViewById(R.id.sku_layout).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取ViewFlow的图片地址列表
     *
     * @param productInfo
     * @return
     */
    public ArrayList<String> getImageViewFlowList(ProductInfo productInfo) {
        // Walks middle, large, then small and returns the first non-empty list. If all three are
        // null or empty, it returns the small list as it is, which may be null or empty. For
        // example, an empty middle list and a large list with two URLs return the large list.
        ArrayList<String> imgUrlList = productInfo.middleImage;
        if (imgUrlList == null || imgUrlList.size() <= 0) {

            imgUrlList = productInfo.largeImage;
            if (imgUrlList == null || imgUrlList.size() <= 0) {

                imgUrlList = productInfo.smallImage;
                if (imgUrlList == null || imgUrlList.size() <= 0) {
                    return imgUrlList;
                }

            } else {
                return imgUrlList;
            }
        } else {
            return imgUrlList;
        }
        return imgUrlList;
    }

    /**
     * 获取查看大图的列表
     *
     * @param productInfo
     * @return
     */
    public ArrayList<String> getImageListForLarge(ProductInfo productInfo) {
        // Uses the same fallback as getImageViewFlowList, but in the order large, middle, small,
        // so the biggest available set comes first.
        ArrayList<String> imgUrlList = productInfo.largeImage;
        if (imgUrlList == null || imgUrlList.size() <= 0) {

            imgUrlList = productInfo.middleImage;
            if (imgUrlList == null || imgUrlList.size() <= 0) {

                imgUrlList = productInfo.smallImage;
                if (imgUrlList == null || imgUrlList.size() <= 0) {
                    return imgUrlList;
                }

            } else {
                return imgUrlList;
            }
        } else {
            return imgUrlList;
        }

        return imgUrlList;
    }

    /**
     * 优品商品显示倒计时
     */
    public void setTimeTickerView(ProductInfo productInfo) {
        //商城商品不显示倒计时
        if (isMallProduct(productInfo)) {
            mTimeTickerView.setVisibility(View.GONE);
        } else {
            // sellTimeTo is multiplied by 1000 to compare it with System.currentTimeMillis, so it
            // is taken as seconds. An end 90 seconds ahead gives spanTimeMillis 90000, and the
            // ticker counts down from there.
            long endTimeMillis = 1000 * NumberUtils.getLong(productInfo.sellTimeTo, 0l);
            long spanTimeMillis = endTimeMillis - System.currentTimeMillis();
            // A negative end, or one already passed, counts as off sale: the off-sell listener is
            // called at once and the ticker starts at zero.
            if (endTimeMillis >= 0 && spanTimeMillis >= 0) {
                mTimeTickerView.startInTimeMillis(spanTimeMillis);
            } else {
                if (mOffSellListener != null) {
                    mOffSellListener.offSellFinish();
                }
                mTimeTickerView.startInTimeMillis(0);
            }

            mTimeTickerView.setTitleTip(mContext.getString(R.string.product_details_tip_time_count_down));
            mTimeTickerView.setColorTimeText(R.color.txt_preprice_color);
            mTimeTickerView.setColorTimeMun(R.color.txt_gray_sub_theme);
            // When the countdown finishes, the off-sell listener is notified; the field is read at
            // that moment, so a listener set later still receives it.
            mTimeTickerView.setTimerListener(new TimeTickerViewOfDay.TimerListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    if (mOffSellListener != null) {
                        mOffSellListener.offSellFinish();
                    }
                }
            });
        }
    }

    /**
     * 是否是商城类商品
     *
     * @param productInfo
     * @return
     */
    public boolean isMallProduct(ProductInfo productInfo) {
        // Returns false for every product, so setProductBaseInfo and setTimeTickerView always take
        // their non-mall branch.
        return false;
    }


    public void setProductOffSellListener(IProductOffSellListener listener) {
        mOffSellListener = listener;
    }

    public void setProductDetailsInfoListener(IProductDetailsInfoListener listener) {
        mProductDetailsInfoListener = listener;
    }

    /**
     * 商品详情页上面大图滑动的控件
     */
    public static class ProductDetailsImageView extends FrameLayout {

        /**
         * Only forwards its three constructors to FrameLayout and adds no behavior of its own.
         */
        public ProductDetailsImageView(Context context) {
            super(context);
        }

        public ProductDetailsImageView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public ProductDetailsImageView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }
    }


}
