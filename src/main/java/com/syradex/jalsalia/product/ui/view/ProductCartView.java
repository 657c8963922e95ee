/*
 * Cart icon that shows a count badge and a cart countdown. On attach, updateCartData reads the
 * cart and registers for ACTION_CART_COUNT_DOWN broadcasts. Each broadcast runs upadateTime, which
 * calls setAmount with the sku count and then redraws through updatAmountView with the remaining
 * time. setAmount stops or extends the cart timer through the sale controller. updateStatus blends
 * the icon tint from white to black and sets the background alpha, and detaching unregisters the
 * receiver.
 */
package com.syradex.jalsalia.product.ui.view;

import android.animation.ArgbEvaluator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.graphics.drawable.DrawableWrapper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.common.CustomActionConstants;
import com.syradex.jalsalia.sale.SaleCreator;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.base.utils.NumberUtils;
import com.synerel.sdk.cart.Cart;
import com.synerel.sdk.cart.model.entity.cart.CartDetail;

public class ProductCartView extends RelativeLayout {
	/**
	 * Last count applied by setAmount, which acts only when the value changes.
	 */
	private int amount;

	private TextSwitcher amountView;
	private TextView countDownView;
	private ImageView iconView;

	private AnimationDrawable mAnimationDrawable;

	private View mRootView;
	private Drawable mBackgroudDrawable;
	private Drawable mIconDrawable;
	/**
	 * Starts at -1, which matches neither TMING (1) nor NOT_TIMING (0), so the first
	 * updatAmountView call always loads an icon.
	 */
	private int mCurrentState = -1;
	/**
	 * Number currently in the badge; checking it avoids rerunning the fade animation for an
	 * unchanged value.
	 */
	private int mCurrentNum = 0;

	private int TMING = 1;

	private int NOT_TIMING = 0;

	private CartDetail mCartDetail;

	private int mStarColor = Color.WHITE;
	private int mEndColor = Color.BLACK;
	private int mCurrentColor = mStarColor;
	/**
	 * The -1024 sentinels make sure the first updateStatus call is never skipped as a repeat.
	 */
	private int mAlpha = -1024;
	private float mFraction = -1024;

	private ArgbEvaluator mArgbEvaluator;

	public ProductCartView(Context context) {
		super(context);
		init(context);
	}

	public ProductCartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ProductCartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Goes through setAmount, so adding one also extends the cart time.
	 */
	public void addGoods() {
		setAmount(amount + 1);
	}

	public void clearGoods() {
		setAmount(0);
	}

	public ImageView getIconView() {
		return iconView;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registers the receiver on every attach; onDetachedFromWindow removes it again.
		updateCartData();

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		LocalBroadcasts.unregisterLocalReceiver(broadcastReceiver);
	}
	
	
	/**
	 * This unregisters the receiver from updateCartData; onDetachedFromWindow also unregisters it,
	 * and this additionally resets the icon tint.
	 */
	public void clearView(){
		// Unwrapping returns the inner drawable, so the next udateImageView wraps it again before
		// tinting.
		if(mIconDrawable != null && mIconDrawable instanceof DrawableWrapper){
			DrawableCompat.setTint(mIconDrawable, Color.BLACK);
			mIconDrawable = DrawableCompat.unwrap(mIconDrawable);
		}
		
		Log.d("onDetachedFromWindow", "onDetachedFromWindow");

		LocalBroadcasts.unregisterLocalReceiver(broadcastReceiver);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.layout_product_cart_view, this);
		mRootView = findViewById(R.id.cartview_root);

		iconView = (ImageView) findViewById(R.id.icon);
		countDownView = (TextView) findViewById(R.id.count_down);
		amountView = (TextSwitcher) findViewById(R.id.amount);

		mIconDrawable = iconView.getDrawable();
		// A TextSwitcher needs views from a factory to switch between. Each setText fades between
		// them, with 9sp text in color c1.
		ViewSwitcher.ViewFactory viewFactory = new ViewSwitcher.ViewFactory() {

			@SuppressWarnings("deprecation")
			@Override
			public View makeView() {
				TextView textView = new TextView(getContext());
				textView.setTextColor(getResources().getColor(R.color.c1));
				textView.setTextSize(9);
				return textView;
			}
		};
		amountView.setFactory(viewFactory);
		amountView.setInAnimation(context, android.R.anim.fade_in);
		amountView.setOutAnimation(context, android.R.anim.fade_out);

