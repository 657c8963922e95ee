/*
 * Builds an expandable menu: a toggle button opens and closes a wrapper of icon buttons, and
 * MyAnimations supplies every animation. areButtonsShowing records whether the menu is open. It is
 * flipped by the toggle, by a touch on this view while open, and by picking an icon. While the
 * menu is closed, the toggle runs a 5000 ms animation kept in mAni, and the next toggle click
 * cancels it. Picking an icon animates it and closes the menu; when the toggle icon's animation
 * ends, the icon is hidden and reported to the item listener.
 */
package com.syradex.jalsalia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syradex.jalsalia.R;

public class PathMenu extends LinearLayout{

	private boolean areButtonsShowing;
	private RelativeLayout composerButtonsWrapper;
	private RelativeLayout composerButtonsShowHideButton;
	private ImageView composerButtonsShowHideButtonIcon;
	private Context mContext;
	private OnMenuItemClickListener itemClickListener;
	private LayoutInflater inflater;
	private Animation mAni;
	private ImageView mStartInco;

	public PathMenu(Context context, AttributeSet attrs){
		super(context, attrs);
		mContext = context;
		init();
	}
	
	public PathMenu(Context context){
		super(context);
		mContext = context;
		init();
	}
	
	public void init(){
		inflater = LayoutInflater.from(mContext);
		inflater.inflate(R.layout.pathmenu, this, true);	
		// Runs before findViews and the animations started below.
		MyAnimations.initOffset(mContext);
		findViews();
		setListener();
		
		
		mAni = MyAnimations.getAnimationAlpAni(1000*5, 1.0f, 0.5f);
		composerButtonsShowHideButton.startAnimation(mAni);
		composerButtonsShowHideButtonIcon.startAnimation(MyAnimations.getRotateAnimation(0, 360, 500));
		
		// 触摸空白处时收起已展开的菜单
		this.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Collapses an open menu on any touch of this view and returns false, so the touch
				// is not consumed.
				if (areButtonsShowing) {
					MyAnimations.startAnimationsOut(composerButtonsWrapper, 300);
					mAni = MyAnimations.getAnimationAlpAni(1000*5, 1.0f, 0.5f);
					composerButtonsShowHideButton.startAnimation(mAni);
					composerButtonsShowHideButtonIcon.startAnimation(MyAnimations.getRotateAnimation(-225, 0, 300));
					areButtonsShowing = !areButtonsShowing;
				}
				return false;
			}
		});
	}

	private void findViews() {

		composerButtonsWrapper = (RelativeLayout) findViewById(R.id.composer_buttons_wrapper);
		composerButtonsShowHideButton = (RelativeLayout) findViewById(R.id.composer_buttons_show_hide_button);
		composerButtonsShowHideButtonIcon = (ImageView) findViewById(R.id.composer_buttons_show_hide_button_icon);
	}
	
	private void setListener(){
		composerButtonsShowHideButton.setOnClickListener(new OnClickListener() { 

			@Override
			public void onClick(View v) {
				// Stops the waiting animation and restores full alpha before opening or closing.
				if(mAni!=null){
					mAni.cancel();
				}
				composerButtonsShowHideButton.setAlpha((float) 1.0);
				// Open and close use mirrored icon angles, 0 to -225 and -225 to 0, both over 300
				// ms, so the icon ends where it started.
				if (!areButtonsShowing) {
					MyAnimations.startAnimationsIn(composerButtonsWrapper, 300);
					composerButtonsShowHideButtonIcon.startAnimation(MyAnimations.getRotateAnimation(0, -225, 300));
				}else {
					MyAnimations.startAnimationsOut(composerButtonsWrapper, 300);
					mAni = MyAnimations.getAnimationAlpAni(1000*5, 1.0f, 0.5f);
					composerButtonsShowHideButton.startAnimation(mAni);
					composerButtonsShowHideButtonIcon.startAnimation(MyAnimations.getRotateAnimation(-225, 0, 300));
				}
				areButtonsShowing = !areButtonsShowing;
				
			}
		});
		
		// Every child of the wrapper must be an ImageView; position is copied to a final local so
		// each listener knows its own index.
		for (int i = 0; i < composerButtonsWrapper.getChildCount(); i++){
			final ImageView smallIcon = (ImageView) composerButtonsWrapper.getChildAt(i);
			final int position = i;
			
			smallIcon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(final View view) {
					// Disabling the clicked icon, and the other icons below, blocks further picks
					// while the animations run.
					view.setClickable(false);
					Animation rotateAnimation = MyAnimations.getRotateAnimation(-225, 0, 300);
					rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation animation) {
							
						}
						
						@Override
						public void onAnimationRepeat(Animation animation) {
							
						}
						
						// The pick is reported only after the toggle icon's 300 ms animation ends,
						// and the picked icon is hidden first.
						@Override
						public void onAnimationEnd(Animation animation) {
							view.setVisibility(View.GONE); 
							if(itemClickListener!=null){
								itemClickListener.onMenuItemClickListener(view);
							}
						}
					});
					
					composerButtonsShowHideButtonIcon.startAnimation(rotateAnimation);
					areButtonsShowing = !areButtonsShowing;
					Animation mAniOld = MyAnimations.getMaxAnimation(400);
					smallIcon.startAnimation(mAniOld);
					mStartInco = smallIcon;
					// Every other icon gets the 300 ms animation and is made unclickable; the
					// toggle's 5000 ms animation restarts once per such icon, and mAni keeps the
					// last one.
					for(int j=0;j<composerButtonsWrapper.getChildCount();j++){
						if(j!=position){
							ImageView smallIcon = (ImageView) composerButtonsWrapper.getChildAt(j);
							smallIcon.startAnimation(MyAnimations.getMiniAnimation(300));
							mAni = MyAnimations.getAnimationAlpAni(1000*5, 1.0f, 0.5f);
							composerButtonsShowHideButton.startAnimation(mAni);
							smallIcon.setClickable(false);
						}
						
					}
					

				}
			});
		
	}
	}
	

	
	public interface OnMenuItemClickListener{
		public void onMenuItemClickListener(View view);
	}
	
	/**
	 * One listener at a time; a later call replaces it, and null stops the reports.
	 */
	public void setOnItemClickListener(OnMenuItemClickListener listener){
		itemClickListener = listener;
	}
	
	public OnMenuItemClickListener getonItemClickListener(){
		return itemClickListener;
	}
}
