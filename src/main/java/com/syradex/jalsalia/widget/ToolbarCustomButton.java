/*
 * A toolbar button built in code: a padded horizontal LinearLayout holding an icon and an optional
 * label. The icon has a normal drawable, which is tinted, and an optional selected drawable.
 * udateImageView picks between them on each selection change. updateStatus takes a fraction and an
 * alpha, blends a colour from white to black, applies it to the label and the icon tint, and fades
 * the inner background.
 */
package com.syradex.jalsalia.widget;

import android.animation.ArgbEvaluator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.graphics.drawable.DrawableWrapper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.utils.Utils;

/**
 * 顶部标题栏自定义按钮
 */
public class ToolbarCustomButton extends FrameLayout
{
	private TextView mCustomTextView;
	private ImageView mCustomImageView;
	Drawable mIconNormalDrawable;
	Drawable mIconSelectDrawable;
	Drawable mBackgroudDrawable;

	private int mStarColor = 0xFFFFFFFF;
	private int mEndColor = 0xFF000000;
	/**
	 * Starts white, so the icon is tinted white before any updateStatus call.
	 */
	private int mCurrentColor = mStarColor;
	private ArgbEvaluator mArgbEvaluator;
	/**
	 * Sentinel values that no real call is expected to pass, so the first updateStatus call always
	 * applies.
	 */
	private int mAlpha = -1024;
	private float mFraction = -1024F;

	public ToolbarCustomButton(Context context, AttributeSet attrs,
			int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public ToolbarCustomButton(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
		initView(context);
	}

	public ToolbarCustomButton(Context context)
	{
		// Both short constructors chain to the three-argument one with defStyleAttr 0, so initView
		// runs exactly once.
		this(context, null);
	}

	public ToolbarCustomButton(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	private void initView(Context context)
	{
		int padding = Utils.dip2px(context, 8);
		LinearLayout rootView = new LinearLayout(context);
		rootView.setOrientation(LinearLayout.HORIZONTAL);
		rootView.setGravity(Gravity.CENTER);

		this.mArgbEvaluator = new ArgbEvaluator();
		this.mCustomImageView = new ImageView(context);
		this.mCustomTextView = new TextView(context);
		this.mCustomTextView.setTextSize(12);
		this.mCustomTextView.setPadding(Utils.dip2px(context, 5), 0, 0, 0);
		// The label stays hidden until setText is called.
		this.mCustomTextView.setVisibility(View.GONE);

		rootView.setPadding(padding, 0, padding, 0);
		rootView.addView(mCustomImageView);
		rootView.addView(mCustomTextView);
		rootView.setBackgroundResource(R.drawable.sa_toolbar_custom_icon_bg);
		// Keeps the inner background so updateStatus can change its alpha separately from the
		// outer background set below.
		mBackgroudDrawable = rootView.getBackground();

		addView(rootView);

		this.setBackgroundResource(R.drawable.icon_bg_toolbar_custom);
	}

	public TextView getCustomTextView()
	{
		return mCustomTextView;
	}

	public ImageView getCustomImageView()
	{
		return mCustomImageView;
	}

	/**
	 * 设置图片资源
	 * 
	 * @param iconNormalDrawableId
	 * @param iconSelectDrawableId
	 */
	public void setIconDrawableRes(int iconNormalDrawableId,
			int iconSelectDrawableId)
	{
		Resources res = getResources();
		// A selected id of 0 or less means no selected icon, so the selected state falls back to
		// the tinted normal icon.
		setIconDrawable(res.getDrawable(iconNormalDrawableId),
				iconSelectDrawableId > 0 ? res.getDrawable(iconSelectDrawableId)
						: null);
	}

	/**
	 * 设置图片资源
	 * 
	 * @param iconNormalDrawable
	 * @param iconSelectDrawable
	 */
	public void setIconDrawable(Drawable iconNormalDrawable,
			Drawable iconSelectDrawable)
	{
		this.mIconNormalDrawable = iconNormalDrawable;
		this.mIconSelectDrawable = iconSelectDrawable;

		// Wrapping makes the drawable accept a tint. White is set here, then udateImageView
		// retints it with mCurrentColor.
		this.mIconNormalDrawable = DrawableCompat
				.wrap(this.mIconNormalDrawable);
		DrawableCompat.setTint(this.mIconNormalDrawable,
				0xFFFFFFFF);

		udateImageView();
	}

	/**
	 * 设置按钮文字
	 * 
	 * @param text
	 */
	public void setText(String text)
	{
		this.mCustomTextView.setText(text);

		if (this.mCustomTextView.getVisibility() != View.VISIBLE)
		{
			this.mCustomTextView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setSelected(boolean selected)
	{
		boolean hasChange = false;
		// Compared before super.setSelected changes the state, so the icon is refreshed only on a
		// real change.
		if (selected != isSelected())
		{
			hasChange = true;
		}
		super.setSelected(selected);
		if (hasChange)
		{
			udateImageView();
		}
	}

	/**
	 * 更新状态
	 */
	private void udateImageView()
	{
		if (isSelected() && mIconSelectDrawable != null)
		{
			mCustomImageView.setBackgroundDrawable(mIconSelectDrawable);
		} else if (mIconNormalDrawable != null)
		{
			// The normal icon is re-wrapped if it is no longer a DrawableWrapper, so setTint below
			// acts on a wrapper.
			if (!(mIconNormalDrawable instanceof DrawableWrapper))
			{
				this.mIconNormalDrawable = DrawableCompat
						.wrap(this.mIconNormalDrawable);
			}
			DrawableCompat.setTint(this.mIconNormalDrawable, mCurrentColor);
			mCustomImageView.setBackgroundDrawable(mIconNormalDrawable);
		}
	}

	public void updateStatus(int alpha, float fraction)
	{
		if (alpha != mAlpha || mFraction != fraction)
		{
			mAlpha = alpha;
			mFraction = fraction;
			// A fraction of 0 yields white and 1 yields black; values in between blend the two.
			mCurrentColor = (Integer) mArgbEvaluator.evaluate(fraction,
					mStarColor, mEndColor);
			this.mCustomTextView.setTextColor(mCurrentColor);
			udateImageView();

			// Drawable alpha runs from 0, fully transparent, to 255, opaque.
			mBackgroudDrawable.setAlpha(alpha);
		}
	}
}
