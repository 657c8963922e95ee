/*
 * A cart badge view that shows an empty or full cart icon, the goods count capped at "99+", and an
 * MM:SS countdown. While attached to a window it listens for the cart countdown local broadcast.
 * On each broadcast it reads the cart detail and remaining time and redraws itself. Count changes
 * made through addGoods, clearGoods or setAmount also stop or extend the sale controller's cart
 * timer. mCurrentState remembers which icon is showing, so the image resource is reset only when
 * the state changes.
 */
package com.syradex.jalsalia.sale.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.common.CustomActionConstants;
import com.syradex.jalsalia.sale.SaleCreator;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.base.utils.NumberUtils;
import com.synerel.sdk.cart.Cart;
import com.synerel.sdk.cart.model.entity.cart.CartDetail;

public class CartView extends RelativeLayout {

    /**
     * Starts at -1, which matches neither state, so the first redraw always sets an icon.
     */
    private int mCurrentState = -1;
    private int NOT_TIMING = 0, TMING = 1;

    private ImageView iconView;
    private TextView countDownView, amountView;

    private int amount;

	public CartView(Context context) {
		super(context);
		init(context);
	}

	public CartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

    /**
     * Goes through setAmount, so the redraw and the timer extension happen there.
     */
    public void addGoods (){
        setAmount(amount + 1);
    }

    public void clearGoods () {
        setAmount(0);
    }

    public ImageView getIconView() {
        return iconView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so countdown broadcasts reach the
        // view only while it is attached.
        LocalBroadcasts.registerLocalReceiver(broadcastReceiver, CustomActionConstants.ACTION_CART_COUNT_DOWN);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LocalBroadcasts.unregisterLocalReceiver(broadcastReceiver);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (CustomActionConstants.ACTION_CART_COUNT_DOWN.equals(action)) {
                updateCartData();
            }
        }

    };

	/**
	 * Must run before any redraw, because the update methods dereference the three child views
	 * looked up here.
	 */
	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.layout_cart_view, this);
        iconView  = (ImageView) findViewById(R.id.icon);
        countDownView = (TextView) findViewById(R.id.count_down);
        amountView = (TextView) findViewById(R.id.amount);
	}

    /**
     * 设置商品数量
     * @param goodsAmount
     */
    public void setAmount (int goodsAmount) {
        // An unchanged count returns without touching the view or the timer, so repeated
        // broadcasts with the same sku count do not extend the timer again.
        if (this.amount != goodsAmount) {
            this.amount = goodsAmount;
            SaleCreator.getSaleController();
            updatAmountView(1200000);
            // A zero or negative count stops the cart timer; any positive count extends it.
            if (this.amount <= 0){
                SaleCreator.getSaleController().stopCartTime();
            } else {
                SaleCreator.getSaleController().extendCartTime();
            }
        }

    }

    /**
     * Falls back to the empty state when there is no cart detail, the sku count is not positive,
     * or no time remains. On success setAmount runs first and may draw with its own value, then
     * the real remaining time overwrites the countdown text.
     */
    public void updateCartData(){
         CartDetail cartDetail = Cart.getCartDetail();
         if (cartDetail != null) {
             int skuCount = NumberUtils.getInt(cartDetail.skuCount, 0);
             long remainingTime = Cart.getRemainingTime();
             if (skuCount > 0 && remainingTime > 0) {
                 setAmount(skuCount);
                 updatAmountView(remainingTime);
                 return;
             }
         }
        updatAmountView(0);
    }

    public void updatAmountView(long millisec) {

        // A non-positive time forces the count to zero, so an expired timer always shows the empty
        // cart; this sets the field directly and skips setAmount's timer calls.
        if (millisec <= 0) {
            amount = 0;
        }

        if (amount <= 0) {
            if (mCurrentState != NOT_TIMING) {
                iconView.setImageResource(R.drawable.icon_empty_cart);
            }
            mCurrentState = NOT_TIMING;
            amountView.setText(null);
            countDownView.setText(getFormattedCountDown(0));
            countDownView.setVisibility(View.GONE);
        } else {
            if (mCurrentState != TMING) {
                iconView.setImageResource(R.drawable.icon_cart);
            }
            mCurrentState = TMING;
            // For example, 150 shows "99+" and 7 shows "7".
            amountView.setText(this.amount > 99 ? "99+" : String.valueOf(this.amount));
            countDownView.setText(getFormattedCountDown(millisec));
            countDownView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取带格式的时间字符串，MM:SS
     *
     * @param millisUntilFinished
     * @return
     */
    private String getFormattedCountDown(long millisUntilFinished) {
        // Adding 500 rounds to the nearest second: 59,600 ms gives 60 s, which becomes minute 1,
        // second 0, "01:00". Minutes are not capped, so 3,600,000 ms shows "60:00".
        long second = (millisUntilFinished + 500) / 1000;
        long minute = second / 60;
        second %= 60;

        return String.format("%02d:%02d", minute, second);
    }
}
