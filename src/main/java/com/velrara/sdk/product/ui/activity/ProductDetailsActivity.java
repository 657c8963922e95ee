/*
 * Shows one product's details for the gid passed in the intent, across pages of a PullToNextLayout
 * with an add-to-cart bar at the bottom. initView builds the bottom bar and the fragments.
 * initData closes the screen at once when gid is empty and otherwise requests details through the
 * controller from ProductDetailsCreator. On success, both the button state and the fragment list
 * are read from that controller's ProductDetailsInfo, which onDestroy clears. Size choices from
 * ProductDetailsFragment are kept in mSizeId and checked before a cart add; a failed add
 * re-requests stock, and cart broadcasts refresh the bottom bar.
 */
package com.velrara.sdk.product.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.base.utils.Utils;
import com.synerel.sdk.cart.Cart;
import com.synerel.sdk.cart.control.CartActionConstants;
import com.synerel.sdk.custom.SDKSupport;
import com.velrara.sdk.product.ProductDetailsCreator;
import com.velrara.sdk.product.R;
import com.velrara.sdk.product.interfaces.IProductDetailsInfoListener;
import com.velrara.sdk.product.interfaces.IProductDtailsBottomListener;
import com.velrara.sdk.product.interfaces.IProductOffSellListener;
import com.velrara.sdk.product.model.entity.ProductDetailsInfo;
import com.velrara.sdk.product.model.entity.ProductStock;
import com.velrara.sdk.product.ui.fragment.GraphicDetailsFragment;
import com.velrara.sdk.product.ui.fragment.ProductDetailsFragment;
import com.velrara.sdk.product.ui.fragment.WebViewFragment;
import com.velrara.sdk.product.ui.view.BaseProductDetailsButtomView;
import com.velrara.sdk.product.ui.view.ProductDetailsAddCartView;
import com.velrara.sdk.product.ui.widget.PullToNext.OnItemSelectListener;
import com.velrara.sdk.product.ui.widget.PullToNext.PullToNextAdapter;
import com.velrara.sdk.product.ui.widget.PullToNext.PullToNextLayout;
import com.velrara.sdk.uilib.ui.activity.VaryViewActivity;

import java.util.ArrayList;

/**
 * 商品详情页
 */
public class ProductDetailsActivity extends VaryViewActivity implements View.OnClickListener {

    /**
     * Intent extra keys; startMe writes all three and initData reads GID.
     */
    public static final String GID = "gid";
    public static final String BRAND_ID = "brandId";
    public static final String FROM = "from";

    public static final String STATE = "p_state";

    protected PullToNextLayout pullToNextLayout;
    protected String mGid;
    protected ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();
    protected ProductDetailsFragment mProductDetailsFragment;
    protected WebViewFragment mWebViewFragment;
    /**
     * Same view as pullToNextLayout, looked up by the same id; provideDataView hands it to the
     * base activity.
     */
    private View mContentLayout; // 内容视图
    protected ImageView mAddCartAnimationView;
    protected View mAnimationEndView;
    protected Context mContext;
    protected BaseProductDetailsButtomView mBottomView;
    /**
     * Size id of the currently selected SKU, set or cleared by onSkuSelected and checked by
     * hasSelectedSize before the bottom button adds to cart.
     */
    protected String mSizeId;

