/*
 * Shows one product's details as a vertical pull-to-next stack of fragments and drives the
 * add-to-cart bar under them. initData reads the gid and warehouse extras and asks the shared
 * product-details controller to load them. On success the button state is set, the pages are built
 * from the controller's cached info and the data view is shown; failures show an error view whose
 * retry repeats the same request. The details fragment reports SKU choices into mSizeId and cart
 * taps into addToCart, and a failed add reloads stock. initListener uses the fragments made in
 * initFragment, and onDestroy clears the controller's cached product.
 */
package com.syradex.jalsalia.product.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.product.ProductDetailsCreator;
import com.syradex.jalsalia.product.interfaces.IProductDetailsInfoListener;
import com.syradex.jalsalia.product.interfaces.IProductOffSellListener;
import com.syradex.jalsalia.product.model.entity.ProductDetailsInfo;
import com.syradex.jalsalia.product.model.entity.ProductStock;
import com.syradex.jalsalia.product.ui.fragment.GraphicDetailsFragment;
import com.syradex.jalsalia.product.ui.fragment.WebViewFragment;
import com.syradex.jalsalia.product.ui.fragment.YwProductDetailFragment;
import com.syradex.jalsalia.product.ui.view.BaseProductDetailsButtomView;
import com.syradex.jalsalia.sdkwrapper.BaseVaryViewActivityWrapper;
import com.syradex.jalsalia.utils.TimeUtils;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.base.utils.Utils;
import com.synerel.sdk.cart.Cart;
import com.synerel.sdk.cart.control.CartActionConstants;
import com.synerel.sdk.custom.SDKSupport;
import com.velrara.sdk.uilib.widget.PullToNext.OnItemSelectListener;
import com.velrara.sdk.uilib.widget.PullToNext.PullToNextAdapter;
import com.velrara.sdk.uilib.widget.PullToNext.PullToNextLayout;

import java.util.ArrayList;

/**
 * 商品详情
 */
public class ProductDetailsActivity extends BaseVaryViewActivityWrapper implements View.OnClickListener {

	/**
	 * Intent extra keys; startMe writes GID, BRAND_ID, FROM and WARE_HOUSE, and initData reads
	 * back GID and WARE_HOUSE.
	 */
	public static final String GID = "gid";
	public static final String STATE = "p_state";
	public static final String BRAND_ID = "brandId";
	public static final String FROM = "from";
	public static final String WARE_HOUSE = "warehouse";


    /**
     * Bottom action bar whose button state is set by updateAddCartBut, the off-sell listener and
     * cart broadcasts.
     */
    protected BaseProductDetailsButtomView mBottomView;

    /**
     * Same view as pullToNextLayout, kept as a plain View so provideDataView can hand it to the
     * base class for loading, error and data switching.
     */
    private View mContentLayout;
	protected String mGid;

    protected String mWareHouse;

    protected PullToNextLayout pullToNextLayout;
    /**
     * Pages of pullToNextLayout in order; the position passed to onSelectItem indexes into this
     * list.
     */
    protected ArrayList<Fragment> mFragmentList = new ArrayList<>();

    protected YwProductDetailFragment mProductDetailsFragment;
    /**
     * 图文详情
     */
    protected WebViewFragment mWebViewFragment;
	/**
	 * 当前选中的sizeId
	 */
    protected String mSizeId;

	/**
	 * Set to this in initView and used for the cart call and its progress dialog.
	 */
	protected Context mContext;

