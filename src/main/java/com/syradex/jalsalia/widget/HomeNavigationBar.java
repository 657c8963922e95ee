package com.syradex.jalsalia.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.syradex.jalsalia.R;

public class HomeNavigationBar extends LinearLayout implements RadioGroup.OnCheckedChangeListener,View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * Every array is sized from this value, and the layout supplies exactly six buttons, red
	 * points and item layouts.
	 */
	private int MAX_SIZE =6;
	private boolean mForNotUserChangeFlag;//for不让用用点击而设置的状态发生变化时调用listener.
	private int mCurrentIndex;
	private LayoutInflater inflater;
	private boolean locked;
	private RadioButton[] menuButtons;
	private View[] redPoints;
	private RelativeLayout[] menuLayouts;

	public HomeNavigationBar(Context context,AttributeSet attrs) {
		super(context,attrs);
		init();
	}

	public HomeNavigationBar(Context context) {
		super(context);
		init();
	}
	private void init(){
		inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.home_nav_bar, this, true);


		menuButtons = new RadioButton[MAX_SIZE];
		menuButtons[0] = (RadioButton) findViewById(R.id.menu_1);
		menuButtons[1] = (RadioButton) findViewById(R.id.menu_2);
		menuButtons[2] = (RadioButton) findViewById(R.id.menu_3);
		menuButtons[3] = (RadioButton) findViewById(R.id.menu_4);
		menuButtons[4] = (RadioButton) findViewById(R.id.menu_5);
		menuButtons[5] = (RadioButton) findViewById(R.id.menu_6);
		for (int i = 0; i < MAX_SIZE; i++) {
			menuButtons[i].setOnCheckedChangeListener(this);
		}

		redPoints = new View[MAX_SIZE];
		redPoints[0] = findViewById(R.id.red_point_1);
		redPoints[1] = findViewById(R.id.red_point_2);
		redPoints[2] = findViewById(R.id.red_point_3);
		redPoints[3] = findViewById(R.id.red_point_4);
		redPoints[4] = findViewById(R.id.red_point_5);
		redPoints[5] = findViewById(R.id.red_point_6);

		menuLayouts = new RelativeLayout[MAX_SIZE];
		menuLayouts[0]=(RelativeLayout) findViewById(R.id.menu_layout_1);
		menuLayouts[1]=(RelativeLayout) findViewById(R.id.menu_layout_2);
		menuLayouts[2]=(RelativeLayout) findViewById(R.id.menu_layout_3);
		menuLayouts[3]=(RelativeLayout) findViewById(R.id.menu_layout_4);
		menuLayouts[4]=(RelativeLayout) findViewById(R.id.menu_layout_5);
		menuLayouts[5]=(RelativeLayout) findViewById(R.id.menu_layout_6);
	}

	/**
	 * A size of six or more shows every item, and zero or less hides them all.
	 */
	public void setMaxSize(int size){
		for (int i = 0; i < MAX_SIZE; i++){
			if (i<size){
				menuLayouts[i].setVisibility(View.VISIBLE);
			}else{
				menuLayouts[i].setVisibility(View.GONE);
			}
		}
	}

	public void setButtonString(String[] str){
		// Strings beyond six are ignored. A shorter array leaves the remaining labels unchanged.
		for (int i = 0; i < MAX_SIZE && i < str.length; i++) {
			menuButtons[i].setText(str[i]);
		}
	}

	public void setButtonCheck(int index,boolean flag){
		// Indexes of six or more are ignored, but a negative index throws.
		if (index<MAX_SIZE){
			menuButtons[index].setChecked(flag);
		}
	}

	public void setItemImage(int[] res){
		for (int i = 0; i < MAX_SIZE; i++) {
			// A null array hides every button. A shorter array stops at its end and leaves the
			// later buttons untouched.
			if (res == null) menuButtons[i].setVisibility(GONE);
			else{
				if(i>=res.length) return;
				menuButtons[i].setBackgroundResource(res[i]);
			}
		}
	}

	public void setItemTopCompoundDrawableImage(int[] res){
		for (int i = 0; i < MAX_SIZE; i++) {
			if (res == null) menuButtons[i].setVisibility(GONE);
			else{
				if(i>=res.length) return;
				menuButtons[i].setCompoundDrawablesWithIntrinsicBounds(
						0, res[i], 0, 0);
			}
		}
	}

	public void setItemLeftCompoundDrawableImage(int[] res){
		for(int i = 0; i < MAX_SIZE; i ++){
			if(res == null) menuButtons[i].setVisibility(GONE);
			else{
				if(i >= res.length) return;
				// Left and right padding become a fixed 30 px, while the top and bottom padding
				// are kept.
				menuButtons[i].setPadding(30, menuButtons[i].getPaddingTop(), 30, menuButtons[i].getPaddingBottom());
				menuButtons[i].setCompoundDrawablesWithIntrinsicBounds(
						res[i], 0, 0, 0);
			}
		}
	}

	public void setRadioTextColor(ColorStateList colorStateList){
		for (int i = 0; i < MAX_SIZE; i++) {
			menuButtons[i].setTextColor(colorStateList);
		}
	}

	/**
	 * 文字颜色状态选择器
	 * @param context
	 * @param ids
	 */
	public void setRadioTextColor(Context context, int[] ids){
		// Bounded by ids.length, not MAX_SIZE, so more than six ids throws.
		for(int i=0; i<ids.length; i++){
			menuButtons[i].setTextColor(context.getResources().getColorStateList(ids[i]));
		}
	}


	public void setRadioTextColor(int color){
		for (int i = 0; i < MAX_SIZE; i++) {
			menuButtons[i].setTextColor(color);
		}
	}
	
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The flag swallows exactly one RadioGroup callback and then clears itself.
		if(mForNotUserChangeFlag) {
			mForNotUserChangeFlag = false;
			return;
		}
		int index = getIndexFromId(checkedId);
		changeTopbar(index);
		mCurrentIndex = index;
	}
	
	private void changeTopbar(int index) {
		if(mTableChangeLister != null){
			// The listener runs before mCurrentIndex is updated, so "previous" is still the old
			// tab.
			mTableChangeLister.onTableChange(index, mCurrentIndex);
		}
	}
	
	private tableSelectListener mTableChangeLister;
	public void setOnTableChangeListener(tableSelectListener lis){
		mTableChangeLister = lis;
	}
	public void setCurrentTab(int i){
		// Only the RadioGroup callback reads this flag. The per-button callback below still runs
		// and notifies the listener. If the tab is already checked, no callback fires at all.
		mForNotUserChangeFlag = true;
		menuButtons[i].setChecked(true);
		mForNotUserChangeFlag = false;
		mCurrentIndex = i;
	}
	
	public interface tableSelectListener{
		void onTableChange(int index,int previous);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			if(!locked){
				int index = getIndexFromId(buttonView.getId());
				changeTopbar(index);
				// The buttons are made exclusive by hand. Unchecking the others fires callbacks
				// with isChecked false, which are ignored.
				for(int i=0;i<MAX_SIZE;i++){
					if(i!=index){
						menuButtons[i].setChecked(false);
					}
				}
				mCurrentIndex = index;
			}else{
				// While locked, the new check is undone. The current button is still checked, so
				// rechecking it fires no further callback.
				buttonView.setChecked(false);
				menuButtons[mCurrentIndex].setChecked(true);
			}
		}
	}
	public void setLocked(boolean lock){
		locked = lock;
	}

	private int getIndexFromId(int id){
		// An unknown id maps to the first tab.
		int index = 0;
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
		}
		return index;
	}

	public int getCurrentIndex(){
		return mCurrentIndex;
	}


	@Override
	public void onClick(View v) {

	}

	/**
	 * 未读消息小红点
	 * @param i
	 */
	public void showRedPoint(int i){
		// Red points are numbered from 1: i = 1 shows redPoints[0], and i = 6 shows redPoints[5].
		if(i>0 && i<=MAX_SIZE)
			redPoints[i-1].setVisibility(VISIBLE);
	}

	/**
	 * 隐藏小红点
	 * @param i
	 */
	public void hideRedPoint(int i){
		if(i>0 && i<=MAX_SIZE)
			redPoints[i-1].setVisibility(GONE);
	}
}