    /**
     * Does nothing when gid is empty; FLAG_ACTIVITY_NEW_TASK is always set, so a non-Activity
     * context can also start this screen.
     */
    public static void startMe(Context context, String gid, String brandId, String from) {
        if (!TextUtils.isEmpty(gid)) {
            Intent intent = new Intent(context, ProductDetailsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(GID, gid);
            intent.putExtra(BRAND_ID, brandId);
            intent.putExtra(FROM, from);
            context.startActivity(intent);
        }
    }


    @Override
    protected int provideLayoutResId() {
        return R.layout.product_details_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = this;
        mContentLayout = findViewById(R.id.pullToNextLayout);
        mAddCartAnimationView = (ImageView) findViewById(R.id.img_animation);
        pullToNextLayout = (PullToNextLayout) findViewById(R.id.pullToNextLayout);
        // The bottom view must exist before its animation end view is read on the next line, and
        // super.initView runs last, after every field here is assigned.
        initBottomView();
        mAnimationEndView = mBottomView.getAnimationEndView();
        initFragment();
        super.initView(savedInstanceState);
    }

    protected void initFragment() {
        mProductDetailsFragment = new ProductDetailsFragment();
        mWebViewFragment = new WebViewFragment();
    }

    public void initBottomView() {
        LinearLayout productFootLayout = (LinearLayout) findViewById(R.id.product_foot_layout);
        mBottomView = new ProductDetailsAddCartView(mContext);
        mBottomView.setProductDtailsBottomListener(new IProductDtailsBottomListener() {
            @Override
            public void iconClicked() {
                Cart.enterCart(mContext);
            }

            @Override
            public void buttonClicked() {
                // The button adds only when a size is selected; otherwise hasSelectedSize shows a
                // hint and moves the user to the size picker.
                if (hasSelectedSize()) {
                    addToCart(mSizeId);
                }
            }
        });
        productFootLayout.addView(mBottomView);
        // Starts disabled with the add-cart label; updateAddCartBut sets the real state once the
        // details request succeeds.
        mBottomView.setButtonStatus(BaseProductDetailsButtomView.STATUS_DISABLE, getString(R.string.product_details_add_cart));
        mBottomView.updateViewData();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mGid = getIntent().getStringExtra(GID);
        // Without a gid there is nothing to load, so the screen closes, with the fade-out applied
        // in finish.
        if (TextUtils.isEmpty(mGid)) {
            finish();
            return;
        } else {
            requestProductDetails(mGid);
        }
    }

    @Override
    protected void initListener() {
        // Selections from the details fragment feed mSizeId; a null stock clears it, so the bottom
        // button goes back to prompting for a size.
        mProductDetailsFragment.setProductDetailsInfoListener(new IProductDetailsInfoListener() {
            @Override
            public void addProductToCart(String gid) {
                // Forwards the id the fragment supplies straight to addToCart, which uses it as a
                // size id, and ignores empty ones.
                if (!TextUtils.isEmpty(gid)) {
                    addToCart(gid);
                }
            }

            @Override
            public void onSkuSelected(ProductStock.Stock stock) {
                if (stock != null) {
                    mSizeId = stock.sizeId;
                } else {
                    mSizeId = null;
                }
            }
        });
        mProductDetailsFragment.setProductOffSellListener(new IProductOffSellListener() {
            @Override
            public void offSellFinish() {
                // When the fragment reports the product went off sale, the button is disabled and
                // relabelled with the off-sell text.
                mBottomView.setButtonStatus(BaseProductDetailsButtomView.STATUS_DISABLE, getString(R.string.product_off_sell));
            }
        });
        pullToNextLayout.setOnItemSelectListener(new OnItemSelectListener() {
            @Override
            public void onSelectItem(int position, View child) {
                // Each page's loader is called when that page is selected: web and graphic pages
                // call loadDcImage, and the details page reloads.
                if (mFragmentList != null && mFragmentList.size() > 0) {
                    if (mFragmentList.get(position) instanceof WebViewFragment) {
                        ((WebViewFragment) mFragmentList.get(position)).loadDcImage();
                    } else if (mFragmentList.get(position) instanceof ProductDetailsFragment) {
                        ((ProductDetailsFragment) mFragmentList.get(position)).reload();
                    } else if (mFragmentList.get(position) instanceof GraphicDetailsFragment) {
                        ((GraphicDetailsFragment) mFragmentList.get(position)).loadDcImage();
                    }
                }
            }
        });
    }

    protected boolean hasSelectedSize() {
        // Shows the SKU tip, scrolls the pager back a page and the details fragment to its size
        // section, then returns false so the caller skips addToCart.
        if (Utils.isNull(mSizeId)) {
            ToastUtils.showToast(R.string.product_details_tips_sku);
            pullToNextLayout.scrollToPrevious();
            mProductDetailsFragment.scrollToSKU();
            return false;
        }
        return true;
    }

    @Override
    public void onLeftClicked() {
        super.onLeftClicked();
        finish();
    }

    @Override
    public void onRightClicked() {
        super.onRightClicked();
    }

    public void requestProductDetails(String goodsId) {
        // The loading view comes first; each of the three callback outcomes is routed to a
        // protected handler that subclasses may override.
        showLoadingView();
        ProductDetailsCreator.getProductDetailsController().requestProductDetails(goodsId, new VipAPICallback() {
            @Override
            public void onSuccess(Object datas) {
                onRequestProductDetailsSuccess(datas);
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                onRequestProductDetailsFailed(status);
            }

            @Override
            public void onNetWorkError(VipAPIStatus status) {
                super.onNetWorkError(status);
                onRequestProductDetailsNetWorkError(status);
            }
        });
    }

    protected void onRequestProductDetailsSuccess(Object object) {
        // The argument is not used, because both the button state and the fragment list come from
        // the details the controller holds. The button is set first, then the pages are built,
        // then the data view is shown.
        updateAddCartBut();
        createFragment();
        showDataView();
    }

    protected void onRequestProductDetailsNetWorkError(VipAPIStatus status) {
        // Network errors show a message with a retry that re-requests the same mGid.
        showErrorView(getString(R.string.network_error_prompt), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestProductDetails(mGid);
            }
        });
    }

    protected void onRequestProductDetailsFailed(VipAPIStatus status) {
        String error = status.getMessage();
        // Other failures show the default error view, again retrying with mGid.
        showErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestProductDetails(mGid);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    public void addToCart(String sizeId) {
        // Empty ids are ignored, and the quantity sent is always "1".
        if (!TextUtils.isEmpty(sizeId)) {
            SDKSupport.getSDKSupport().showProgress(mContext);
            // A progress dialog covers the request and is hidden on both outcomes before anything
            // else runs.
            Cart.addToCart(mContext, sizeId, "1", new VipAPICallback() {
                @Override
                public void onSuccess(Object data) {
                    SDKSupport.getSDKSupport().hideProgress(mContext);
                    startAnimation();
                }

                @Override
                public void onFailed(VipAPIStatus status) {
                    SDKSupport.getSDKSupport().hideProgress(mContext);
                    String errorMsg = status.getMessage();
                    if (!TextUtils.isEmpty(errorMsg)) {
                        com.velrara.sdk.uilib.widget.ToastUtils.show(mContext, errorMsg);
                    }
                    // After a failed add, stock is requested again so refreshSku receives fresh
                    // size data.
                    requestProductStock(mGid);
                }

            });
        }
    }

    public void requestProductStock(String goodsId) {
        // Only onSuccess is overridden: a null result is dropped, and any other result is cast to
        // ProductDetailsInfo and passed to refreshSku.
        if (!TextUtils.isEmpty(goodsId)) {
            ProductDetailsCreator.getProductDetailsController().requestProductStock(goodsId, new VipAPICallback() {
                @Override
                public void onSuccess(Object data) {
                    if (data != null) {
                        ProductDetailsInfo productinfo = (ProductDetailsInfo) data;
                        refreshSku(productinfo);
                    }
                }
            });
        }
    }

    public void refreshSku(ProductDetailsInfo productinfo) {

    }

    public void startAnimation() {
        // Animates the overlay image toward the bottom bar's end view. The overlay is visible only
        // while the animation runs, and at its end the bottom bar refreshes through
        // updateViewData.
        CartAnimationControl.getInstance(mContext).showAddCartAnimation(this.mAddCartAnimationView,
                this.mAnimationEndView, new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        mAddCartAnimationView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mAddCartAnimationView.setVisibility(View.INVISIBLE);
                        mBottomView.updateViewData();
                    }
                });
    }

    public void requestProductRecommend(String goodsId) {

    }

    public void setCartTimeTickerListener() {

    }

    public void updateAddCartBut() {
        Log.e("dev", "updateAddCartBut");
        ProductDetailsInfo productDetailsInfo = ProductDetailsCreator.getProductDetailsController().getProductDetailsInfo();
        // Enabled only when stock has at least one size. A null info, null stock, null sizes or
        // empty sizes list all fall through to the disabled sold-out state.
        if (productDetailsInfo != null) {
            ProductStock productStock = productDetailsInfo.goodsStock;
            if (productStock != null && productStock.sizes != null && productStock.sizes.size() > 0) {
                mBottomView.setButtonStatus(BaseProductDetailsButtomView.STATUS_ENABLED, getString(R.string.product_details_add_cart));
                return;
            }
        }
        mBottomView.setButtonStatus(BaseProductDetailsButtomView.STATUS_DISABLE, getString(R.string.product_details_sell_out));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the controller reached through ProductDetailsCreator, which holds the
        // ProductDetailsInfo this screen reads in updateAddCartBut and createFragment.
        ProductDetailsCreator.getProductDetailsController().clear();
    }

    @Override
    public View provideDataView() {
        return mContentLayout;
    }

    @Override
    protected String[] provideBroadcastActions() {
        return new String[]{CartActionConstants.CART_REFRESH, CartActionConstants.CART_TIMER_REFRESH};
    }

    @Override
    protected void onReceiveBroadcast(String action, Intent data) {
        // Both cart actions registered in provideBroadcastActions lead to the same bottom bar
        // refresh.
        if (CartActionConstants.CART_REFRESH.equals(action)
                || CartActionConstants.CART_TIMER_REFRESH.equals(action)) {
            mBottomView.updateViewData();
        }
    }

    protected void createFragment() {
        ProductDetailsInfo productDetailsInfo = ProductDetailsCreator.getProductDetailsController()
                .getProductDetailsInfo();
        // The details page is always first. The web page is added second only when the goods have
        // a non-empty dcImageURL, so without one the list holds a single page.
        mFragmentList.add(mProductDetailsFragment);
        if (productDetailsInfo != null && productDetailsInfo.goods != null && productDetailsInfo.goods.dcImageURL != null
                && productDetailsInfo.goods.dcImageURL.length() > 0) {
            mFragmentList.add(mWebViewFragment);
        }
        pullToNextLayout.setAdapter(new PullToNextAdapter(getSupportFragmentManager(), mFragmentList));
        // loadDcImage is called on the web fragment whether or not it was put into the list.
        if (mWebViewFragment != null) {
            mWebViewFragment.loadDcImage();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applied on every finish, including the early exit in initData and onLeftClicked.
        overridePendingTransition(R.anim.hold, R.anim.abc_fade_out);
    }

    @Override
    public boolean canFragmentControlSDKTitleBar() {
        return false;
    }

}
