/*
 * A tab bar with six radio buttons inflated from simple_nav_bar, plus an indicator image that
 * slides under the checked tab. The code keeps the buttons mutually exclusive itself in the
 * CompoundButton callback: checking one unchecks the rest and tells the listener the new and
 * previous index. It also animates the indicator from the old offset to the new one and updates
 * mCurrentIndex, which all of these steps share. Setters change the text, icons, colours and the
 * number of visible tabs. While locked, taps are reverted.
 */
package com.syradex.jalsalia.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.syradex.jalsalia.R;
import com.synerel.sdk.base.utils.AndroidUtils;

public class SimpleNavigationBar extends LinearLayout
		implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private LayoutInflater inflater = null;
	/**
	 * Number of button slots; every loop over menuButtons runs to this bound.
	 */
	private int MAX_SIZE = 6;
	private int mCurrentIndex;
	private RadioButton[] menuButtons;
	private tableSelectListener mTableChangeLister;
	private ImageView mTabImg;
	/**
	 * Indicator width, which is display width divided by visible tab count. A tab's indicator
	 * offset is its index times this value.
	 */
	private	int intemWidth ;
	
	private int height,width;
	private boolean mForNotUserChangeFlag;
	
	private boolean locked;
	public SimpleNavigationBar(Context context)
	{
		super(context);
		init();
	}

	public SimpleNavigationBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
		
	}

	private void init()
	{
		inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.simple_nav_bar, this, true);
		// For example, a 1080 px wide display gives 1080 / 6 = 180 px per tab.
		intemWidth = AndroidUtils.getDisplayWidth() / MAX_SIZE;
		
		menuButtons = new RadioButton[MAX_SIZE];
		menuButtons[0] = (RadioButton) this.findViewById(R.id.menu_1);
		menuButtons[1] = (RadioButton) this.findViewById(R.id.menu_2);
		menuButtons[2] = (RadioButton) this.findViewById(R.id.menu_3);
		menuButtons[3] = (RadioButton) this.findViewById(R.id.menu_4);

		menuButtons[4] = (RadioButton) this.findViewById(R.id.menu_5);
		menuButtons[5] = (RadioButton) this.findViewById(R.id.menu_6);
		for(int i=0;i<MAX_SIZE;i++)
		{
			// Only the per-button listener is registered here, so tab switching is driven by the
			// CompoundButton callback.
			menuButtons[i].setOnCheckedChangeListener(this);
		}
		mTabImg = (ImageView) findViewById(R.id.img_tab_now);
		ViewGroup.LayoutParams params =  mTabImg.getLayoutParams();
		params.width = intemWidth;
		mTabImg.setLayoutParams(params);
	}
	public  void showDivider(boolean isShow){
		for (int i = 0;i<MAX_SIZE;i++){
			// This relies on the divider ids following menu_divider_1 in sequence; for i = 2 it
			// looks up menu_divider_1 + 2. An id that does not exist in the layout returns null
			// and is skipped.
			View dirvider = findViewById(R.id.menu_divider_1+i);
			if (null!= dirvider){
				dirvider.setVisibility(isShow?View.VISIBLE:View.GONE);
			}
		}
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if(changed)
		{
			width = this.getWidth();
			height = this.getHeight();
		}
	}

	/**
	 * Shows the first max buttons and hides the rest, then widens the indicator to match. max must
	 * be at least 1, because 0 divides by zero. For example, max 4 on a 1080 px display gives 270
	 * px.
	 */
	public void setMaxSize(int max) {
		for (int i = 0; i < MAX_SIZE; i++) {
			if(i<max)
			{
				menuButtons[i].setVisibility(View.VISIBLE);
			}else
			{
				menuButtons[i].setVisibility(View.GONE);
			}
		}
		intemWidth = AndroidUtils.getDisplayWidth()/max;
	
		ViewGroup.LayoutParams params =  mTabImg.getLayoutParams();
		params.width = intemWidth;
		mTabImg.setLayoutParams(params);
	}
	
	public void setBottomImage(int visable)
	{
		mTabImg.setVisibility(visable);
	}
	public void setBottomImageRes(int id)
	{
		mTabImg.setImageResource(id);
	}
	public void setButtonString(String[] strings)
	{
		for (int i = 0; i < MAX_SIZE; i++) {
			// Extra strings beyond six are ignored. A shorter array leaves the remaining buttons'
			// text unchanged.
			if(i>=strings.length)break;
			menuButtons[i].setText(strings[i]);
		}
	}
	
	public void setButtonCheck(int index,boolean check){
		// Only the upper bound is checked; a negative index throws.
		if(index<MAX_SIZE)
		{
			menuButtons[index].setChecked(check);
		}
	}
	
	public void setItemImage(int[] ids)
	{
		for (int i = 0; i < MAX_SIZE; i++) {
			// A null array hides every button rather than clearing images.
			if(ids==null)
			{
				menuButtons[i].setVisibility(GONE);
			}else
			{
				if(i>=ids.length)break;
				menuButtons[i].setBackgroundResource(ids[i]);
			}
		}
	}
	public void setItemCompoundDrawableImage(int[] ids)
	{
		for (int i = 0; i < MAX_SIZE; i++) {
			if(ids==null)
			{
				menuButtons[i].setVisibility(GONE);
			}else
			{
				if(i>=ids.length)break;
				menuButtons[i].setCompoundDrawablesWithIntrinsicBounds(0,ids[i],0,0);
				// Text size 0 hides the label, so only the top icon shows.
				menuButtons[i].setTextSize(0);
			}
		}
	}
	
	public void setItemTopCompoundDrawableImage(int[] ids)
	{
		for (int i = 0; i < MAX_SIZE; i++) {
			if(ids==null)
			{
				menuButtons[i].setVisibility(GONE);
			}else
			{
				if(i>=ids.length)break;
				menuButtons[i].setCompoundDrawablesWithIntrinsicBounds(0,ids[i],0,0);
			}
		}
	}
	
	
	public void setItemLeftCompoundDrawableImage(int[] ids)
	{
		for (int i = 0; i < MAX_SIZE; i++) {
			if(ids==null)
			{
				menuButtons[i].setVisibility(GONE);
			}else
			{
				if(i>=ids.length)break;
				menuButtons[i].setPadding(30, menuButtons[i].getPaddingTop(), 30, menuButtons[i].getPaddingBottom());
				menuButtons[i].setCompoundDrawablesWithIntrinsicBounds(ids[i],0,0,0);
			}
		}
	}
	
	public void setRadioTextColor(ColorStateList colorStateList)
	{
		for (int i = 0; i < MAX_SIZE; i++) {
				menuButtons[i].setTextColor(colorStateList);
		}
	}
	
	public void setRadioTextColor(Context contexts,int[] colorStateList)
	{
		// Loops over the colour array rather than MAX_SIZE, so the array must not hold more than
		// six entries.
		for (int i = 0; i < colorStateList.length; i++) {
			menuButtons[i].setTextColor(contexts.getResources().getColorStateList(colorStateList[i]));
		}
	}
	
	public void setRadioTextColor(int color)
	{
		for (int i = 0; i < MAX_SIZE; i++) {
			menuButtons[i].setTextColor(color);
		}
	}
	
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		
		if(mForNotUserChangeFlag){
			mForNotUserChangeFlag = false;
		}else{
			int tabIndex = getIndexFromId(checkedId);
			changeTopbar(tabIndex);
			mCurrentIndex = tabIndex;
		}
	}

	private void changeTopbar(int tab)
	{
		if (mTableChangeLister != null)
		{
			mTableChangeLister.onTableChange(tab,mCurrentIndex);
		}
	}

	public void setOnTableChangeListener(tableSelectListener lister)
	{
		mTableChangeLister = lister;
	}
	
	/**
	 * The flag is raised only around setChecked and is read only by the RadioGroup callback. The
	 * CompoundButton callback still fires, notifying the listener and animating from the old
	 * mCurrentIndex before it is set to num.
	 */
	public void setCurrentTab(int num){
		mForNotUserChangeFlag = true;
		menuButtons[num].setChecked(true);
		mForNotUserChangeFlag = false;
		mCurrentIndex =num;
	}
	public void setFoucus()
	{
		menuButtons[0].requestFocus();
		menuButtons[0].setFocusableInTouchMode(true);
	}
	
	
	/**
	 * Receives the newly checked tab index and the index that was current before.
	 */
	public static interface tableSelectListener
	{
		public void onTableChange(int tab,int fromTab);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking triggers this callback with isChecked false, which does nothing, so the loop
		// below does not recurse.
		if(isChecked)
		{
			if(!locked)
			{
				int index = getIndexFromId(buttonView.getId());
				changeTopbar(index);
				// For example, going from tab 1 to tab 3 with 180 px tabs slides the indicator
				// from 180 to 540.
				changeAnimation(mCurrentIndex*intemWidth,index*intemWidth);
				for (int i=0;i<MAX_SIZE;i++){
					if( i!=index)
					{
						menuButtons[i].setChecked(false);
					}
				}
				mCurrentIndex = index;
			}else
			{
				// Reverts the tap. mCurrentIndex and the listener stay untouched.
				buttonView.setChecked(false);
				menuButtons[mCurrentIndex].setChecked(true);
			}
		}
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}
	
	private int getIndexFromId(int id)
	{
		int index = 0;
		// An unknown id falls through to the default and maps to index 0.
		switch (id) {
		case R.id.menu_1:
			index = 0;
			break;
		case R.id.menu_2:
			index = 1;
			break;
		case R.id.menu_3:
			index = 2;
			break;
		case R.id.menu_4:
			index = 3;
			break;
		case R.id.menu_5:
			index = 4;
			break;
		case R.id.menu_6:
			index = 5;
			break;
		default:
			break;
		}
		return index;
	}

	@Override
	public void onClick(View v) {
		
	}
	
	public int getCurrentIndex(){
		return mCurrentIndex;
	}
	
	public void changeAnimation(int formX,int toX)
	{
		TranslateAnimation animation=new TranslateAnimation(formX, toX, 0, 0);
		// A TranslateAnimation does not move the view itself, so fill-after keeps the indicator
		// drawn at its destination. The next animation starts from mCurrentIndex times the width.
		animation.setFillAfter(true);
		animation.setDuration(150);
		mTabImg.startAnimation(animation);
	}
	
}
