/*
 * Builds a bottom navigation bar of six tabs, each a radio button with a caption inside a
 * clickable layout, plus an indicator image that slides under the checked tab. Clicking a layout
 * checks its button. The button's check callback then tells a tableSelectListener the new and
 * previous index, unchecks and greys the other tabs, and slides the indicator. mCurrentIndex holds
 * the last checked tab and gives both the previous index and the slide's start. Callers can hide
 * tabs, set captions, backgrounds and images, or check a tab directly.
 */
package com.syradex.jalsalia.widget;

import android.content.Context;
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
import android.widget.TextView;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;

public class NavigationBar extends LinearLayout implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	public interface tableSelectListener {
		public void onTableChange(int current, int last);
	}

	private TextView userName, levelTextView;
	private ImageView mTabImg;// 动画图片
	/**
	 * Pixel width of one tab and of the indicator; also the step between indicator positions.
	 */
	private int intemWidth;// 每个item宽度
	/**
	 * Tab count fixed by the layout; arrays and loops use it even after setMaxSize hides tabs.
	 */
	private int MAX_SIZE = 6;
	private View bgView;
	private LayoutInflater inflater;
	/**
	 * Read and cleared only by the RadioGroup callback, which then skips the listener.
	 */
	private boolean mForNotUserChangeFlag;
	private int mCurrentIndex;
	private PlaceHolderImageview userTitlePic;
	private RadioButton[] menuButtons;
	private TextView[] menuTextViews;
	private View[] layouts;
	private tableSelectListener mTableChangeLister;

	public NavigationBar(Context context) {
		super(context);
		init();
	}

	public NavigationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		
	
	}
	
	/**
	 * Collects the six buttons, captions and layouts in tab order; an index must name the same tab
	 * in all three arrays, in getIndexFromId and in onClick.
	 */
	private void init() {
		inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.nav_bar, this, true);
		bgView = findViewById(R.id.main_bottom);
		// A 1080 pixel screen gives 1080 / 6 = 180 pixels per tab.
		intemWidth = AppContent.getInstance().getScreentWidth() / MAX_SIZE;
		
		menuButtons = new RadioButton[MAX_SIZE];
		menuTextViews = new TextView[MAX_SIZE];
		menuButtons[0] = (RadioButton)findViewById(R.id.menu_1);;
		menuButtons[1] = (RadioButton)findViewById(R.id.menu_2);;
		menuButtons[2] = (RadioButton)findViewById(R.id.menu_3);;
		menuButtons[3] = (RadioButton)findViewById(R.id.menu_4);;
		menuButtons[4] = (RadioButton)findViewById(R.id.menu_5);;
		menuButtons[5] = (RadioButton)findViewById(R.id.menu_6);;
		menuTextViews[0] = (TextView)findViewById(R.id.text_1);;
		menuTextViews[1] = (TextView)findViewById(R.id.text_2);;
		menuTextViews[2] = (TextView)findViewById(R.id.text_3);;
		menuTextViews[3] = (TextView)findViewById(R.id.text_4);;
		menuTextViews[4] = (TextView)findViewById(R.id.text_5);
		menuTextViews[5] = (TextView)findViewById(R.id.text_6);
		//需要隐藏还是显示
		layouts = new View[MAX_SIZE];
		layouts[0] = findViewById(R.id.layout_1);
		layouts[1] = findViewById(R.id.layout_2);
		layouts[2] = findViewById(R.id.layout_3);
		layouts[3] = findViewById(R.id.layout_4);
		layouts[4] = findViewById(R.id.layout_5);
		layouts[5] = findViewById(R.id.layout_6);
		for(int i=0;i<MAX_SIZE;i++){
			menuButtons[i].setOnCheckedChangeListener(this);
			layouts[i].setOnClickListener(this);
		}

		menuButtons[0].setChecked(true);
		mTabImg = (ImageView)findViewById(R.id.img_tab_now); // 获取滚动条的引用
		ViewGroup.LayoutParams params = mTabImg
				.getLayoutParams();
		params.width = intemWidth;
		mTabImg.setLayoutParams(params);// 设置滚动条宽度
	}
	
	public void setBgBackground(int id){
		bgView.setBackgroundResource(id);
		
	}
	
	/**
	 * Shows the first size tabs, hides the rest and widens the indicator to match; 1080 pixels and
	 * size 4 give 270 per tab. A size of zero throws ArithmeticException in the division.
	 */
	public void setMaxSize(int size){
		for(int i=0;i<MAX_SIZE;i++){
			if(i<size){
				layouts[i].setVisibility(View.VISIBLE);
			}else{
				layouts[i].setVisibility(View.GONE);
			}
			
		}
		intemWidth = AppContent.getInstance().getScreentWidth() / size;
		ViewGroup.LayoutParams params = mTabImg
				.getLayoutParams();
		params.width = intemWidth;
		mTabImg.setLayoutParams(params);// 设置滚动条宽度
	}
	
	/**
	 * Null hides every caption; otherwise tabs past the array's end keep their current text.
	 */
	public void setItemStrings(String[] strings){
		for(int i = 0;i<MAX_SIZE;i++){
			if(strings == null){
				menuTextViews[i].setVisibility(View.GONE);
			}else{
				if(i>=strings.length){
					break;
				}
				menuTextViews[i].setText(strings[i]);
			}
			
		}
	}
	
	public void setButtonString(String[] strings){
		for(int i = 0;i<MAX_SIZE&& i<strings.length;i++){
			menuButtons[i].setText(strings[i]);
		}
	}

	public void setItemImage(int[] ids){
		for(int i = 0;i<MAX_SIZE;i++){
			if(ids==null){
				menuButtons[i].setVisibility(View.GONE);
			}else{
				if(i>=ids.length)
					break;
				menuButtons[i].setBackgroundResource(ids[i]);
			}
		}
	}
	
	/**
	 * When the flag is set it is cleared and nothing is reported; otherwise the tab is reported
	 * and stored, without the indicator slide.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (mForNotUserChangeFlag) {
			mForNotUserChangeFlag = false;
		} else {

			int tab = getIndexFromId(checkedId);
			changeTopbar(tab);
			mCurrentIndex = tab;
		}
	}

	private void changeTopbar(int tab) {

		if (null != mTableChangeLister) {
			mTableChangeLister.onTableChange(tab, mCurrentIndex);
		}

	}

	public void setOnTableChangeListener(tableSelectListener lister) {

		mTableChangeLister = lister;

	}

	/**
	 * num must be 0 to 5. The check also runs the button callback, which does not read the flag,
	 * so the listener is still told and the indicator slides.
	 */
	public void setCurrentTab(int num) {
		mForNotUserChangeFlag = true;
		menuButtons[num].setChecked(true);
		mForNotUserChangeFlag = false;

	}
 

	public void setNickName(String nickyName) {
		userName.setText(nickyName);
	}



	public void setFoucus() {
		menuButtons[0].requestFocus();
		menuButtons[0].setFocusableInTouchMode(true);
	}

	/**
	 * Acts only on a newly checked button: it reports the tab with the old mCurrentIndex as last,
	 * unchecks the others (their false callbacks are ignored), recolours the captions, then
	 * slides. Going from tab 1 to tab 3 at 180 pixels per tab animates from 180 to 540.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked) {
			int tab = getIndexFromId(buttonView.getId());
			changeTopbar(tab);
			for (int i = 0; i < MAX_SIZE; i++) {
				if (i != tab) {
					menuButtons[i].setChecked(false);
					menuTextViews[i].setTextColor(getResources().getColor(R.color.white_gary));
				} else {
					menuTextViews[i].setTextColor(getResources().getColor(R.color.white));
				}
			}

			changeAnimation(mCurrentIndex * intemWidth, tab * intemWidth);
			mCurrentIndex = tab;
		}
	}

	/**
	 * Unknown ids map to tab 0.
	 */
	private int getIndexFromId(int id) {
		int tab = 0;
		switch (id) {
		case R.id.menu_1:
			tab = 0;
			break;
		case R.id.menu_2:
			tab = 1;
			break;
		case R.id.menu_3:
			tab = 2;
			break;
		case R.id.menu_4:
			tab = 3;
			break;
		case R.id.menu_5:
			tab = 4;
			break;
		case R.id.menu_6:
			tab = 5;
			break;
		default:
			break;

		}
		return tab;
	}

	public int getCurrentIndex() {

		return mCurrentIndex;
	}

	/**
	 * Checking the button hands control to the button callback above.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_1:
			menuButtons[0].setChecked(true);
			break;
		case R.id.layout_2:
			menuButtons[1].setChecked(true);
			break;
		case R.id.layout_3:
			menuButtons[2].setChecked(true);
			break;
		case R.id.layout_4:
			menuButtons[3].setChecked(true);
			break;
		case R.id.layout_5:
			menuButtons[4].setChecked(true);
			break;
		case R.id.layout_6:
			menuButtons[5].setChecked(true);
			break;

		default:
			break;
		}
	}

	/**
	 * @param StartX
	 *            滚动条当前所在位置的X轴位置
	 * @param StopX
	 *            滚动条停止之后的所在位置的X轴位置
	 */
	public void changeAnimation(int StartX, int StopX) {

		// Offsets are pixels from the indicator's laid-out place; fill-after keeps it at StopX
		// until the next slide.
		TranslateAnimation anim = new TranslateAnimation(StartX, StopX, 0, 0); // 创建位移动画
		anim.setFillAfter(true); // true表示图片停在动画结束位置
		anim.setDuration(150); // 设置动画时间
		mTabImg.startAnimation(anim); // 开始动画
	}

}