    /**
     * Does nothing when gid is null or empty; the NEW_TASK flag lets a non-Activity context start
     * the screen.
     */
    public static void startMe(Context context, String gid, String brandId, String from,String warehouse) {
        if (!TextUtils.isEmpty(gid)) {

            Intent intent = new Intent(context, ProductDetailsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(GID, gid);
			intent.putExtra(BRAND_ID, brandId);
			intent.putExtra(FROM, from);
            intent.putExtra(WARE_HOUSE, warehouse);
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

        pullToNextLayout = (PullToNextLayout) findViewById(R.id.pullToNextLayout);
		initBottomView();
        initFragment();
		super.initView(savedInstanceState);
	}

    /**
     * Fragments are created here but only put into mFragmentList by createFragment once the
     * details load.
     */
    protected void initFragment() {
        mProductDetailsFragment = new YwProductDetailFragment();
        mWebViewFragment = new WebViewFragment();
    }

	public void initBottomView() {

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
        mGid = getIntent().getStringExtra(ProductDetailsActivity.GID);
        mWareHouse = getIntent().getStringExtra(ProductDetailsActivity.WARE_HOUSE);

		// Without a gid there is nothing to request, so the screen closes before any network call.
		if (TextUtils.isEmpty(mGid)) {
			finish();
			return;
		}
        requestProductDetails(mWareHouse, mGid);
	}

	@Override
	protected void initListener() {
        mProductDetailsFragment.setProductDetailsInfoListener(new IProductDetailsInfoListener() {
            @Override
            public void addProductToCart(String skuId) {
                // An empty skuId is ignored, so no cart request is sent.
                if (!TextUtils.isEmpty(skuId)) {
                    addToCart(skuId);
                }
            }

            @Override
            public void onSkuSelected(ProductStock.Stock stock) {
                if (stock != null) {
                    mSizeId = stock.sizeId;
                } else {
                    // A cleared selection makes hasSelectedSize reject the next attempt.
                    mSizeId = null;
                }
            }
        });

        mProductDetailsFragment.setProductOffSellListener(new IProductOffSellListener() {
            @Override
            public void offSellFinish() {
                // Uses status 4, the same status updateAddCartBut gives the not-yet-on-sale and
                // sold-out cases.
                mBottomView.setButtonStatus(4, getString(R.string.product_off_sell));
            }
        });

        pullToNextLayout.setOnItemSelectListener(new OnItemSelectListener() {
            @Override
            public void onSelectItem(int position, View onSelectedView) {
                // Each page reloads its content whenever it becomes the selected page, not only on
                // first display.
                if(mFragmentList!=null && mFragmentList.size()>0) {
                    if (mFragmentList.get(position) instanceof WebViewFragment) {
                        ((WebViewFragment) mFragmentList.get(position)).loadDcImage();
                    } else if (mFragmentList.get(position) instanceof YwProductDetailFragment) {
                        ((YwProductDetailFragment) mFragmentList.get(position)).reload();
                    } else if (mFragmentList.get(position) instanceof GraphicDetailsFragment) {
                        ((GraphicDetailsFragment) mFragmentList.get(position)).loadDcImage();
                    }
                }
            }
        });
	}

    /**
     * Returns false when Utils.isNull reports no size chosen, after a toast, a scroll back to the
     * previous page and a scroll to the SKU area so one can be picked.
     */
    protected boolean hasSelectedSize(){
		if(Utils.isNull(mSizeId)){
			ToastUtils.showToast(R.string.product_details_tips_sku);
            pullToNextLayout.scrollToPrevious();
            mProductDetailsFragment.scrollToSKU();
            return false;
		}
		return true;
	}


    /**
     * 请求商品详情
     *
     * @param warehouse
     * @param gid
     */
	public void requestProductDetails(String warehouse, String gid) {
        // The loading view stays until a callback replaces it with the data view or an error view.
        showLoadingView();
        ProductDetailsCreator.getProductDetailsController().requestProductDetails(warehouse, gid,new VipAPICallback() {

            @Override
            public void onSuccess(Object response) {
                onRequestProductDetailsSuccess(response);
            }

            @Override
            public void onFailed(VipAPIStatus exception) {
                onRequestProductDetailsFailed(exception);
            }

            @Override
            public void onNetWorkError(VipAPIStatus exception){
                // The base handling runs first, then the error view with its network message.
                super.onNetWorkError(exception);
                onRequestProductDetailsNetWorkError(exception);
            }
        });
	}

    /**
     * The response is not read; updateAddCartBut and createFragment both read the info the
     * controller cached, and the data view is shown only after the pages exist.
     */
    protected void onRequestProductDetailsSuccess(Object response) {
        updateAddCartBut();
        createFragment();
        showDataView();
	}

    /**
     * Retry repeats the request with the stored warehouse and gid.
     */
    protected void onRequestProductDetailsNetWorkError(VipAPIStatus exception) {
		showErrorView(getString(R.string.network_error_prompt), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                requestProductDetails(mWareHouse, mGid);
			}

		});
	}

