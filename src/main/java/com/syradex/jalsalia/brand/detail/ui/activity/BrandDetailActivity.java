/*
 * Shows one brand's detail screen. The brand id and optional header image come from the launching
 * intent, either from a brand router URL or from plain extras. Details are requested from the
 * brand detail controller and fill the header, the promotion rows, the nearest store and a pager
 * of up to three fragments. A pull-to-zoom scroll view reports its offset, which fades the toolbar
 * and its buttons and docks a second tab strip that mirrors the same pager. shopObj is built by
 * lodingBaseInfo and then completed by lodingStoreInfo, and sharing and the store map screen both
 * read it; finish clears the controller's cached details.
 */
package com.syradex.jalsalia.brand.detail.ui.activity;

import android.animation.ArgbEvaluator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.brand.BrandCreator;
import com.syradex.jalsalia.brand.detail.BrandDetailCreator;
import com.syradex.jalsalia.brand.detail.control.BrandDetailFlow;
import com.syradex.jalsalia.brand.detail.model.entity.NewBrandDetails;
import com.syradex.jalsalia.brand.detail.ui.adapter.BrandDetailAdapter;
import com.syradex.jalsalia.brand.detail.ui.fragment.BrandGalleryFragment;
import com.syradex.jalsalia.brand.detail.ui.fragment.BrandNamicFragment;
import com.syradex.jalsalia.brand.detail.ui.fragment.BrandSaleFragment;
import com.syradex.jalsalia.brand.ui.utils.TabScaleHelper;
import com.syradex.jalsalia.common.Cp;
import com.syradex.jalsalia.control.YouCodeFlow;
import com.syradex.jalsalia.sdkwrapper.BaseVaryViewActivityWrapper;
import com.syradex.jalsalia.sqlitehelper.SqliteSelect.AreaUtils;
import com.syradex.jalsalia.store.model.entity.BrandShopObject;
import com.syradex.jalsalia.store.ui.activity.StoreALLActivity;
import com.syradex.jalsalia.store.ui.activity.StoreMapDetailActivity;
import com.syradex.jalsalia.utils.ClickUtils;
import com.syradex.jalsalia.utils.Utils;
import com.syradex.jalsalia.utils.drawableSynthetic.DrawableSyntheticHelper;
import com.syradex.jalsalia.utils.drawableSynthetic.StatuChageHelper;
import com.syradex.jalsalia.utils.drawableSynthetic.SyntheticProperty;
import com.syradex.jalsalia.widget.ToolbarCustomButton;
import com.syradex.jalsalia.widget.pulltozoomview.PullToZoomScrollViewEx;
import com.syradex.jalsalia.widget.strip.InterceptState;
import com.syradex.jalsalia.widget.strip.InterceptionTouchCallback;
import com.syradex.jalsalia.widget.strip.ObservableScrollViewCallbacks;
import com.syradex.jalsalia.widget.strip.ObservableViewPager;
import com.syradex.jalsalia.widget.strip.ScrollState;
import com.syradex.jalsalia.widget.strip.ScrollUtils;
import com.syradex.jalsalia.widget.strip.SlidingTabLayout;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.AndroidUtils;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.session.Session;
import com.synerel.sdk.session.control.callback.SessionCallback;
import com.synerel.sdk.session.model.entity.UserEntity;
import com.synerel.sdk.statistics.CpEvent;
import com.synerel.sdk.statistics.CpPage;
import com.velrara.sdk.uilib.utils.VipImageUtil.ImageUrlUtil;
import com.jalsalia.purchase.shareagent.custom.ShareAgentCreator;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 品牌详情
 */
