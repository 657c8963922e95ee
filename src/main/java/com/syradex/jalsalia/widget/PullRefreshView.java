/*
 * A vertical LinearLayout that adds an inflated header as its first child and hides it above the
 * content with a top margin of minus its height. A downward drag over content that is at its top
 * reveals the header. onInterceptTouchEvent takes over the gesture, and onTouchEvent then passes
 * each move to doMovement, which grows the margin and flips the arrow. On release, fling either
 * animates to the refreshing position and calls RefreshListener.onRefresh, or slides the header
 * back, with computeScroll copying the Scroller's y into the margin each frame. Callers call
 * finishRefresh when their work ends, which hides the header and permits the next onRefresh.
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

public class PullRefreshView extends LinearLayout{

	private static final String TAG = "LILITH";
	  
	private Context mContext;
	  
    private View refreshView;
  
    private ImageView refreshIndicatorView;
  
    private int lastX;
    /**
     * Raw screen y of the previous event, shared by onInterceptTouchEvent and onTouchEvent, so a
     * drag taken over mid-gesture measures its first move from the last intercepted position.
     */
    private int lastY;
    private ProgressBar bar;
    private TextView downTextView;
    private LinearLayout refreshTipLayout;
    private LinearLayout loadingLayout;
    private TextView timeTextView;//上次刷新时间;

    /**
     * 下拉刷新，松开刷新文字
     */
    private String downTextString;
    private String releaseTextString;
    /**
     * 提示区域的高度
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
    
    private boolean isDragging = false;
    
    private boolean isRefreshEnabled = true;
    
    /**
     * Set by refresh before calling the listener and cleared by finishRefresh, so further releases
     * during one refresh do not call onRefresh again.
     */
    private boolean isRefreshing = false;
  
    public PullRefreshView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }
    public PullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init(){
	  
    	//the scroller for touchevent and fling
    	
        scroller = new Scroller(mContext);
        
        // Two 250 ms linear half turns about the arrow's centre; fillAfter keeps the end angle, so
        // the arrow stays turned after mFlipAnimation until mReverseFlipAnimation turns it back.
        mFlipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mFlipAnimation.setInterpolator(new LinearInterpolator());
        mFlipAnimation.setDuration(250);
        mFlipAnimation.setFillAfter(true);
        mReverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
        mReverseFlipAnimation.setDuration(250);
        mReverseFlipAnimation.setFillAfter(true);
      
        refreshView = LayoutInflater.from(mContext).inflate(R.layout.refresh_layout, null);
        
        refreshTipLayout = (LinearLayout) refreshView.findViewById(R.id.layout1);
        // Replaced by the tip layout's declared height in pixels; refresh leaves this many pixels
        // of header showing.
        refreshTargetTop = refreshTipLayout.getLayoutParams().height;
        loadingLayout = (LinearLayout) refreshView.findViewById(R.id.layout2);
        
        refreshIndicatorView = (ImageView) refreshView.findViewById(R.id.indicator);
        //downTextView 指示向下文字
        bar = (ProgressBar) refreshView.findViewById(R.id.progress);
        downTextView = (TextView) refreshView.findViewById(R.id.refresh_hint);
        timeTextView = (TextView) refreshView.findViewById(R.id.refresh_time);
        
        
        // The header is top_height tall and starts with a top margin of minus that height, fully
        // above the top edge; every later header position is expressed as this margin.
        refreshTargetHeigth = getResources().getDimensionPixelSize(R.dimen.top_height);
        LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, refreshTargetHeigth);
        lp.topMargin = -refreshTargetHeigth;
        lp.gravity = Gravity.CENTER;
        addView(refreshView, lp);
      
        downTextString = mContext.getResources().getString(R.string.refresh_down_text);
        releaseTextString = mContext.getResources().getString(R.string.refresh_release_text);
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
            
            if(isRefreshEnabled && ((m < 6&&m>-1)|| !isDragging))
                doMovement(m);
            
            lastY = y;
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            Log.i(TAG, "ACTION_UP");
                      
            // Release and cancel end the drag: the AppContent slide-menu flag raised during
            // interception is cleared and fling decides where the header settles.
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
        Log.i(TAG, "fling()" + lp.topMargin);
        // Any net downward pull triggers refresh. Example with a 100 px header: a 20 px step moves
        // the margin to -94, above -100, so refresh runs; with no downward move it stays at -100
        // and slides back.
        if (lp.topMargin > -refreshTargetHeigth) {
        		//执行刷新界面得动画和刷新
            refresh();
        } else {
        	
            returnInitState();
        }
        
    }

    private void returnInitState(){
         LayoutParams lp = (LayoutParams) refreshView.getLayoutParams();
         int i = lp.topMargin;
         // The target lies a full header height below the current margin, but computeScroll's
         // floor stops it at -refreshTargetHeigth; from -94 the scroll aims at -194 and the header
         // rests at -100.
         scroller.startScroll(0, i, 0, -refreshTargetHeigth);
         if(mImageStatus ==1){
        	 downTextView.setText(downTextString);
        	 refreshIndicatorView.startAnimation(mReverseFlipAnimation);
        	 mImageStatus = 0;
         }
         invalidate();
    }
    //执行刷新界面得动画和刷新

    private void refresh() {
        LayoutParams lp = (LayoutParams) refreshView.getLayoutParams();
        int i = lp.topMargin;
        refreshTipLayout.setVisibility(GONE);
        loadingLayout.setVisibility(VISIBLE);
        // The delta puts the end margin at -refreshTargetHeigth + refreshTargetTop. Example:
        // header 100, tip 40, current -70 gives 70 - 100 + 40 = 10, ending at -60 with the tip
        // visible.
        scroller.startScroll(0, i, 0, -i - refreshTargetHeigth + refreshTargetTop);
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
        // While the Scroller has frames left, its y becomes the header margin, floored at
        // -refreshTargetHeigth so an animation never lifts the header past fully hidden.
        if (scroller.computeScrollOffset()) {
        	//getCurrY()返回当前y值
        	int i = scroller.getCurrY();
        	LayoutParams lp = (LayoutParams) refreshView.getLayoutParams();
        	int k = Math.max(i, -refreshTargetHeigth);
            lp.topMargin = k;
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
        if(moveY > 0){
            // The margin grows by 30% of the finger step, cast toward zero; while the margin is
            // negative that rounds up, so a 1 px step lifts it a pixel (-100 + 0.3 gives -99).
            // Zero or upward steps leave the header in place.
            lp.topMargin = (int) (lp.topMargin + moveY * 0.3F);
            refreshView.setLayoutParams(lp);
            refreshView.invalidate();
            invalidate();
        }
        // setRefreshTime subtracts refreshTime, so the label is updated only after finishRefresh
        // has set it.
        if(refreshTime != null){//判断是否下拉刷新过
        		setRefreshTime(System.currentTimeMillis());
        }
        
        refreshTipLayout.setVisibility(VISIBLE);
        loadingLayout.setVisibility(GONE);
        // The arrow flips to the release state once, when the margin first passes this threshold;
        // only returnInitState and finishRefresh flip it back.
        if (lp.topMargin > -refreshTargetHeigth-refreshTargetTop&&mImageStatus ==0) {
        	downTextView.setText(releaseTextString);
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
   public interface RefreshListener {
       public void onRefresh(PullRefreshView view);
       
   }
   /**
    * 设置显示上次刷新时间
    * @param time
    */
   private void setRefreshTime(Long time){
	   
	   // Each unit counts the whole span, so 90 minutes (5,400,000 ms) gives hour 1 and minutes
	   // 90; branches test the largest unit first, so that shows 1 hour. Over 31 days shows long
	   // ago, and under a minute shows just now.
	   Long Time = time - refreshTime;
	   int day = (int) (Time/24/60/60/1000);
	   int hour = (int) (Time/60/60/1000);
	   int minutes = (int) (Time/60/1000);
	   if(day >  31)
		   timeTextView.setText(mContext.getString(R.string.refresh_time_label) + mContext.getString(R.string.long_time_ago));
	   else if(day > 0)
		   timeTextView.setText(mContext.getString(R.string.refresh_time_label) + String.format(mContext.getString(R.string.sometimes_ago), day, mContext.getString(R.string.day)));
	   else if(hour > 0&&hour<24){
		   
		   timeTextView.setText(mContext.getString(R.string.refresh_time_label) + String.format(mContext.getString(R.string.sometimes_ago), hour, mContext.getString(R.string.hour)));
	   }
		   
	   else if (minutes > 0 && minutes < 60)
		   timeTextView.setText(mContext.getString(R.string.refresh_time_label) + String.format(mContext.getString(R.string.sometimes_ago), minutes, mContext.getString(R.string.minute)));
	   else
		   timeTextView.setText(mContext.getString(R.string.refresh_time_label) + mContext.getString(R.string.just_now));
   }
   /**
    * 刷新完成
    * 
    */ 
   public void finishRefresh(){
	   Log.i(TAG, "执行了=====finishRefresh");
	   // Completion time that later drags hand to setRefreshTime for the label.
	   refreshTime = System.currentTimeMillis();
	   LayoutParams lp = (LayoutParams) refreshView.getLayoutParams();
       int i = lp.topMargin;
       scroller.startScroll(0, i, 0, -refreshTargetHeigth-i);
       if(mImageStatus ==1){
      	 downTextView.setText(downTextString);
      	 refreshIndicatorView.startAnimation(mReverseFlipAnimation);
      	 mImageStatus = 0;
       }
        
       invalidate();
       isRefreshing = false;
       
   }
   
   @Override
   public boolean onInterceptTouchEvent(MotionEvent e) {
	   
	   Log.i("onInterceptTouchEvent", "VERTICH REFRESH HAPPEND");
       boolean flag = false;
       
	   // While AppContent's lock-refresh-scroll flag is set, nothing is intercepted and lastY is
	   // not updated here.
	   if(!AppContent.getInstance().getLockRefreshScroll()){
			int y,action,m;
			action = e.getAction();
			y = (int) e.getRawY();
			
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				lastY = y;
				break;
				
			case MotionEvent.ACTION_MOVE:

				m = y - lastY;
				lastY = y;
				
				// Intercepts only a downward step of more than 6 px between two events while the
				// content is at its top; later events then go to onTouchEvent.
				if (isRefreshEnabled && m > 6 && canScroll()){
					AppContent.getInstance().setLocSlideMenu(true);
					flag = true;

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
	 * Child 0 is the header, so the content is child 1. An empty ListView counts as at its top;
	 * otherwise the first row must be within 3 px of the top padding at position 0. A ScrollView
	 * must have scrollY 0, and any other child disallows the pull.
	 */
	private boolean canScroll() {

		if (getChildCount() > 1) {
			View childView = getChildAt(1);
			
			
			if (childView instanceof ListView) {
				if (((ListView) childView).getChildCount() == 0) return true;
				int top = ((ListView) childView).getChildAt(0).getTop();
				int pad = ((ListView) childView).getListPaddingTop();
				
				return (Math.abs(top - pad) < 3
						&&((ListView) childView).getFirstVisiblePosition() == 0);
				
			} else if (childView instanceof ScrollView) {
				return ((ScrollView) childView).getScrollY() == 0;
			}
		}
	return false;
	}
}
