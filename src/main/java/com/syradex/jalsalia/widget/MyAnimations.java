/*
 * Static helpers that build view animations for a fan-out menu of ImageButtons. startAnimationsIn
 * flies each child of a group from an offset based on its margins back to its laid-out place,
 * scaling up with overshoot. startAnimationsOut plays the reverse and hides each button when its
 * animation ends. Both read the shared static xOffset and yOffset, which initOffset scales by
 * screen density. The remaining methods return standalone rotate, alpha and scale animations.
 */
package com.syradex.jalsalia.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;

public class MyAnimations {
	/**
	 * Raw-pixel defaults that apply until initOffset runs; at density 2 initOffset sets them to
	 * 124 and 30.
	 */
	private static int xOffset = 15;
	private static int yOffset = -13;
	/**
	 * Filled only by startAnimationsOut, so that method needs a group with five children or fewer.
	 */
	private static ImageButton[] inoutimagebutton = new ImageButton[5];
	
	
	public static void initOffset(Context mcontext){
		xOffset = (int) (62*(mcontext.getResources().getDisplayMetrics().density));
		yOffset = (int) (15*(mcontext.getResources().getDisplayMetrics().density));
	}

	public static Animation getRotateAnimation(float fromDegrees,
			float toDegrees, int durationMillis) {
		// Pivots on the view's own centre; fill-after keeps the final angle once the animation
		// stops.
		RotateAnimation rotate = new RotateAnimation(fromDegrees, toDegrees,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotate.setDuration(durationMillis);
		rotate.setFillAfter(true);
		return rotate;
	}

	public static Animation getAnimationAlpAni(int durationMillis,
			float startAlp, float endAlp) {
		Animation alphaAnimation = new AlphaAnimation(startAlp, endAlp);
		alphaAnimation.setDuration(durationMillis);
		alphaAnimation.setFillAfter(true);
		return alphaAnimation;
	}

	public static void startAnimationsIn(ViewGroup viewgroup, int durationMillis) {
		// Every child must be an ImageButton with MarginLayoutParams, or the casts throw
		// ClassCastException.
		for (int i = 0; i < viewgroup.getChildCount(); i++) {
			ImageButton inoutimagebutton = (ImageButton) viewgroup
					.getChildAt(i);
			inoutimagebutton.setVisibility(View.VISIBLE);
			inoutimagebutton.setClickable(true); 
			inoutimagebutton.setFocusable(true); 
			ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) inoutimagebutton
					.getLayoutParams();
			AnimationSet animationset = new AnimationSet(true);
			Animation animation;
			// A right margin wins over a left one. With rightMargin 40 and xOffset 124 the button
			// starts 184 px to the right and yOffset + bottomMargin down, then slides to 0.
			if(mlp.rightMargin > 0){
				animation = new TranslateAnimation(mlp.rightMargin + xOffset + 20, 0.0f, yOffset + (mlp.bottomMargin), 0.0f);
			} else if (mlp.leftMargin > 0){
				animation = new TranslateAnimation(-mlp.leftMargin - xOffset, 0.0f, yOffset + (mlp.bottomMargin), 0.0f);
			} else {
				animation = new TranslateAnimation(20, 0.0f,
						yOffset + ((mlp.bottomMargin) + 20), 0.0f);// 动画起始位置
			}
			// Grows from 20% to full size around a point 20% into the view, together with the
			// slide.
			Animation scaleAnimation = new ScaleAnimation(0.2F, 1.0F, 0.2F,
					1.0F, Animation.RELATIVE_TO_SELF, 0.2F,
					Animation.RELATIVE_TO_SELF, 0.2F);
			animationset.addAnimation(scaleAnimation);
			animationset.addAnimation(animation);
			animationset.setFillAfter(true);
			animationset.setDuration(durationMillis);
			// Remaps the first three positions to delay slots 2, 0 and 1; later children keep
			// their own index.
			int tempi = i;
                 if(i==0){
                 	 tempi = 2;
				}
                 if(i==1){
                 	 tempi = 0;
				}
                 if(i==2){
                 	 tempi = 1;
				}
			// The divisor is count-1, kept at least 1. With 3 children the
			// delays are child0 100 ms, child1 0 ms, child2 50 ms.
			animationset.setStartOffset((tempi * 100) / Math.max(1, -1 + viewgroup.getChildCount())); // 设置每个动画的开始延时
			animationset.setInterpolator(new OvershootInterpolator(2.0f)); // 动画效果
			inoutimagebutton.startAnimation(animationset);
		}
	}

	public static void startAnimationsOut(final ViewGroup viewgroup,
			int durationMillis) {
		for (int i = 0; i < viewgroup.getChildCount(); i++) {
			// Kept in the shared array; the listener below uses its own final copy, so a later
			// call reusing the slot doesn't change which button it hides.
			inoutimagebutton[i] = (ImageButton) viewgroup.getChildAt(i);
			ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) inoutimagebutton[i]
					.getLayoutParams();
			AnimationSet animationset = new AnimationSet(true);
			Animation animation;
			if(mlp.rightMargin > 0){
				// Mirrors the start offsets of startAnimationsIn, so the button leaves the way it
				// came in.
				animation = new TranslateAnimation(0.0f, mlp.rightMargin + xOffset + 20, 0.0f, yOffset + (mlp.bottomMargin));
			} else if (mlp.leftMargin > 0){
				animation = new TranslateAnimation(0.0f, -mlp.leftMargin - xOffset, 0.0f, yOffset + (mlp.bottomMargin));
			} else {
				animation = new TranslateAnimation(0.0f, 20,
						0.0f, yOffset + ((mlp.bottomMargin) + 20));// 动画结束位置
			}
			Animation scaleAnimation = new ScaleAnimation(1.0F, 0.2F, 1.0F,
					0.2F, Animation.RELATIVE_TO_SELF, 0.2F,
					Animation.RELATIVE_TO_SELF, 0.2F);
			animationset.addAnimation(scaleAnimation);
			animationset.addAnimation(animation);
			animationset.setDuration(durationMillis);
			// 借用背景色保存按钮下标
			animationset.setBackgroundColor(i);
			// The delay is (count − i)·100 / (count − 1). With three children that gives 150, 100
			// and 50 ms, so the last child leaves first.
			animationset.setStartOffset(((-i + viewgroup.getChildCount()) * 100)
					/ Math.max(1, -1 + viewgroup.getChildCount())); // 设置每个动画的开始延时
			final ImageButton outbutton = inoutimagebutton[i];
			animationset.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Hides the button this animation was started on.
					outbutton.setClickable(false); 
					outbutton.setFocusable(false); 
					outbutton.setVisibility(View.GONE);
				}
			});
			inoutimagebutton[i].startAnimation(animationset);
		}
	}

	public static Animation getMiniAnimation(int durationMillis) {
		// Shrinks to nothing about the centre and, with fill-after, stays invisible after ending.
		Animation miniAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		miniAnimation.setDuration(durationMillis);
		miniAnimation.setFillAfter(true);
		return miniAnimation;
	}

	public static Animation getMaxAnimation(int durationMillis) {
		// Grows to 2.5 times while fading to 10% opacity. Fill-after is not set, so the view
		// returns to normal when it ends.
		AnimationSet animationset = new AnimationSet(true);
		Animation maxAnimation = new ScaleAnimation(1.0F, 2.5F, 1.0F, 2.5F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		Animation alphaAnimation = new AlphaAnimation(1.0F, 0.1F);
		animationset.addAnimation(maxAnimation);
		animationset.addAnimation(alphaAnimation);
		animationset.setDuration(durationMillis);
		return animationset;
	}

}