		mArgbEvaluator = new ArgbEvaluator();
	}

	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Other actions are ignored.
			if (CustomActionConstants.ACTION_CART_COUNT_DOWN.equals(action)) {
				upadateTime();
			}

		}
	};

	/**
	 * When the value changes, the view is first drawn with a fixed 20 * 60 * 1000 = 1,200,000 ms,
	 * shown as "20:00"; upadateTime redraws right after with the real remaining time. A count of 0
	 * or less stops the cart timer and unregisters the receiver, and nothing registers it again
	 * until updateCartData runs.
	 */
	public void setAmount(int goodsAmount) {
		if (amount != goodsAmount) {
			amount = goodsAmount;

			SaleCreator.getSaleController();
			long remainingTime = 20 * 60 * 1000;

			updatAmountView(remainingTime);

			if (amount <= 0) {
				SaleCreator.getSaleController().stopCartTime();
				LocalBroadcasts.unregisterLocalReceiver(broadcastReceiver);
			} else {
				SaleCreator.getSaleController().extendCartTime();
			}
		}
	}

	public void updateCartData() {

		// upadateTime reads skuCount from the object fetched here, and it is fetched again only on
		// the next updateCartData call.
		mCartDetail = Cart.getCartDetail();

		LocalBroadcasts.registerLocalReceiver(broadcastReceiver, CustomActionConstants.ACTION_CART_COUNT_DOWN);
		upadateTime();
	}

	public void upadateTime() {
		if (mCartDetail != null) {
			// A count that cannot be read falls back to 0, which goes through setAmount and stops
			// the cart timer.
			int skuCount = NumberUtils.getInt(mCartDetail.skuCount, 0);
			long remainingTime = Cart.getRemainingTime();
			setAmount(skuCount);
			updatAmountView(remainingTime);
		} else {
			updatAmountView(0);
		}
	}

	public void updatAmountView(long millsInFuture) {
		// No time left forces amount to 0 directly, without setAmount, so neither the timer stop
		// nor the unregister runs here.
		if (millsInFuture <= 0) {
			amount = 0;
		}

		if (amount <= 0) {

			// The icon is swapped only when the state changes. Otherwise only updateStatus changes
			// its tint.
			if (mCurrentState != NOT_TIMING) {
				mIconDrawable = getResources().getDrawable(R.drawable.icon_empty_pro_cart);
				udateImageView();
			}

			mCurrentState = NOT_TIMING;

			// 隐藏数字显示
			if (mCurrentNum != 0) {
				amountView.setText("");
				mCurrentNum = 0;
			}

			// 隐藏计时
			countDownView.setText(getFormattedCountDown(0));
			countDownView.setVisibility(View.GONE);
		} else {

			if (mCurrentState != TMING) {
				mIconDrawable = getResources().getDrawable(R.drawable.cart_anime_1);
				udateImageView();
			}

			mCurrentState = TMING;

			// 更新数字显示
			if (mCurrentNum != amount) {
				// Counts of 100 and over show "99+"; for example, 120 shows "99+".
				amountView.setText(amount > 99 ? "99+" : String.valueOf(amount));
				mCurrentNum = amount;
			}

			// 计算购物车时间倒计时
			countDownView.setText(getFormattedCountDown(millsInFuture));
			countDownView.setVisibility(View.VISIBLE);
		}
	}

	private String getFormattedCountDown(long millsInFuture) {
		// Rounds to the nearest second. For example, 61,499 ms becomes 61,999 / 1000 = 61, shown
		// as "01:01". Minutes are not capped, so 6,000,000 ms shows "100:00".
		long countDown = ((millsInFuture + 500) / 1000);
		long min = countDown / 60;
		long second = countDown % 60;
		return String.format("%02d:%02d", min, second);
	}

	/**
	 * Wrapping lets DrawableCompat tint the icon. Each call applies the current blended color
	 * again, so a new icon keeps the tint from updateStatus.
	 */
	private void udateImageView() {

		if (mIconDrawable != null) {
			if (!(mIconDrawable instanceof DrawableWrapper)) {
				mIconDrawable = DrawableCompat.wrap(mIconDrawable);
			}

			
				DrawableCompat.setTint(mIconDrawable, mCurrentColor);
			
			iconView.setImageDrawable(mIconDrawable);
		}
	}

	/**
	 * A fraction of 0 gives white, 1 gives black, and 0.5 gives a mid gray. The background
	 * drawable is fetched once, and alpha follows the Drawable range of 0 to 255.
	 */
	public void updateStatus(int alpha, float fraction) {
		if (alpha == mAlpha && mFraction == fraction) {
			return;
		}

		if (mBackgroudDrawable == null) {
			mBackgroudDrawable = mRootView.getBackground();
		}

		mAlpha = alpha;

		mFraction = fraction;

		mCurrentColor = (int) mArgbEvaluator.evaluate(fraction, mStarColor, mEndColor);
		udateImageView();
		mBackgroudDrawable.setAlpha(alpha);

	}

	/**
	 * Replaces the icon with a frame animation tinted with SRC_IN in the current color. The next
	 * udateImageView call puts mIconDrawable back in its place.
	 */
	public void initAnim() {
		mAnimationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_cart_list);

		iconView.setImageDrawable(mAnimationDrawable);

		mAnimationDrawable.setColorFilter(mCurrentColor, PorterDuff.Mode.SRC_IN);

		mAnimationDrawable.start();

	}
}
