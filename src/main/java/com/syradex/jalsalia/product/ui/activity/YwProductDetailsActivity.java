/*
 * Shows a product detail page with a transparent-to-solid toolbar and an add-to-cart animation,
 * built on the shared product details screen. Details come from the shared ProductDetailsCreator
 * controller: a successful load preloads the first gallery image, createFragment builds the
 * pull-to-next pages, and refreshSku or updateAddCartBut set the bottom button. Scrolling the
 * detail fragment drives the toolbar, status bar, navigation icon and cart icon through one
 * offset. Adding to cart needs a selected size and a login; startAnimation then shrinks the
 * product image and flies a ball along a curve to the cart icon, after which cart data and stock
 * are fetched again.
 */
package com.syradex.jalsalia.product.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.common.AppConfig;
import com.syradex.jalsalia.common.Cp;
import com.syradex.jalsalia.control.ServiceTimeManager;
import com.syradex.jalsalia.product.ProductDetailsCreator;
import com.syradex.jalsalia.product.interfaces.IProductDtailsBottomListener;
import com.syradex.jalsalia.product.interfaces.IProductOffSellListener;
import com.syradex.jalsalia.product.model.entity.ProductDetailsInfo;
import com.syradex.jalsalia.product.model.entity.ProductInfo;
import com.syradex.jalsalia.product.model.entity.ProductStock;
import com.syradex.jalsalia.product.ui.fragment.GraphicDetailsFragment;
import com.syradex.jalsalia.product.ui.fragment.WebViewFragment;
import com.syradex.jalsalia.product.ui.fragment.YwProductDetailFragment;
import com.syradex.jalsalia.product.ui.view.ProductCartView;
import com.syradex.jalsalia.product.ui.view.ProductDetailsButtomView;
import com.syradex.jalsalia.utils.ClickUtils;
import com.syradex.jalsalia.utils.TimeUtils;
import com.syradex.jalsalia.utils.drawableSynthetic.DrawableSyntheticHelper;
import com.syradex.jalsalia.utils.drawableSynthetic.StatuChageHelper;
import com.syradex.jalsalia.utils.drawableSynthetic.SyntheticProperty;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.cart.Cart;
import com.synerel.sdk.session.Session;
import com.synerel.sdk.session.control.callback.SessionCallback;
import com.synerel.sdk.session.model.entity.UserEntity;
import com.synerel.sdk.statistics.CpPage;
import com.velrara.sdk.uilib.pathanimation.AnimatorPath;
import com.velrara.sdk.uilib.pathanimation.PathEvaluator;
import com.velrara.sdk.uilib.pathanimation.PathPoint;
import com.velrara.sdk.uilib.widget.PullToNext.PullToNextAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class YwProductDetailsActivity extends ProductDetailsActivity implements YwProductDetailFragment.ScrollListener {
    private CpPage mCpPage = null;
    private String mGid; //商品id
    private String mBid; //品牌id
    private String mNetTepy;
    /**
     * Lets onStart skip the stock refresh on the first start, when details are still loading, and
     * refresh stock on every later return to the page.
     */
    private boolean isFirstStart = true;
    GraphicDetailsFragment mGraphicDetailsFragment;
    private String mImageUrl;
    ProductCartView mCartView;
    private ImageView mAnimImage;
    private View mAnimeView;
    private View mAnimBg;
    private ImageView mBall;
    /**
     * Screen position of the ball, recorded on the first flight and used to put it back after each
     * flight.
     */
    private int[] mBallPoin;
    private DrawableSyntheticHelper mNavHelper;
    /**
     * Status bar height in pixels, or 0 if it could not be read; animPopLocation subtracts it from
     * screen coordinates.
     */
    private int mStatuHeight;
    /**
     * Blends the custom status view between the transparent and primary-dark colours as the page
     * scrolls.
     */
    private StatuChageHelper mStatuChageHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so this page's enter transition is used instead of the
        // default.
        overridePendingTransition(R.anim.fade_in, R.anim.hold);
    }

    public static void startMe(Context context, String gid, String brandId, String from, String warehouse) {
        // An empty or null gid opens nothing. A context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity, so the flag is added only then.
        if (!TextUtils.isEmpty(gid)) {
            Intent intent = new Intent(context, YwProductDetailsActivity.class);
            intent.putExtra("gid", gid);
            intent.putExtra("brandId", brandId);
            intent.putExtra("from", from);
            intent.putExtra("warehouse", warehouse);

            intent.addFlags(!(context instanceof Activity) ? Intent.FLAG_ACTIVITY_NEW_TASK : 0);
            context.startActivity(intent);
        }
    }

    @Override
    public View provideDataView() {
        return mRootView;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The cart view and the blend helpers are made here because initData, initListener,
        // onScrollOffset and showDataView use them unguarded, so this must run before those.
        mCartView = new ProductCartView(this);
        mAnimImage = (ImageView) findViewById(R.id.product_anim_body);
        mAnimeView = findViewById(R.id.anim_layout);
        mAnimBg = findViewById(R.id.product_anim_bg);
        mBall = (ImageView) findViewById(R.id.product_anim_ball);

        mGid = getIntent().getStringExtra("gid");
        mBid = getIntent().getStringExtra("brandId");

        mCpPage = new CpPage(Cp.page.COMMODITY_DETAIL_PAGE);
        int drawableId = R.drawable.colorPrimaryDark;
        Drawable mStatusDrawable = getResources().getDrawable(drawableId);
        setStatusDrawable(mStatusDrawable);
        getCustomStatusView().setBackgroundDrawable(mStatusDrawable);
        mStatuChageHelper = new StatuChageHelper(getCustomStatusView(), R.color.status_transparent, R.color.colorPrimaryDark, getResources());
        addCustomViewToToolBar(mCartView, 12);

        // Starts the cart icon in its scrolled-down look; showDataView switches it to the
        // top-of-page look once data is shown.
        mCartView.updateStatus(0, 1f);


        setTitle("");
        GradientDrawable toolBarIcBgdrawable = (GradientDrawable) getResources().getDrawable(R.drawable.sa_toolbar_icon_bg);
        // Blends the round toolbar icon background with the navigation icon, moving from white to
        // black as the offset rises, so the back arrow stays visible over both the image and the
        // solid toolbar.
        mNavHelper = new DrawableSyntheticHelper(new SyntheticProperty()
                .setDrawableOne(toolBarIcBgdrawable)
                .setDrawableTwo(mToolbar.getNavigationIcon())
                .setStartColor(Color.WHITE)
                .setEndColor(Color.BLACK));

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        mCartView.updateCartData();
        // Read once here so every ball flight uses the same offset.
        mStatuHeight = getStatusHeight(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mCartView.setOnClickListener(this);
        // When the fragment reports that the sale period has ended, the bottom button is switched
        // to the off-sale state.
        mProductDetailsFragment.setProductOffSellListener(new IProductOffSellListener() {
            @Override
            public void offSellFinish() {
                mBottomView.setButtonStatus(ProductDetailsButtomView.SALA_OFF,
                        getString(R.string.product_off_sell));
            }
        });
        mProductDetailsFragment.setScrollListener(this);
    }

    @Override
    protected void initFragment() {
        mNetTepy = AppConfig.NET_WORK_TYPE.toLowerCase();
        mProductDetailsFragment = new YwProductDetailFragment();
        mWebViewFragment = new WebViewFragment();

        //当网络为wifi时，不优化式网络图文详情
        if (!mNetTepy.equals("wifi")) {
            mGraphicDetailsFragment = new GraphicDetailsFragment();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Re-requests stock only on later starts with details already loaded and a known gid, so
        // stock changed elsewhere, such as in the cart, is shown on return.
        if (!isFirstStart && ProductDetailsCreator.getProductDetailsController().getProductDetailsInfo() != null && mGid != null) {
            requestProductStock(mGid);
        }
        if (isFirstStart) {
            isFirstStart = false;
        }
        if (mCpPage != null) {
            // The tracking properties are built as a JSON string by concatenation; a null id
            // appears as the text null.
            CpPage.property(mCpPage, "{\"goods_id\":\"" + mGid + "\",\"brand_id\":\"" + mBid + "\"}");
            CpPage.enter(mCpPage);
        }
    }

    /**
     * 刷新购物车数据
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mCartView != null) {
            mCartView.updateCartData();
        }
    }

    @Override
    public void initBottomView() {
        LinearLayout productFootLayout = (LinearLayout) findViewById(R.id.product_foot_layout);
        mBottomView = new ProductDetailsButtomView(mContext);
        mBottomView.setProductDtailsBottomListener(new IProductDtailsBottomListener() {
            @Override
            public void iconClicked() {
                Cart.enterCart(mContext);
            }

            @Override
            public void buttonClicked() {
                // Adding needs a chosen size first; the login flow then runs, and the item is
                // added only if the user is logged in when it returns, so a cancelled login adds
                // nothing.
                if (hasSelectedSize()) {
                    Session.startNormalLogin(YwProductDetailsActivity.this, new SessionCallback() {

                        @Override
                        public void callback(UserEntity loginData) {
                            if (Session.isLogin()) {
                                addToCart(mSizeId);
                            }
                        }
                    });
                } else {
                    ToastUtils.showLongToast(R.string.product_size_no_sel);
                }
            }
        });
        productFootLayout.addView(mBottomView);
        // Sets the button's first state before details load; refreshSku and updateAddCartBut
        // replace it with the real sale state.
        mBottomView.setButtonStatus(4,
                getString(R.string.product_details_add_cart));
        mBottomView.updateViewData();
    }


    @Override
    protected void createFragment() {
        // Rebuilt from scratch on each call. The details page is always first. A second page is
        // added: the graphic fragment when dcImageURL is non-empty and the network is not wifi;
        // else the web view when dcImageURL is empty and a description exists. For example, on
        // wifi with a non-empty dcImageURL neither branch matches, so the web view is dropped and
        // there is only one page.
        mFragmentList.clear();
        ProductDetailsInfo productDetailsInfo = ProductDetailsCreator.getProductDetailsController().getProductDetailsInfo();
        mFragmentList.add(mProductDetailsFragment);
        if (productDetailsInfo != null && productDetailsInfo.goods != null) {
            if ((productDetailsInfo.goods.dcImageURL != null && productDetailsInfo.goods.dcImageURL.length() > 0) && !"wifi".equals(mNetTepy)) {
                mFragmentList.add(mGraphicDetailsFragment);
                mWebViewFragment = null;
            } else if (TextUtils.isEmpty(productDetailsInfo.goods.dcImageURL)
                    && !TextUtils.isEmpty(productDetailsInfo.goods.goodsDescription)) {
                mFragmentList.add(mWebViewFragment);
                mWebViewFragment.loadDcImage();
            } else {
                mWebViewFragment = null;
            }
        }
        pullToNextLayout.setAdapter(new PullToNextAdapter(getSupportFragmentManager(), mFragmentList));
    }

    @Override
    protected void onRequestProductDetailsSuccess(Object data) {
        super.onRequestProductDetailsSuccess(data);
        ProductDetailsInfo details = (ProductDetailsInfo) data;
        ProductInfo productInfo = details.goods;
        if (productInfo != null) {
            // The first gallery image is loaded into the hidden animation view now, so
            // startAnimation can show it without waiting for a download.
            ArrayList<String> images = YwProductDetailFragment.getImageViewFlowList(this, productInfo);

            if (images != null && images.size() >= 1) {
                // 动画中的图
                mImageUrl = images.get(0);
                if (mImageUrl != null) {
                    Glide.with(this)
                            .load(mImageUrl)
                            .dontAnimate()
                            .into(mAnimImage);
                }
            }
        }
    }

    /**
     * 开始动画
     */
    @Override
    public void startAnimation() {
        // The image starts fully transparent; its fade-in listener makes it visible only when the
        // fade begins.
        mAnimeView.setVisibility(View.VISIBLE);
        mAnimImage.setAlpha(0f);
        ProductDetailsCreator.getProductDetailsController().getProductDetailsInfo();

        ObjectAnimator objAnimApBg = ObjectAnimator.ofFloat(mAnimBg, "alpha", 0f, 1f);
        ObjectAnimator objAnimApImg = ObjectAnimator.ofFloat(mAnimImage, "alpha", 0f, 1f);
        ObjectAnimator objAnimX = ObjectAnimator.ofFloat(mAnimImage, "scaleX", 1f, 0.1f);
        ObjectAnimator objAnimY = ObjectAnimator.ofFloat(mAnimImage, "scaleY", 1f, 0.1f);

        objAnimApBg.setDuration(300);
        objAnimX.setDuration(400);
        objAnimY.setDuration(400);

        objAnimApImg.setDuration(300);
        objAnimApImg.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mAnimImage.setVisibility(View.VISIBLE);
            }
        });

        AnimatorSet animSet = new AnimatorSet();
        animSet.setInterpolator(new LinearInterpolator());
        // after(Animator anim)方法将现有动画插入到传入的动画之后执行
        animSet.play(objAnimApImg).after(objAnimApBg).before(objAnimX).before(objAnimY);
        animSet.start();
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Resets scale and alpha so the next run starts from the full-size, invisible
                // image.
                mAnimImage.setVisibility(View.GONE);
                mAnimImage.setScaleX(1f);
                mAnimImage.setScaleY(1f);
                mAnimImage.setAlpha(0);

                ImageView icon = mCartView.getIconView();
                // The cart icon is cleared and its own animation prepared before the ball flies to
                // it.
                icon.setImageBitmap(null);
                //加入购物车的动画执行结束后,初始化购物车图标动画
                mCartView.initAnim();
                animPopLocation(mBall, icon);
            }
        });
    }

    @Override
    public void refreshSku(ProductDetailsInfo productinfo) {
        super.refreshSku(productinfo);
        // The sale end time is in seconds and becomes milliseconds. It is compared with local time
        // corrected by the server time gap, so a wrong device clock does not change the result.
        final long sellTimeTo = Long.valueOf(productinfo.goods.sellTimeTo)
                * 1000L;
        long mCurrentTime =
                System.currentTimeMillis() + ServiceTimeManager.getInstance().getTimeGapWithServerTime();
        // The SKU list and button are updated only while the sale is still running. For example,
        // sellTimeTo 1000 gives 1,000,000 ms; at a corrected time of 999,000 ms the sale is
        // running, and from 1,000,000 ms on this class changes nothing and leaves the state set by
        // the base class.
        if (mCurrentTime < sellTimeTo) {
            mProductDetailsFragment.refreshSku(productinfo.goodsStock);
            if (productinfo.goods.saleOut) {
                mBottomView.setButtonStatus(ProductDetailsButtomView.SALA_OUT,
                        getString(R.string.product_details_sell_out));
            } else {
                mBottomView.setButtonStatus(ProductDetailsButtomView.SALA_ON,
                        getString(R.string.product_details_add_cart));
            }
        }
    }

    private void animPopLocation(final View startView, final View endView) {
        AnimatorPath path = new AnimatorPath();
        int[] endPoint = new int[2];
        int[] stratPoint = new int[2];
        endView.getLocationOnScreen(endPoint);
        startView.getLocationOnScreen(stratPoint);

        // Screen coordinates include the status bar, which is removed from both points before they
        // are used as the ball's x and y.
        endPoint[1] -= mStatuHeight;
        stratPoint[1] -= mStatuHeight;
        // Moves the target so the ball's centre meets the icon's centre: an icon at x 900 and 60
        // wide with a 20-wide ball gives 900 + 30 - 10 = 920.
        endPoint[0] += endView.getWidth() / 2 - startView.getWidth() / 2;
        // Recorded only on the first flight, while the ball is still at rest, so it always returns
        // to its layout position.
        if (mBallPoin == null) {
            mBallPoin = new int[2];
            mBallPoin[0] = (int) startView.getX();
            mBallPoin[1] = (int) startView.getY();
        }
        path.moveTo(stratPoint[0], stratPoint[1]);
        // A cubic curve from the start point whose second control point sits at three fifths of
        // the target x at the top edge, so the ball arcs upward: a target x of 920 gives a control
        // x of 552 in integer math.
        path.curveTo(stratPoint[0], stratPoint[1], endPoint[0] * 3 / 5, 0, endPoint[0], endPoint[1]);

        float xhight = mStatuHeight;
        // After the arc, the ball drops over 200 ms to the icon's y shifted back by the status bar
        // height.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mBall, "y", endView.getY() + xhight);
        objectAnimator.setDuration(200);

        ObjectAnimator objAnimAp = ObjectAnimator.ofFloat(mAnimBg, "alpha", 1f, 0f);
        AnimatorSet set = new AnimatorSet();
        ValueAnimator anim = ValueAnimator.ofObject(new PathEvaluator(), path.getPoints().toArray());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PathPoint newLoc = (PathPoint) animation.getAnimatedValue();
                startView.setX(newLoc.mX);
                startView.setY(newLoc.mY);
            }
        });
        anim.setDuration(1000);
        // The 1000 ms arc runs together with the background fade-out, and the drop runs after
        // both.
        set.play(anim).with(objAnimAp).before(objectAnimator);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mBall.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mBall.setVisibility(View.GONE);
                mBall.setX(mBallPoin[0]);
                mBall.setY(mBallPoin[1]);
                // After the ball lands it is hidden and put back, the cart count is reloaded, and
                // stock is requested again so the page shows what the add used up.
                mCartView.updateCartData();
                requestProductStock(mGid);
            }
        });
        set.start();

    }

    @Override
    public void updateAddCartBut() {
        ProductDetailsInfo productDetailsInfo = ProductDetailsCreator.getProductDetailsController().getProductDetailsInfo();
        if (productDetailsInfo != null && productDetailsInfo.goods != null) {
            // A sale start time in the future, in seconds and turned into milliseconds, wins over
            // stock: the button is off-sale and shows when the sale starts.
            if (productDetailsInfo.goods.sellTimeFrom * 1000L > TimeUtils.getCurTime()) {
                mBottomView.setButtonStatus(ProductDetailsButtomView.SALA_OFF,
                        TimeUtils.getToSaleTime(this, productDetailsInfo.goods.sellTimeFrom * 1000L));
                return;
            }
            ProductStock productStock = productDetailsInfo.goodsStock;
            // The button allows adding only when at least one size is listed and the goods are not
            // sold out; any other case, including missing details, falls through to sold out.
            if (productStock != null &&
                    productStock.sizes != null &&
                    productStock.sizes.size() > 0
                    && !productDetailsInfo.goods.saleOut) {
                mBottomView.setButtonStatus(ProductDetailsButtomView.SALA_ON,
                        getString(R.string.product_details_add_cart));
                return;
            }
        }
        mBottomView.setButtonStatus(ProductDetailsButtomView.SALA_OUT,
                getString(R.string.product_details_sell_out));
    }

    @Override
    public void onClick(View v) {
        // The click guard runs before the base handler and the cart check on each click.
        ClickUtils.delayedClick(v);
        super.onClick(v);
        v.getId();
        if (v.equals(mCartView)) {
            Cart.enterCart(this);
        }

    }


    /**
     * 获取状态栏高度
     */
    private static int getStatusHeight(Activity context) {
        int y = 0;
        try {
            // Reads the status bar height resource id from the platform's internal R class by
            // reflection; any failure leaves the height at 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            y = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.getMessage();
        }
        return y;
    }

    @Override
    protected int provideFrameLayoutResId() {
        return R.layout.product_frame_status_layout;
    }

    @Override
    public void onScrollOffset(float scrollOffset) {
        // One offset drives four views in step. The cart and navigation icons get 255 minus offset
        // times 255 while the toolbar alpha gets offset times 255, so an offset of 0.4 gives 153
        // and 102.
        mCartView.updateStatus((int) (255 - scrollOffset * 255), scrollOffset);
        setNavigationIcon(mNavHelper.updateDrawable((int) (255 - scrollOffset * 255), scrollOffset));
        mStatuChageHelper.updateDrawable(scrollOffset);
        setToolbarDrawableAlpha((int) (scrollOffset * 255));
    }

    @Override
    public void finish() {
        if (mCartView != null) {
            // The cart view is cleared before the activity finishes.
            mCartView.clearView();
        }
        super.finish();
    }

    @Override
    public void showDataView() {
        super.showDataView();
        // Puts the toolbar, status bar, navigation icon and cart icon in their top-of-page look,
        // the same values onScrollOffset gives for an offset of 0.
        setToolbarDrawableAlpha(0);
        mStatuChageHelper.updateDrawable(0f);
        setNavigationIcon(mNavHelper.updateDrawable(255, 0f));
        mCartView.updateStatus(255, 0f);
    }
}
