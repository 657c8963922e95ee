/*
 * A pull-to-refresh layout with the same header-margin mechanics, which starts with the header
 * partly shown and its progress bar visible, and adds a load-more hook. Unless setlock or
 * AppContent's lock flag blocks it, onInterceptTouchEvent looks only at vertical-dominant moves. A
 * downward step over 6 px with content at its top is intercepted, so onTouchEvent and doMovement
 * drag the header. An upward step over 6 px at the end of a ControlableScrollView child calls
 * LoadMoreListener.onLoadMore at most once per gesture. On release, fling refreshes only past the
 * tip threshold, and finishRefresh or hideLoading hides the header again.
 */
package com.syradex.jalsalia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.tencent.smtt.sdk.WebView;

public class RefreshableView extends LinearLayout{

	private static final String TAG = "LILITH";
	  
	private Context mContext;
  
    private View refreshView;
  
    private ImageView refreshIndicatorView;
  
    private int lastX;
    private int lastY;
    private ProgressBar bar;
    private TextView downTextView;
    private View refreshIndicatorText;

    private TextView timeTextView;//上次刷新时间;

    /**
     * 下拉刷新，松开刷新文字
     */
    private String downTextString;
    private String releaseTextString;
    /**
     * 提示区域高度的负值
     * */
    private int refreshTargetTop = -60;
    /**
     * 头部高度，正常时topmargin设置为-refreshTargetHeigth
     * */
    private int refreshTargetHeigth = 800;
    /**
     * 上次刷新时间
     * */
    private Long refreshTime = null;
    /**
     * touch和fling一起使用的拖拉对象
     * */
    private Scroller scroller;
    
    
    /**
     * 指示向上向下箭头动画
     */
    private RotateAnimation mFlipAnimation;
    private RotateAnimation mReverseFlipAnimation;
    /**
     * 标识向上向下箭头状态值
     * 0 为下拉
     * 1  为松开 
     */
    private int mImageStatus;
    
    /** 刷新监听器 */
    private RefreshListener refreshListener;
    private LoadMoreListener mOnLoadMoreLisener;
    
    private boolean isDragging = false;
    
    private boolean isRefreshEnabled = true;
    
    private boolean isRefreshing = false;
  
    //List 最大的上的位移
    private int maxTopMagin;
    public RefreshableView(Context context) {
        super(context);
        
        this.mContext = context;
        init();
    }
    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init(){
	  
    	//the scroller for touchevent and fling
        scroller = new Scroller(mContext);
        
        mFlipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mFlipAnimation.setInterpolator(new LinearInterpolator());
        mFlipAnimation.setDuration(250);
        mFlipAnimation.setFillAfter(true);
        mReverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
        mReverseFlipAnimation.setDuration(250);
        mReverseFlipAnimation.setFillAfter(true);
      
        refreshView = LayoutInflater.from(mContext).inflate(R.layout.refresh_top_item, null);
        View refreshContainView = refreshView.findViewById(R.id.layout1);
        // Negative, so -refreshTargetHeigth - refreshTargetTop is the margin at which exactly the
        // tip area shows; header 100 and tip 40 give -60, the value used by showLoading, fling,
        // doMovement and refresh.
        refreshTargetTop = -refreshContainView.getLayoutParams().height;
        refreshIndicatorView = (ImageView) refreshView.findViewById(R.id.indicator);
        refreshIndicatorText = refreshView.findViewById(R.id.indicatortext);
        bar = (ProgressBar) refreshView.findViewById(R.id.progress);
        downTextView = (TextView) refreshView.findViewById(R.id.refresh_hint);
        timeTextView = (TextView) refreshView.findViewById(R.id.refresh_time);
        
        refreshTargetHeigth = getResources().getDimensionPixelSize(R.dimen.top_height);
        LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, refreshTargetHeigth);
        lp.topMargin = -refreshTargetHeigth;
        lp.gravity = Gravity.CENTER;
        addView(refreshView, lp);
      
        downTextString = mContext.getResources().getString(R.string.refresh_down_text);
        releaseTextString = mContext.getResources().getString(R.string.refresh_release_text);
        
