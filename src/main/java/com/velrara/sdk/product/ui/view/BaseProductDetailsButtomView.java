/*
 * Abstract bottom button bar for the product details screen. Subclasses inflate their own content
 * and supply the animation hooks, the button state and the data refresh. Clicks are forwarded to
 * the listener set through setProductDtailsBottomListener.
 */
package com.velrara.sdk.product.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.velrara.sdk.product.interfaces.IProductDtailsBottomListener;

/**
 * 底部按钮功能区域
 * 
 */
public abstract class BaseProductDetailsButtomView extends RelativeLayout {

	/**
	 * Status values passed to setButtonStatus. ProductDetailsAddCartView enables its button only
	 * for STATUS_ENABLED and disables it for every other value.
	 */
	public static final int STATUS_NORMAL = 0;
	public static final int STATUS_PRESSED = 1;
	public static final int STATUS_ENABLED = 2;
	public static final int STATUS_SELECTED = 3;
	public static final int STATUS_DISABLE = 4;


	/**
	 * Stays null until setProductDtailsBottomListener is called, so subclasses must null-check it
	 * before calling it.
	 */
	protected IProductDtailsBottomListener mViewListener;

	public BaseProductDetailsButtomView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public BaseProductDetailsButtomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseProductDetailsButtomView(Context context) {
		super(context);
	}

	public void setProductDtailsBottomListener(IProductDtailsBottomListener listener){
		this.mViewListener = listener;
	}

	/**
	 * 开始动画
	 */
	public abstract void doStartAnimation();

	/**
	 * 结束动画
	 */
	public abstract void doEndAnimation();

	/**
	 * 动画的结束位置
	 */
	public abstract View getAnimationEndView();

	/**
	 * 设置按钮的状态:@STATUS_NORMAL @STATUS_PRESSED @STATUS_ENABLED @STATUS_SELECTED @STATUS_DISABLE
	 * @param status 状态
	 */
	public abstract void setButtonStatus(int status, String content);

	/**
	 * 更新界面
	 */
	public abstract void updateViewData();
}