public class BrandDetailActivity extends BaseVaryViewActivityWrapper implements View.OnClickListener,
        ObservableScrollViewCallbacks, InterceptionTouchCallback,
        ViewPager.OnPageChangeListener {

    /**
     * Intent extra keys for the statistics origin fields that onStart reports.
     */
    public static final String CP_FRAME_ID = "frame_id";
    public static final String CP_ORIGIN_ID = "origin_id";
    public static final String CP_AD_ID = "ad_id";
    public static final String CP_AD_PLACE_ID = "ad_place_id";

    public static final String CP_BRAND_RANK = "brand_rank";

    private PullToZoomScrollViewEx mScrollView;
    /**
     * Only ever set to false, in the branch of the scroll callback that runs while the tabs are
     * not docked.
     */
    boolean isRelease;

    private ToolbarCustomButton mShare;
    private ToolbarCustomButton mFav;

    private View mTablayout;
    private View mTopTablayout;
    private View mStoreAllLayout;

    private TabScaleHelper mTabScaleHelper;
    private TabScaleHelper mTopTabScaleHelper;

    private ObservableViewPager mPager;
    private SlidingTabLayout mTopTab;
    private SlidingTabLayout mTab;
    /**
     * One-shot guard so initPager sizes the pager only once per activity instance.
     */
    private boolean isInitVg;

    private String mBrandId;
    private String mBrandSn;
    /**
     * Header image passed in by the caller. When it is non-null, the image loads before the
     * request and lodingBaseInfo skips its own image load. It also makes provideDataView return
     * main_content instead of data_view.
     */
    private String mBrandIamgeUrl;
    /**
     * Defaults reported in onStart when neither the router URL nor initBid supplies a value.
     */
    private String mOriginId              = "5";
    private String mAdId                  = "";
    private String mAdPlaceId             = "";
    private String mFrameId               = "";
    private String mBrandRank             = "1";

    private ArgbEvaluator           mArgbEvaluator;
    /**
     * Scroll offset at which the in-content tab strip reaches the docked top strip. It stays 0
     * until setTabY's delayed runnable first runs, and the scroll logic ignores docking while it
     * is 0.
     */
    private float                   tabY;
    private TextView                mBrandNameTv;
    private TextView                mBrnadStory;
    private BrandShopObject         shopObj;
    private ImageView               mLogoIv;
    private ImageView               mBrandImageIv;
    private TextView                mPromotionTv;
    private NewBrandDetails         mNewBrandDetails;
    private BrandDetailAdapter      adapter;
    /**
     * Height of the zoom header, derived from the screen width in loadViewForCode.
     */
    private int                     mTargetHeight;
    private boolean isShowDataView;
    private boolean isShowEnterPromotion;
    private View                    mVaryView;
    private StatuChageHelper        mStatuChageHelper;
    private DrawableSyntheticHelper mNavHelper;
    private CpPage                  mCpPage               = null;
    private View                    mContentView;

    /**
     * Last offset received from the observable scroll view.
     */
    private float scrollY            = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The brand id and image URL are read before super.onCreate so they are already set for
        // anything the base class calls during creation, such as provideDataView, which checks
        // mBrandIamgeUrl.
        initExtrasData();
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the fields are re-read here. No new details request is started from this method.
        initExtrasData();
    }

    @Override
    public View provideDataView() {
        return findViewById(mBrandIamgeUrl == null ? R.id.data_view : R.id.main_content);
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_brand_detail;
    }

    @Override
    protected void initListener() {
        // mFav and mShare must already exist, so this needs initToolBarView, which runs at the end
        // of initView, to have run first.
        findViewById(R.id.brand_youcode).setOnClickListener(this);

        mFav.setOnClickListener(this);
        mShare.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Statistics extras are applied first, then the header image, and the network request goes
        // out last.
        initBid();
        initBrandImage();
        requestBrandDetails();

    }

    private void initBrandImage() {
        // Shared-element transition name, so that onLeftClicked's finishAfterTransition can
        // animate the image back.
        ViewCompat.setTransitionName(mBrandImageIv, BrandDetailFlow.ANIMA_VIEW);
        if (mBrandIamgeUrl != null) {
            String brandImageUrl = ImageUrlUtil.getImageUrl(BrandDetailActivity.this, mBrandIamgeUrl, 5);
            Glide.with(BrandDetailActivity.this).load(brandImageUrl).asBitmap()
                    .placeholder(R.drawable.layer_default_brand_img_bg).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop().into(mBrandImageIv);
            // Starts the toolbar in its transparent top-of-page state, since the image is already
            // showing.
            alphaToolBar();
        }
    }

    private void loadViewForCode() {
        int screentWith = AndroidUtils.getDisplayWidth();
        // The header keeps a 1242:778 aspect ratio using integer arithmetic. For example, a
        // 1080-pixel-wide screen gives 1080 * 778 / 1242 = 676.
        mTargetHeight = screentWith * 778 / 1242;

        mScrollView = (PullToZoomScrollViewEx) findViewById(R.id.scroll_view);
        View zoomView = LayoutInflater.from(this).inflate(R.layout.brand_zoom_view, null, false);
        mContentView = LayoutInflater.from(this).inflate(R.layout.brand_content, null, false);
        mScrollView.setZoomView(zoomView);
        mScrollView.setScrollContentView(mContentView);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(screentWith, mTargetHeight);
        mScrollView.setHeaderLayoutParams(headerParams);
        // This activity receives every scroll of the inner scroll view through
        // onScrollChanged(int, boolean, boolean).
        mScrollView.getScrollView().setScrollViewCallbacks(this);
    }

    private void initToolBarView() {
        mArgbEvaluator = new ArgbEvaluator();
        int colorId = R.drawable.colorPrimaryDark;
        Drawable colorDrawable = getResources().getDrawable(colorId);

        setStatusDrawable(colorDrawable);
        setTitle("");
        // Blends the custom status view from transparent to the primary dark colour as the
        // fraction passed to updateDrawable goes from 0 to 1.
        mStatuChageHelper = new StatuChageHelper(getCustomStatusView(), R.color.status_transparent, R.color.colorPrimaryDark, getResources());
        GradientDrawable originDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.sa_toolbar_icon_bg);
        // Combines the round icon background with the navigation icon, tinting from white at the
        // start of the blend to black at the end.
        mNavHelper = new DrawableSyntheticHelper(new SyntheticProperty()
                .setDrawableOne(originDrawable)
                .setDrawableTwo(mToolbar.getNavigationIcon())
                .setStartColor(Color.WHITE)
                .setEndColor(Color.BLACK));
        // Temporary state. alphaToolBar later resets it to alpha 255 at fraction 0.
        mToolbar.setNavigationIcon(mNavHelper.updateDrawable(0, 1.0f));

        mShare = new ToolbarCustomButton(this);
        mShare.setIconDrawableRes(R.drawable.icon_share_nor, 0);
        mShare.updateStatus(255, 0f);
        // Both toolbar buttons stay hidden until showDataView makes them visible, so share and
        // favourite cannot be used before details load.
        mShare.setVisibility(View.INVISIBLE);
        addCustomViewToToolBar(mShare, 12);
        mFav = new ToolbarCustomButton(this);
        mFav.setIconDrawableRes(R.drawable.icon_far_nor, R.drawable.icon_far_sel);
        mFav.updateStatus(255, 0f);
        mFav.setVisibility(View.INVISIBLE);
        addCustomViewToToolBar(mFav);

    }


    private void initExtrasData() {
        Intent intent = getIntent();

        if (intent.getExtras() != null) {
            String router_url = intent.getExtras().getString("router_url");

            if (router_url != null) {

                if (router_url.startsWith("syradex://brand")) {
                    try {
                        String brandRouter = router_url.split("/")[3];
                        if (brandRouter.contains("?")) {
                            mBrandId = brandRouter.substring(0, brandRouter.indexOf("?"));
                            mOriginId = brandRouter.substring(brandRouter.indexOf("=") + 1);
                        } else {
                            mBrandId = brandRouter;
                        }
                    } catch (Exception e) {

                    }
                }
            } else {
                // Without a router URL the id comes from a long extra. If that extra is absent,
                // getLong yields 0 and the id becomes "0".
                mBrandId = "" + intent.getExtras().getLong("brand_id");
            }
            mBrandIamgeUrl = intent.getExtras().getString("brand_image");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (mCpPage != null) {
            // With the defaults and no ad fields, the origin string built below is
            // {"origin_id":"5","brand_rank":"1"}. Each optional field ends with a comma because
            // brand_rank is always appended last and closes the object.
            CpPage.property(mCpPage, "{\"pt_brand\":\"" + mBrandId + "\"}");
            StringBuilder sb = new StringBuilder();
            sb.append("{\"origin_id\":\"" + mOriginId + "\",");
            if (!TextUtils.isEmpty(mAdId)) {
                sb.append("\"ad_id\":\"" + mAdId + "\",");
            }
            if (!TextUtils.isEmpty(mAdPlaceId)) {
                sb.append("\"ad_place_id\":\"" + mAdPlaceId + "\",");
            }
            if (!TextUtils.isEmpty(mFrameId)) {
                sb.append("\"frame_id\":\"" + mFrameId + "\",");
            }
            sb.append("\"brand_rank\":\"" + mBrandRank + "\"}");
            CpPage.setOrigin(sb.toString(), mCpPage);
            // mCpPage is created in initView, so the null check skips reporting when onStart comes
            // before that.
            CpPage.enter(mCpPage);
        }
    }

    private void initBid() {
        if (getIntent() != null) {
            // Each extra overrides its default only when non-empty, so an empty string keeps
            // values such as origin "5".
            String extra_origin_id = getIntent().getStringExtra(CP_ORIGIN_ID);
            if (!TextUtils.isEmpty(extra_origin_id)) {
                mOriginId = extra_origin_id;
            }
            String extra_ad_id = getIntent().getStringExtra(CP_AD_ID);
            if (!TextUtils.isEmpty(extra_ad_id)) {
                mAdId = extra_ad_id;
            }
            String extra_frame_id = getIntent().getStringExtra(CP_FRAME_ID);
            if (!TextUtils.isEmpty(extra_frame_id)) {
                mFrameId = extra_frame_id;
            }
            String extra_brand_rank = getIntent().getStringExtra(CP_BRAND_RANK);
            if (!TextUtils.isEmpty(extra_brand_rank)) {
                mBrandRank = extra_brand_rank;
            }
        }
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Inflates and attaches the zoom header and content views before the lookups below, which
        // find views inside that content.
        loadViewForCode();

        super.initView(savedInstanceState);

        mTablayout = findViewById(R.id.tab);
        mTopTablayout = findViewById(R.id.tab2);
        mTopTab = (SlidingTabLayout) findViewById(R.id.brand_top_tab);
        mTab = (SlidingTabLayout) findViewById(R.id.brand_tab);
        // Two scale helpers work on the docked top strip and the in-content strip. The top one
        // gets a pivot direction of -1 and an initial scaleView of 1000; the in-content one also
        // switches its child background between white and the primary colour.
        mTopTabScaleHelper = new TabScaleHelper(mTopTablayout, Utils.dip2px(this, 13), Utils.dip2px(this, 40));
        mTopTabScaleHelper.setPrivotDirection(-1);
        mTopTabScaleHelper.scaleView(1000);
        mTabScaleHelper = new TabScaleHelper(mTablayout, Utils.dip2px(this, 13), Utils.dip2px(this, 40));
        mTabScaleHelper.setChildViewBgChange(Color.WHITE, getResources().getColor(R.color.colorPrimary));

        mPager = (ObservableViewPager) findViewById(R.id.viewPager);
        adapter = new BrandDetailAdapter(getSupportFragmentManager());
        // Keeps all three possible fragment pages alive so switching tabs does not recreate them.
        mPager.setOffscreenPageLimit(3);

        //plain header cont
        mBrandNameTv = (TextView) findViewById(R.id.brand_name);
        mPromotionTv = (TextView) findViewById(R.id.brand_promotion);
        mLogoIv = (ImageView) findViewById(R.id.image_logo);
        mBrandImageIv = (ImageView) findViewById(R.id.brand_image);
        mStoreAllLayout = findViewById(R.id.brand_stroe_all_layout);
        mBrnadStory = (TextView) findViewById(R.id.brand_story);

        findViewById(R.id.brand_youcode).setOnClickListener(this);
        mCpPage = new CpPage(Cp.page.BRAND_DETAIL_PAGE);
        // Every layout change re-measures the docking offset, because tabY depends on view
        // positions that move as content fills in.
        mScrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                setTabY();
            }
        });

        // Runs last, so the toolbar buttons exist only after everything above is set up.
        initToolBarView();
    }

    /**
     * 查询品牌详情
     */
    private void requestBrandDetails() {
        String province_Code = AreaUtils.getProvinceCode();
        String mCity_Code = AreaUtils.getCurrentSelectCityCode();
        String mSelectCity = AreaUtils.getCurrentSelectCity();
        // lat and lng are sent only when the user's selected city equals the GPS city. Otherwise
        // both stay null, just as the token and secret stay null for a logged-out user.
        String mGspCity = AreaUtils.getmGspCity();
        String token = null;
        String secrect = null;

        if (Session.isLogin()) {
            token = Session.getUserEntity().getUserToken();
            secrect = Session.getUserEntity().getUserSecret();
        }
        String lat = null;
        String lng = null;
        if (Utils.notNull(mSelectCity) && Utils.notNull(mGspCity) && mSelectCity.equals(mGspCity)) {
            lat = AreaUtils.getmGspLat();
            lng = AreaUtils.getmGspLng();
        }
        showLoadingView();
        BrandDetailCreator.getBrandDetailController().getBrandDetails(mBrandId, province_Code,
                mCity_Code, token, secrect, lat, lng, new VipAPICallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // A null payload or a payload without info counts as not found. Base info
                        // must be loaded before store info, because lodingBaseInfo creates the
                        // shopObj that lodingStoreInfo then fills.
                        if (data != null) {
                            mNewBrandDetails = (NewBrandDetails) data;
                            if (mNewBrandDetails.info == null) {
                                showEmptyView("抱歉，该品牌未找到");
                            } else {
                                lodingBaseInfo(mNewBrandDetails.info);
                                lodingStoreInfo(mNewBrandDetails.shop, mNewBrandDetails.shopCount);
                                showDataView();
                                // Recomputes docking after the new content changes the layout
                                // height.
                                setTabY();
                            }
                        } else {
                            showEmptyView("抱歉，该品牌未找到");
                        }
                    }

                    @Override
                    public void onFailed(final VipAPIStatus exception) {
                        // The retry buttons of both error views re-run this whole method,
                        // including the loading view.
                        showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestBrandDetails();
                            }
                        });
                        ToastUtils.showLongToast(exception.getMessage());
                    }

                    @Override
                    public void onNoResult() {
                        super.onNoResult();
                        showEmptyView("抱歉，该品牌未找到");
                    }

                    @Override
                    public void onNetWorkError(final VipAPIStatus exception) {
                        super.onNetWorkError(exception);
                        showErrorView(getString(R.string.network_connection_msg), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestBrandDetails();
                            }
                        });
                    }
                });

    }

    /**
     * 分享
     */
    public void shareBrand() {
        // Does nothing until details have loaded and lodingBaseInfo has created shopObj. The logo
        // is first downloaded to a local file through Glide, and that file's path is handed to the
        // share controller.
        if (shopObj != null) {
            // Packs brand name, promotion title and intro text into a query-style string, for
            // example "a=Name&b=Sale&c=Intro".
            final String shareArg = String.format("a=%s&b=%s&c=%s", shopObj.brand_name, shopObj.promotion, shopObj.initial);
            final String url = "http://share.example/#/brand/" + shopObj.brand_id;
            String shareImagePath = ImageUrlUtil.getImageUrl(BrandDetailActivity.this, shopObj.brand_logo, 6);

            Glide.with(this).load(shareImagePath).downloadOnly(new SimpleTarget<File>() {

                @Override
                public void onResourceReady(final File resource, GlideAnimation<? super File> glideAnimation) {
                    ShareAgentCreator.getShareController().startShare(
                            BrandDetailActivity.this,
                            "YOUR_SHARE_APP_ID",
                            shareArg,
                            resource.getAbsolutePath(),
                            url, null);
                    // The share event is triggered only after the download succeeds and sharing
                    // starts.
                    CpEvent.trig(Cp.event.SHARE_TO_EVENT, "{\"page_type\":\"1\"" + "}");
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                }
            });
        }
    }

    private void lodingStoreInfo(NewBrandDetails.ShopEntity shopDetails, int shopCount) {
        // No nearby shop: the store body is hidden and a message naming the selected city is
        // shown.
        if (shopDetails == null) {
            findViewById(R.id.brand_content_body).setVisibility(View.GONE);
            String storeNull = Utils.format(this, R.string.brand_store_null, AreaUtils.getCurrentSelectCity());
            Utils.findViewAndSetText(this, R.id.brand_stroe_null, storeNull);
        } else {
            mStoreAllLayout.setVisibility(View.VISIBLE);
            String allStoreCount = String.format(Utils.getStringById(this, R.string.brand_all_store), shopCount);
            Utils.findViewAndSetText(this, R.id.brand_stroe_all, allStoreCount);
            findViewById(R.id.brand_stroe_all_layout).setOnClickListener(this);

            Utils.findViewAndSetText(this, R.id.store_name, shopDetails.name);
            Utils.findViewAndSetText(this, R.id.store_address, shopDetails.address);
            String distance = null;
            // A distance of zero or less is passed as null to convertDistanceStr and stored as an
            // empty string in shopObj.
            if (shopDetails.distance > 0) {
                distance = "" + shopDetails.distance;
            }
            distance = Utils.convertDistanceStr(distance);
            Utils.findViewAndSetText(this, R.id.store_distance, distance);

            mStoreAllLayout.setOnClickListener(this);
            findViewById(R.id.near_stroe_layout).setOnClickListener(this);
            // Completes the shopObj that lodingBaseInfo just created. For a shop, initial becomes
            // info.initial, replacing the digest value set there.
            shopObj.longitude = shopDetails.longitude;
            shopObj.latitude = shopDetails.latitude;
            shopObj.promotion = mNewBrandDetails.info.title;
            shopObj.initial = mNewBrandDetails.info.initial;
            shopObj.store_name = shopDetails.name;
            shopObj.store_address = shopObj.address = shopDetails.address;
            shopObj.distance = shopDetails.distance > 0 ? ("" + shopDetails.distance) : "";
            shopObj.tel = shopDetails.tel;
            shopObj.shop_id = shopDetails.id;
        }
    }

    private void lodingBaseInfo(NewBrandDetails.InfoEntity baseInfo) {
        // The brand sn is the id sent to the favourite add and remove calls.
        mBrandSn = "" + baseInfo.sn;
        //plain_header_cont
        if (Utils.notNull(baseInfo.title)) {
            mPromotionTv.setText(baseInfo.title);
            mPromotionTv.setVisibility(View.VISIBLE);
            findViewById(R.id.brand_header_arrows).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.brand_promotion_driver).setVisibility(View.GONE);
            findViewById(R.id.brand_content_body_driver_01).setVisibility(View.GONE);
            findViewById(R.id.brand_promotion_layout).setVisibility(View.GONE);
        }

        // && binds tighter than ||, so promotion details open when the subtitle list is non-empty
        // or when promotionDesc is non-empty on its own.
        if (baseInfo.subTitles != null && baseInfo.subTitles.size() > 0 || !TextUtils.isEmpty(baseInfo.promotionDesc)) {
            isShowEnterPromotion = true;
            Utils.findViewAndSetText(this, R.id.brand_promotion_details,
                    getString(R.string.brand_promotion_details));
            findViewById(R.id.brand_promotion_layout).setOnClickListener(this);
        } else {
            Utils.findViewAndSetText(this, R.id.brand_promotion_details,
                    getString(R.string.brand_promotion_no_details));
            findViewById(R.id.brand_promotion_layout).setClickable(false);

        }

        // Type 0 joins the local and English names with no separator. Types 1 and 2 show one name
        // each, and any other value leaves the name view unchanged.
        if (baseInfo.showTypeName == 0) {
            mBrandNameTv.setText(baseInfo.name + baseInfo.nameEng);
        } else if (baseInfo.showTypeName == 1) {
            mBrandNameTv.setText(baseInfo.name);
        } else if (baseInfo.showTypeName == 2) {
            mBrandNameTv.setText(baseInfo.nameEng);
        }

        // The digest is rendered as HTML, and the story row becomes clickable only when a digest
        // exists.
        if (!TextUtils.isEmpty(mNewBrandDetails.info.digest)) {
            mBrnadStory.setText(Html.fromHtml(mNewBrandDetails.info.digest));
            findViewById(R.id.brnad_context_header_layout).setOnClickListener(this);
        }

        // Uses the first gallery image only when the caller passed no image, because
        // initBrandImage already loaded the passed one.
        if (mBrandIamgeUrl == null && Utils.notNull(baseInfo.images) && baseInfo.images.size() > 0) {
            String brandImageUrl = baseInfo.images.get(0);
            brandImageUrl = ImageUrlUtil.getImageUrl(BrandDetailActivity.this, brandImageUrl, 5);
            Glide.with(BrandDetailActivity.this).load(brandImageUrl).crossFade().centerCrop()
                    .error(R.drawable.layer_default_brand_img_bg)
                    .placeholder(R.drawable.layer_default_brand_img_bg)
                    .dontAnimate().into(mBrandImageIv);

            try {
                Log.d("shareImagePath", String.format("%s", brandImageUrl.getBytes("UTF-8").toString()));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        if (Utils.notNull(baseInfo.logo)) {
            String LogoUrl = ImageUrlUtil.getImageUrl(BrandDetailActivity.this, baseInfo.logo, 6);
            Glide.with(BrandDetailActivity.this).load(LogoUrl).crossFade().centerCrop()
                    .error(R.drawable.default_circle_logo).into(mLogoIv);
        }

        // Reflects the server's favourite state before the user can toggle it.
        mFav.setSelected(baseInfo.favorite);

        // The pager is built before shopObj is created here, and brand_name is copied from the
        // name text set above, so it follows the showTypeName choice.
        initViewPageItem();

        shopObj = new BrandShopObject();
        shopObj.brand_id = mBrandId;
        shopObj.brand_name = shopObj.name = mBrandNameTv.getText().toString();
        shopObj.brand_sn = mBrandSn;
        shopObj.brand_logo = shopObj.logo = baseInfo.logo;
        shopObj.initial = baseInfo.digest;
        shopObj.promotion = baseInfo.title;
    }

    private void initViewPageItem() {
        // Reads the controller's cached copy of the details rather than the callback argument, and
        // replaces the field with it. finish clears that cache.
        mNewBrandDetails = BrandDetailCreator.getBrandDetailController().getBrandDetails();
        if (mNewBrandDetails != null) {
            // Tabs are added in a fixed order (activity, gallery, sale), one per non-null section.
            // All fragments share the same argument Bundle holding the brand id and sn.
            List<Fragment> fragments = new ArrayList<>();
            ArrayList<String> titles = new ArrayList<>();
            Bundle bundle = new Bundle();
            String brandId = mBrandId;
            bundle.putString("brandid", brandId);
            bundle.putString("brandsn", mBrandSn);

            if (mNewBrandDetails.event != null) {
                Fragment fragment = new BrandNamicFragment();
                fragment.setArguments(bundle);
                fragments.add(fragment);
                titles.add(getString(R.string.brand_activity));
            }

            if (mNewBrandDetails.gallery != null) {
                Fragment fragment = new BrandGalleryFragment();
                fragment.setArguments(bundle);
                fragments.add(fragment);
                titles.add(getString(R.string.brand_gallery));
            }

            if (mNewBrandDetails.brand != null) {
                Fragment fragment = new BrandSaleFragment();
                fragment.setArguments(bundle);
                fragments.add(fragment);
                titles.add(getString(R.string.brand_sale));
            }

            // With no sections, both tab strips and the pager are hidden rather than showing an
            // empty adapter.
            if (titles.size() > 0) {
                adapter.setData(fragments);
                adapter.setTitle(titles);
                mPager.setAdapter(adapter);
                mPager.setPageMargin((int) getResources().getDimension(R.dimen.brand_detail_viewpager_padding));

                initTab(titles.size());
                mTab.setViewPager(mPager);
                mTopTab.setViewPager(mPager);
                // This activity forwards each page event to both strips, which keeps the docked
                // and in-content strips in sync.
                mPager.setOnPageChangeListener(this);
            } else {
                mTopTablayout.setVisibility(View.GONE);
                mTablayout.setVisibility(View.GONE);
                mPager.setVisibility(View.GONE);
            }
        }
    }

    private void initTab(int listSize) {
        mTab.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        // A single tab gets a transparent selection indicator.
        mTab.setSelectedIndicatorColors(getResources().getColor(listSize == 1 ? R.color.transparent : R.color.c4));
        mTab.setDistributeEvenly(true);

        mTopTab.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        mTopTab.setSelectedIndicatorColors(getResources().getColor(listSize == 1 ? R.color.transparent : R.color.c4));
        mTopTab.setDistributeEvenly(true);
    }

    @Override
    public void releaseIntercept(boolean release) {
        // Only a release request is forwarded. A false value changes nothing.
        if (release) {
            mScrollView.getScrollView().setIntercepState(InterceptState.RELEASE_INTERCEPT);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mTab.onPageScrolled(position, positionOffset, positionOffsetPixels);
        mTopTab.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        mTab.onPageSelected(position);
        // Statistics use one-based ids, so page 0 is reported as selection_id "1".
        int module_selection_id = position + 1;
        CpEvent.trig(Cp.event.MODULE_SELECTION_EVENT, "{\"selection_id\":\"" + module_selection_id + "\"" + "}");
        mTopTab.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mTab.onPageScrollStateChanged(state);
        mTopTab.onPageScrollStateChanged(state);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        this.scrollY = scrollY;
        onScrollChanged(scrollY);
        // The tab starts scaling five top-paddings before docking. For example, with tabY 600 and
        // a top padding of 20, topY is 500, so scrollY 550 scales by (550 - 500) / 5 = 10, and at
        // 600 or more the top strip shows.
        float topHeight = tabY - mTabScaleHelper.getTopPadding() * 5;
        float topY = topHeight;
        if (scrollY >= topY && scrollY < tabY && tabY > 0) {
            mTopTablayout.setAlpha(0);
            mTabScaleHelper.scaleView((scrollY - topY) / 5);
        } else {
            mTabScaleHelper.scaleView(0);
        }

        // Once docked, the outer scroll view stops intercepting so page content can scroll. Below
        // the dock it intercepts again and the top strip is hidden.
        if (scrollY >= tabY && tabY > 0) {
            mTopTablayout.setAlpha(1);
            mScrollView.getScrollView().setIntercepState(InterceptState.NOTINTERCEPT);
        } else {
            isRelease = false;
            mTopTablayout.setAlpha(0);
            mScrollView.getScrollView().setIntercepState(InterceptState.INTERCEPT);
            mScrollView.setNotIntercept(false);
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

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_back_btn) {
            finish();
        } else if (id == R.id.brand_stroe_all_layout) {
            Intent intent = new Intent(this, StoreALLActivity.class);
            intent.putExtra("brandId", mBrandId);
            startActivity(intent);
        } else if (id == R.id.near_stroe_layout) {
            // The map screen opens only when shopObj exists, which means details have loaded.
            if (shopObj != null) {
                Intent intent = new Intent(this, StoreMapDetailActivity.class);
                intent.putExtra("shopObj", shopObj);
                startActivity(intent);
            }
        } else if (v.equals(mFav)) {
            // Forces a login first. The callback decides whether to add or remove from the current
            // selected state, and only when the user is logged in afterwards.
            Session.startNormalLogin(this, new SessionCallback() {
                @Override
                public void callback(UserEntity userEntity) {
                    if (Session.isLogin()) {
                        if (!mFav.isSelected()) {
                            addFavor();
                            CpEvent.trig(Cp.event.BRANDS_LIKE_EVENT, "{" + "\"page_origin\":\"2\",\"pt_brand\":\"" + mBrandId + "\"" + "}");
                        } else {
                            removeFavor();
                        }
                    }
                }
            });

        } else if (v.equals(mShare)) {
            // delayedClick is applied to the share button before sharing starts.
            ClickUtils.delayedClick(v);
            shareBrand();
        } else if (id == R.id.brand_youcode) {//优码页面
            YouCodeFlow.enterYouCodeActivity(BrandDetailActivity.this, "3");
        } else if (id == R.id.brand_promotion_layout) {
            Intent intent = new Intent(this, BrandPromotionActivity.class);
            startActivity(intent);
            CpEvent.trig(Cp.event.PRIVILEGE_EXPLAIN_EVENT);
        } else if (id == R.id.brnad_context_header_layout) {
            Intent intent = new Intent(this, BrandStoryActivity.class);
            startActivity(intent);
            CpEvent.trig(Cp.event.BRANDS_MORE_DETAIL_EVENT, "{" + "\"pt_brand\":\"" + mBrandId + "\"" + "}");
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Both calls run on each focus gain. initPager's guard makes it act only once, whichever
        // of this method or showDataView comes last.
        if (hasFocus) {
            setTabY();
            initPager();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    private void initPager() {
        if (!isInitVg && isShowDataView) {
            // Unspecified measure specs let the pager measure itself before its height is set.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            mPager.measure(w, h);
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mPager.getLayoutParams();
            // The pager is sized to fill the screen below the top strip's scaled position. For
            // example, with a display height of 1920, a strip Y of 200 and a target height of 120,
            // the pager height is 1920 - 320 = 1600.
            int mTopTabHeight = (int) (mTopTablayout.getY() + mTopTabScaleHelper.getTargetHeight());
            param.height = AndroidUtils.getDisplayHeight() - mTopTabHeight;
            mPager.setLayoutParams(param);
            mPager.requestLayout();
            isInitVg = true;
        }
    }

    /**
     * Recomputes the scroll offset at which the tab bar docks under the toolbar, after layout settles.
     */
    private void setTabY() {
        // The 100 ms delay lets pending layout settle before view positions are read. Each call
        // posts a new runnable.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int toolbar = (int) mTopTablayout.getY();
                if (!Utils.isHasKikat()) {
                }
                // The content tab's Y is measured inside the scroll content, so the header height
                // is added. The top strip's Y and a 1.5 dp margin are then subtracted, giving the
                // scroll offset at which the two strips line up.
                tabY = mTablayout.getY() + mTargetHeight - toolbar - Utils.dip2px(BrandDetailActivity.this, 1.5f);
            }
        }, 100);
    }

    private void addFavor() {
        // Called only after the login callback confirms a session, so the user entity is present.
        String token = Session.getUserEntity().getUserToken();
        String secrect = Session.getUserEntity().getUserSecret();
        BrandCreator.getBrandController().addBrandFavor(mBrandSn,
                token, secrect,
                new VipAPICallback() {

                    @Override
                    public void onSuccess(Object data) {
                        super.onSuccess(data);
                        // The heart is marked selected only after the server confirms. A failure
                        // leaves it unchanged and shows a short toast.
                        mFav.setSelected(true);
                        ToastUtils.showLongToast(getString(R.string.fav_success));
                    }

                    @Override
                    public void onFailed(VipAPIStatus exception) {
                        super.onFailed(exception);
                        ToastUtils.showToast(getString(R.string.fav_fail));
                    }


                });
    }

    private void removeFavor() {
        String token = Session.getUserEntity().getUserToken();
        String secrect = Session.getUserEntity().getUserSecret();
        BrandCreator.getBrandController().removeBrandFavor(mBrandSn,
                token, secrect,
                new VipAPICallback() {

                    @Override
                    public void onSuccess(Object data) {
                        super.onSuccess(data);
                        // The selection is cleared only on success, the same pattern as addFavor.
                        mFav.setSelected(false);
                        ToastUtils.showLongToast(getString(R.string.remove_fav_success));
                    }

                    @Override
                    public void onFailed(VipAPIStatus exception) {
                        super.onFailed(exception);
                        ToastUtils.showToast(getString(R.string.remove_fav_fail));
                    }
                });
    }

    @Override
    public void showDataView() {
        super.showDataView();
        mFav.setVisibility(View.VISIBLE);
        mShare.setVisibility(View.VISIBLE);
        // This flag is what lets initPager size the pager.
        isShowDataView = true;
        alphaToolBar();
        initPager();
    }

    private void alphaToolBar() {
        // Resets everything to the top-of-scroll state: a transparent toolbar and status area, and
        // a fully opaque navigation icon at the start of its blend.
        setToolbarDrawableAlpha(0);
        mStatuChageHelper.updateDrawable(0f);
        setNavigationIcon(mNavHelper.updateDrawable(255, 0f));
    }

    private void onScrollChanged(int scrollY) {
        float mFlexibleRange = 400;
        // The fade completes over the first 400 pixels. For example, if getFloat returns 200, the
        // toolbar alpha is (int)(200 / 400 * 255) = 127, the fraction is 0.5, and the icons
        // receive the inverse alpha 255 - 127 = 128.
        float ratio = ScrollUtils.getFloat(scrollY, 0, mFlexibleRange);
        int value = (int) (ratio / mFlexibleRange * 255);
        setToolbarDrawableAlpha(value);
        value = 255 - value;
        float fraction = ratio / mFlexibleRange;
        mStatuChageHelper.updateDrawable(fraction);
        setNavigationIcon(mNavHelper.updateDrawable(value, fraction));
        mShare.updateStatus(value, fraction);
        mFav.updateStatus(value, fraction);
    }

    @Override
    protected int provideFrameLayoutResId() {
        return R.layout.activity_brand_frame_detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onLeftClicked() {
        // Reverses the shared-element transition on the brand image instead of finishing
        // immediately.
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    public void finish() {
        // Clears the controller's cached details so the next brand screen does not read this
        // brand's data in initViewPageItem.
        BrandDetailCreator.getBrandDetailController().clearDatas();
        super.finish();
    }
}