    protected void onRequestProductDetailsFailed(VipAPIStatus exception) {
		showErrorView(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                requestProductDetails(mWareHouse, mGid);
			}

		});
	}


	@Override
	public void onClick(View v) {

	}

	/**
	 * 添加atc
	 * 
	 * @param skuId
	 */
	public void addToCart(String skuId) {
		// Always adds quantity "1". The progress dialog is hidden in both outcomes; on failure the
		// server message is shown if any and the stock for mGid is reloaded so refreshSku can
		// update the sizes.
		if (!TextUtils.isEmpty(skuId)) {
			SDKSupport.getSDKSupport().showProgress(mContext);
			Cart.addToCart(mContext, skuId, "1",new VipAPICallback() {

				@Override
				public void onSuccess(Object response) {
					SDKSupport.getSDKSupport().hideProgress(mContext);
					startAnimation();
				}

				@Override
				public void onFailed(VipAPIStatus exception) {
					SDKSupport.getSDKSupport().hideProgress(mContext);
					String errorMsg = exception.getMessage();
					if (!TextUtils.isEmpty(errorMsg)) {
						ToastUtils.showToast(errorMsg);
					}
					requestProductStock(mGid);
				}
			});
		}
	}

	/**
	 * Only onSuccess is handled, and a non-null response is treated as a ProductDetailsInfo.
	 */
	public void requestProductStock(String gid) {
		if (!TextUtils.isEmpty(gid)) {
			ProductDetailsCreator.getProductDetailsController().requestProductStock(gid,new VipAPICallback() {

				@Override
				public void onSuccess(Object response) {
					if (response != null) {
						refreshSku((ProductDetailsInfo) response);
					}
				}
			});
		}
	}

	/**
	 * Empty here; receives the stock reloaded after a failed add.
	 */
	public void refreshSku(ProductDetailsInfo productinfo) {

	}

	/**
	 * Empty here; called after a successful add to cart.
	 */
	public void startAnimation() {

	}

	/**
	 * Checks in order: not yet on sale, then sizes present, otherwise sold out. sellTimeFrom is in
	 * seconds; the 1000L multiplies it into long milliseconds, so 1,700,000,000 becomes
	 * 1,700,000,000,000 before the compare. If the current time is earlier, status 4 shows the
	 * time to sale. Otherwise a non-empty size list gives status 2, add to cart. Missing info,
	 * missing goods or no sizes fall through to status 4, sold out.
	 */
	public void updateAddCartBut() {
		ProductDetailsInfo pro = ProductDetailsCreator.getProductDetailsController().getProductDetailsInfo();
		if (pro != null && pro.goods != null) {
			ProductStock skuItems = pro.goodsStock;
			if (TimeUtils.getCurTime() < pro.goods.sellTimeFrom * 1000L) {
				mBottomView.setButtonStatus(4, TimeUtils.getToSaleTime(this, pro.goods.sellTimeFrom * 1000L));
				return;
			} else if (skuItems != null &&  skuItems.sizes != null && skuItems.sizes.size() > 0) {
				mBottomView.setButtonStatus(2, getString(R.string.product_details_add_cart));
				return;
			}
		}
		mBottomView.setButtonStatus(4, getString(R.string.product_details_sell_out));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The controller is shared, so its cached product is cleared when this screen goes away.
		ProductDetailsCreator.getProductDetailsController().clear();
	}


    @Override
    public View provideDataView() {
        return mContentLayout;
    }

    @Override
    protected String[] provideBroadcastActions() {
        return new String[]{
                CartActionConstants.CART_REFRESH,
                CartActionConstants.CART_TIMER_REFRESH
        };
    }

    // 处理广播接收
    @Override
    protected void onReceiveBroadcast(String action, Intent intent) {
        // Both cart actions refresh the bottom bar's data.
        if (CartActionConstants.CART_REFRESH.equals(action) || CartActionConstants.CART_TIMER_REFRESH.equals(action)) {
            mBottomView.updateViewData();
        }
    }

    /**
     * The details page is always first; the image page is second only when dcImageURL is
     * non-empty, so the list holds one or two pages.
     */
    protected void createFragment() {
        ProductDetailsInfo info = ProductDetailsCreator.getProductDetailsController().getProductDetailsInfo();

            mFragmentList.add(mProductDetailsFragment);

            if(info!=null && info.goods!=null && info.goods.dcImageURL !=null &&  info.goods.dcImageURL.length()>0) {
                mFragmentList.add(mWebViewFragment);
            }

        pullToNextLayout.setAdapter(new PullToNextAdapter(getSupportFragmentManager(), mFragmentList));

        // Starts loading the image page at once instead of waiting for it to be selected.
        if(mWebViewFragment!=null){
            mWebViewFragment.loadDcImage();
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Applies a fade-out transition on every finish, including the one in initData.
        overridePendingTransition(R.anim.hold, R.anim.abc_fade_out);
    }
}
