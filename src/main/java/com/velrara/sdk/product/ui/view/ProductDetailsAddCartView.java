/*
 * Bottom bar with a cart entry and an add-to-cart button. initView inflates the layout into this
 * view and routes both clicks to the inherited listener. updateViewData reads the item count and
 * remaining time from Cart, then either shows the count and starts a countdown or hides both.
 * doEndAnimation runs that refresh, and getAnimationEndView offers the countdown view as the
 * animation's target.
 */
package com.velrara.sdk.product.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synerel.sdk.base.utils.NumberUtils;
import com.synerel.sdk.cart.Cart;
import com.synerel.sdk.cart.model.entity.cart.CartDetail;
import com.velrara.sdk.product.R;
import com.velrara.sdk.product.ui.widget.ExtTimeTickerView;

public class ProductDetailsAddCartView extends BaseProductDetailsButtomView implements View.OnClickListener {
	/** addCartAll*/
	private View mCartAllLayout;
	/** 购物车包含商品层*/
	private RelativeLayout mCartInfoLayout;
	/** 商品数目*/
	private TextView mCartCount;
	/** 购物车倒计时 */
	private ImageView mTimeTickerImageTip;
	private ExtTimeTickerView mTimeTickerView;
	/** 立即下单*/
	private Button mBtnAddCart;
	/** 购物车入口*/
	private ImageView mCartImage;
	private Context mContext;

	public ProductDetailsAddCartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public ProductDetailsAddCartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ProductDetailsAddCartView(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * Every constructor calls this, so all child views are set once construction finishes.
	 */
	public void initView(Context context) {
		mContext = context;
		// Inflating with this as root adds the layout as children, so the findViewById calls below
		// find its views.
		inflate(mContext, R.layout.product_details_cart_view, this);

		mCartAllLayout = findViewById(R.id.cart_all_layout);
		mCartAllLayout.setOnClickListener(this);
		mCartInfoLayout = (RelativeLayout) findViewById(R.id.cart_info_layout);
		mCartCount = (TextView) findViewById(R.id.cart_count);
		mTimeTickerImageTip = (ImageView) findViewById(R.id.time_icon);

		mTimeTickerView = (ExtTimeTickerView) findViewById(R.id.cart_ticker_tv);
		mBtnAddCart = (Button) findViewById(R.id.btn_add_cart);
		mCartImage = (ImageView) findViewById(R.id.cart_image);
		mBtnAddCart.setOnClickListener(this);

	}

	/**
	 * 处理购物车入口和加入购物车按钮的点击事件。
	 */
	@Override
	public void onClick(View view) {
		// A click is dropped when no listener has been set.
		if (view.getId() == R.id.cart_all_layout) {
			if (mViewListener != null) {
				mViewListener.iconClicked();
			}
		} else if (view.getId() == R.id.btn_add_cart) {
			if (mViewListener != null) {
				mViewListener.buttonClicked();
			}
		}
	}

	@Override
	public void doStartAnimation() {
	}

	@Override
	public void doEndAnimation() {
		// Refreshes from Cart so the count and countdown match the cart once the animation ends.
		updateViewData();
	}

	@Override
	public View getAnimationEndView() {
		return mTimeTickerView;
	}

	@Override
	public void setButtonStatus(int status, String content) {
		// The text is applied for every status, including the disabled ones.
		mBtnAddCart.setText(content);
		// Any status other than STATUS_ENABLED disables the button, STATUS_NORMAL and
		// STATUS_PRESSED included.
		if (status == STATUS_ENABLED) {
			mBtnAddCart.setEnabled(true);
			mBtnAddCart.setTextColor(getResources().getColor(R.color.white));
		} else {
			mBtnAddCart.setEnabled(false);
			mBtnAddCart.setTextColor(getResources().getColor(R.color.btn_add_cart_unenabled_text));
		}
	}

	@Override
	public void updateViewData() {
		CartDetail cartDetail = Cart.getCartDetail();
		if (cartDetail != null) {
			// A missing or unparsable skuCount counts as 0, which hides the cart info.
			final int itemCount = NumberUtils.getInt(cartDetail.skuCount, 0);
			final long timeInMillis = Cart.getRemainingTime();
			// Both values must be positive: for example, 2 items with 0 ms left hides the info and
			// stops the ticker.
			if (itemCount > 0 && timeInMillis > 0) {
				setCartTimeTicker(true, itemCount, timeInMillis);
			} else {
				setCartTimeTicker(false, 0, 0);
			}
		} else {
			setCartTimeTicker(false, 0, 0);
		}
	}

	public void setCartTimeTicker(boolean isShow, int count, long timeInMillis) {
		if (isShow) {
			mCartInfoLayout.setVisibility(View.VISIBLE);
			mCartCount.setText(String.valueOf(count));
			mTimeTickerView.startInTimeMillis(timeInMillis);
		} else {
			// INVISIBLE keeps the layout's space, so the bar does not shift when the info is
			// hidden.
			mCartInfoLayout.setVisibility(View.INVISIBLE);
			mTimeTickerView.stop();
		}
	}
}