        // The header begins in the loading look with the tip area visible; finishRefresh or
        // hideLoading hides it.
        showLoading();
    }
  
    public void showLoading(){
        LayoutParams lp = (LayoutParams) refreshView.getLayoutParams();
        // Set directly rather than through the Scroller, so the header jumps at once.
        lp.topMargin = (-refreshTargetHeigth-refreshTargetTop);
        refreshIndicatorView.setVisibility(GONE);
        refreshIndicatorText.setVisibility(GONE);
        bar.setVisibility(VISIBLE);
        refreshView.setLayoutParams(lp);
        refreshView.invalidate();
    }

    private void setRefreshText(String time){
    }
    /* (non-Javadoc)
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getRawY();
        switch(event.getAction()){
        case MotionEvent.ACTION_DOWN:
         
            lastY = y;
            break;

        case MotionEvent.ACTION_MOVE:
            Log.i(TAG, "ACTION_MOVE");
            
            
            int m = y - lastY;
            
            // Moves reach doMovement even with refresh disabled; fling then makes the release
            // slide back instead of refreshing.
            if((m < 6&&m>-1)|| !isDragging)
                doMovement(m);
            
            lastY = y;
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            Log.i(TAG, "ACTION_UP");
                      
            AppContent.getInstance().setLocSlideMenu(false);
            
            fling();
            setDrawingCacheEnabled(false);
            break;
        }
        return true;
    }
   

  //将要下拉刷新或去刷新
    
    private void fling() {
        LayoutParams lp = (LayoutParams) refreshView.getLayoutParams();
        // Refreshes only when enabled and the margin is past the full-tip point. With header 100
        // and tip 40, a release at -55 refreshes and settles at -60, while a release at -70 slides
        // back.
        if (isRefreshEnabled && lp.topMargin > -refreshTargetHeigth-refreshTargetTop) {
        		//执行刷新界面得动画和刷新
            refresh();
        } else {
        	
            returnInitState();
        }
        
    }

    private void returnInitState(){
         LayoutParams lp = (LayoutParams) refreshView.getLayoutParams();
         int i = lp.topMargin;
         // A 1 ms duration, so the header snaps to -refreshTargetHeigth on the next frame instead
         // of sliding.
         scroller.startScroll(0, i, 0, -refreshTargetHeigth-i,1);
         if(mImageStatus ==1){
        	 downTextView.setText(R.string.refresh_down_text);
        	 refreshIndicatorView.startAnimation(mReverseFlipAnimation);
        	 mImageStatus = 0;
         }
         invalidate();
    }
    //执行刷新界面得动画和刷新

    private void refresh() {
        LayoutParams lp = (LayoutParams) refreshView.getLayoutParams();
        int i = lp.topMargin;
        // Switches the tip to the loading look: arrow, arrow label and time are hidden, the
        // progress bar is shown and the hint gets a fixed text.
        refreshIndicatorView.setVisibility(GONE);
        refreshIndicatorText.setVisibility(GONE);
        bar.setVisibility(VISIBLE);
        timeTextView.setVisibility(GONE);
        downTextView.setText("加载中");
        // The delta lands the margin at -refreshTargetHeigth - refreshTargetTop; from -55 with
        // header 100 and tip 40 it is 55 - 100 + 40 = -5, ending at -60.
        scroller.startScroll(0, i, 0, -i - refreshTargetHeigth-refreshTargetTop);
        invalidate();
        if (refreshListener != null && !isRefreshing) {
            isRefreshing = true;
            refreshListener.onRefresh(this);
        }
    }
  
    /* (non-Javadoc)
     * 
     * @see android.view.View#computeScroll() */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
        	//getCurrY()返回当前y值
        	int i = scroller.getCurrY();
        	LayoutParams lp = (LayoutParams) refreshView.getLayoutParams();
        	// Floors the Scroller's y so no animation lifts the header past fully hidden.
        	int k = Math.max(i, -refreshTargetHeigth);
            lp.topMargin = k;
            Log.i("LILITH", "TOPMARGIN="+i+"  k="+k);
            refreshView.setLayoutParams(lp);
            refreshView.invalidate();
            //必须调用该方法，否则不一定能看到滚动效果
            invalidate();
        }
    }

    /**
     * 拉动联动
     * @param moveY
     *            　y轴移动距离
     */
    private void doMovement(int moveY) {
        LayoutParams lp = (LayoutParams) refreshView.getLayoutParams();
        // 30% drag ratio, with the cast truncating toward zero; zero or upward steps change only
        // the tip state below.
        if(moveY > 0){
            lp.topMargin = (int) (lp.topMargin + moveY * 0.3F);
            refreshView.setLayoutParams(lp);
            refreshView.invalidate();
            invalidate();
        }
        if(refreshTime != null){//判断是否下拉刷新过
        		setRefreshTime(refreshTime);
        }
        
        // Each move restores the arrow and its label in place of the progress bar shown by
        // showLoading or refresh.
        refreshIndicatorView.setVisibility(VISIBLE);
        refreshIndicatorText.setVisibility(VISIBLE);
        bar.setVisibility(GONE);
        // Same threshold as fling, so the arrow turns to the release text when letting go would
        // refresh, provided refresh is enabled.
        if (lp.topMargin > -refreshTargetHeigth-refreshTargetTop&&mImageStatus ==0) {
        	downTextView.setText(R.string.refresh_release_text);
        	refreshIndicatorView.startAnimation(mFlipAnimation);
        	mImageStatus = 1;
        } 
    }
    
    /**
     * 设置是否启用下拉刷新功能
     * @param b
     */
    public void setRefreshEnabled(boolean b) {
        isRefreshEnabled = b;
    }
    public void setRefreshListener(RefreshListener listener){
    	this.refreshListener = listener;
    }
    
   public void setOnLoadMoreListener(LoadMoreListener listener){
	   mOnLoadMoreLisener = listener;
   }
   
   public interface RefreshListener {
       public void onRefresh(RefreshableView view);
       
   }
   public interface LoadMoreListener {
       public void onLoadMore(RefreshableView view);
       
   }
   
   	
   private void setRefreshTime(Long time){
   }
   /**
    * 刷新完成
    * 
    */ 
   
   public void finishRefresh(){
	   	Log.i(TAG, "执行了=====finishRefresh");
	   	LayoutParams lp = (LayoutParams) refreshView.getLayoutParams();
        int i = lp.topMargin;
        // Slides from the current margin to exactly -refreshTargetHeigth; clearing isRefreshing
        // lets the next release past the threshold call onRefresh again.
        scroller.startScroll(0, i, 0, -refreshTargetHeigth-i);
        if(mImageStatus ==1){
        	downTextView.setText(R.string.refresh_down_text);
        	refreshIndicatorView.startAnimation(mReverseFlipAnimation);
        	mImageStatus = 0;
        }
        
        invalidate();
        isRefreshing = false;
   }
   
   /**
    * Set through setlock; while true, onInterceptTouchEvent neither intercepts nor fires
    * load-more.
    */
   private boolean mLockFlag;
   /**
    * Cleared on ACTION_DOWN and set after onLoadMore, which limits load-more to one call per
    * gesture.
    */
   private boolean mHadLoadFlag;
   
   public void setlock(boolean flag){
	   mLockFlag = flag;
	   // Locking and unlocking both snap the header to hidden.
	   hideLoading();
   }
   
   
   public void hideLoading(){
      LayoutParams lp = (LayoutParams) refreshView.getLayoutParams();
      // Direct margin change, with no animation.
      lp.topMargin = (-refreshTargetHeigth);
      refreshView.setLayoutParams(lp);
      refreshView.invalidate();
   }
   @Override
   public boolean onInterceptTouchEvent(MotionEvent e) {
	   
	   Log.i("onInterceptTouchEvent", "VERTICH REFRESH HAPPEND");
      boolean flag = false;
       
	   if(!AppContent.getInstance().getLockRefreshScroll()&& (mLockFlag == false)){
			int y,x,action,m,mx;
			action = e.getAction();

			y = (int) e.getRawY();
			x = (int)e.getRawX();
			
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				
				AppContent.getInstance().setLocSlideMenu(false);
				
				lastY = y;
				lastX = x;
				mHadLoadFlag = false;
				
				break;
				
			case MotionEvent.ACTION_MOVE:
				
				m = y - lastY;
				mx = x - lastX;
				
				// Only vertical-dominant moves count. lastY advances only here while lastX stays
				// at the down point, so m is the step since the last vertical move and mx is the
				// total horizontal travel since ACTION_DOWN.
				if(Math.abs(m)>Math.abs(mx)){
					
					lastY = y;
					
					// The slide-menu flag is raised for any vertical step over 6 px in either
					// direction, even when the gesture is not intercepted.
					if (m > 6){
						
						AppContent.getInstance().setLocSlideMenu(true);
						
						if(isRefreshEnabled && canScroll()){
							
							try{
		
								// The content child is made focusable and given focus before the
								// drag is taken; an exception here is ignored and interception
								// still goes ahead.
								getChildAt(1).setFocusable(true);       
								getChildAt(1).setFocusableInTouchMode(true);
								getChildAt(1).requestFocus();
		
							}catch(Exception e1){
								
							}
							
							flag = true;
						}
						
					}else if(m < -6){
						
						AppContent.getInstance().setLocSlideMenu(true);
						
						if(mOnLoadMoreLisener != null&&mHadLoadFlag == false){
							
							if(isScrollBottom()){
								
								mOnLoadMoreLisener.onLoadMore(this);
								
								mHadLoadFlag = true;
								
							}
							
						}
					}
				}
				break;
				
			case MotionEvent.ACTION_CANCEL:

			case MotionEvent.ACTION_UP:
				AppContent.getInstance().setLocSlideMenu(false);
				break;
			}
	   }

	   return flag;

   }
   
   /**
    * Only a ControlableScrollView as child 1 can report its end, through isScrollEnd; any other
    * child gives false, so load-more needs that child type.
    */
   private boolean isScrollBottom(){
	   
	   
	   if (getChildCount() > 1) {
			View childView = getChildAt(1);
			
			
			if (childView instanceof ControlableScrollView) {
				return ((ControlableScrollView) childView).isScrollEnd();
			} 
		}
	   return false;
   }
   
	/**
	 * Prefers the view with id list_main anywhere in this layout's tree when it is a ListView,
	 * with the 3 px top-padding and position-0 rule. Otherwise child 1 is checked: a ScrollView or
	 * a com.tencent.smtt.sdk WebView at scrollY 0, or a ListView by the same rule, allows the
	 * pull, and anything else returns false.
	 */
	private boolean canScroll() {

		if (getChildCount() > 1) {
			View childView = findViewById(R.id.list_main);
			// 列表没有子项时视为已在顶部
			boolean result = true;
			
			if (childView != null&&(childView instanceof ListView)){
				// With no rows, getChildAt(0) is null, the call throws, and the catch keeps result
				// at its initial true.
				try{
					int top = ((ListView) childView).getChildAt(0).getTop();
					int pad = ((ListView) childView).getListPaddingTop();
					
					result = (Math.abs(top - pad) < 3
							&&((ListView) childView).getFirstVisiblePosition() == 0);
				}catch(Exception e){
					
				}
				
				return result;
				
				
			}else{
				
				childView = getChildAt(1);
				
				if(childView instanceof ScrollView){
					
					return ((ScrollView) childView).getScrollY() == 0;
					
				}else if(childView instanceof ListView){
					
					
					try{
						
						int top = ((ListView) childView).getChildAt(0).getTop();
						
						int pad = ((ListView) childView).getListPaddingTop();
						
						result = (Math.abs(top - pad) < 3
								&&((ListView) childView).getFirstVisiblePosition() == 0);
						
					}catch(Exception e){
						
						
					}
					
					return result;
					
					
				}else if(childView instanceof WebView){
					
					if(childView.getScrollY() == 0) return true;
					
				}
			}
		}
		
		return false;
	}

}
