/*
 * Base activity that reads four boolean theme attributes and uses them to wrap the window content
 * in a frame layout, set up an optional toolbar, and size and tint a status-bar placeholder view.
 * onCreate calls initTheme first so that initFrameView, initToolBar and initCustomStatusView all
 * see the same flags. When statusIsTranslucent is set, none of those three steps run, and
 * mFrameView, mToolbar and mStatusView stay null. The helpers below check for null before touching
 * them. Opening and closing the activity run fade animations.
 */
package com.synerel.sdk.customui.md.activity;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.synerel.sdk.base.utils.Utils;
import com.synerel.sdk.customui.R;
import com.synerel.sdk.customui.md.utils.MdUtils;

public class BaseAppCompatAcitvity extends AppCompatActivity  {
    public ViewGroup mFrameView;
    protected boolean isNeedToolbar;
    public Toolbar mToolbar;
    protected Drawable mToolbarDrawable;
    private View mStatusView;
    private boolean isMdDialog;//是不是Dialog
    private boolean statusIsTranslucent;//状态栏是否半透明效果
    private boolean isUseCustomStatusView;
    /**
     * Static and overwritten in every onCreate, so with several activities alive it holds the
     * class name of the most recently created one.
     */
    private static String TAG; // 子类的日志标签是子类名


    protected void onCreate(Bundle savedInstanceState) {
        TAG = this.getClass().toString();
        // Window features must be requested before any content is added, so this has to come
        // before super.onCreate and any setContentView.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            getWindow().setAllowEnterTransitionOverlap(true);
            getWindow().setAllowReturnTransitionOverlap(true);
        }
        super.onCreate(savedInstanceState);
        // The entering activity fades in while the one beneath holds for the duration of the hold
        // animation.
        overridePendingTransition(R.anim.fade_in, R.anim.hold_300);
        // Must run before the init steps below, which all branch on the flags it sets.
        initTheme();
        if(!statusIsTranslucent){
            initFrameView();
            initToolBar();
            initCustomStatusView();
        }
    }
    /**
     * Sizes the placeholder only when a custom status view is used above KitKat, or on any KitKat
     * device. For example, on API 19 without a custom view, its height becomes the status bar
     * height with a transparent background, and MdUtils tints the real bar primaryDark instead. On
     * API 21 without a custom view, the placeholder is left untouched.
     */
    protected void initCustomStatusView() {
        final int primaryDarkColor = getResources().getColor(R.color.colorPrimaryDark);
        int transparentColor = getResources().getColor(android.R.color.transparent);
        MdUtils.setMaterialDesignMode(this, isUseCustomStatusView, primaryDarkColor);
        mStatusView = findViewById(R.id.statusView);
        if (((isUseCustomStatusView && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) || android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) && mStatusView != null) {
            mStatusView.getLayoutParams().height = MdUtils.getStatusBarHeight(this);
            mStatusView.setBackgroundColor(isUseCustomStatusView ? primaryDarkColor: transparentColor);
        }
    }
    /**
     * If the layout has no my_toolbar, mToolbar stays null and the toolbar helpers only log or do
     * nothing.
     */
    protected void initToolBar() {
        mToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        if (mToolbar != null) {
            if (isNeedToolbar) {
                //使用支持库中的setSupportActionBar()设置 Toolbar 为该Activity的标题栏
                setSupportActionBar(mToolbar);
                //然后设置为可用
                getSupportActionBar().setHomeButtonEnabled(true);
                //显示向上箭头
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                mToolbarDrawable = this.getResources().getDrawable(R.drawable.bg_toolbar_shadow);
                getSupportActionBar().setBackgroundDrawable(mToolbarDrawable);
            } else {
                mToolbar.setVisibility(View.GONE);
            }
        }
    }
    //0到255
    protected void setToolbarDrawableAlpha(int alpha) {
        // Clamps the argument to the valid alpha range, e.g. 300 becomes 255 and -5 becomes 0.
        int fixedAlpha = (int)MdUtils.getFloat(alpha,0,255);
        if (mToolbar != null && mToolbar.getBackground()!=null) {
            mToolbar.getBackground().setAlpha(fixedAlpha);
        }
    }
    //0到255
    protected void setStatusDrawableAlpha(int alpha) {
        int fixedAlpha = (int)MdUtils.getFloat(alpha,0,255);
        if (mStatusView != null && mStatusView.getBackground()!=null) {
            mStatusView.getBackground().setAlpha(fixedAlpha);
        }
    }

    /**
     * Skipped for dialog themes or a non-positive layout id. Otherwise it inflates the frame, puts
     * it where android.R.id.content was, and moves the content view into the frame.
     */
    protected void initFrameView() {
        int frameLayoutResId = provideFrameLayoutResId();
        if (frameLayoutResId > 0&& !isMdDialog) {
            mFrameView = (ViewGroup) View.inflate(this, frameLayoutResId, null);
            ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
            ViewGroup parent = (ViewGroup) contentView.getParent();
            // A view can have only one parent, so the content view must be detached before it is
            // added to the frame.
            parent.removeView(contentView);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            parent.addView(mFrameView, params);
            View placeholderLayout = mFrameView.findViewById(R.id.content_placeholder);
            if (placeholderLayout != null) {
                ViewGroup placeHolderParent = (ViewGroup) placeholderLayout.getParent();
                ViewGroup.LayoutParams placeholderParams = placeholderLayout.getLayoutParams();
                placeHolderParent.removeView(placeholderLayout);
                // The content view takes the placeholder's layout params but is inserted at index
                // 0 of the placeholder's parent, whatever index the placeholder had.
                placeHolderParent.addView(contentView, 0, placeholderParams);
            } else {
                mFrameView.addView(contentView);
            }
        }
    }
    protected void setStatusDrawable(Drawable drawable) {
        if (mStatusView != null) {
            mStatusView.setBackgroundDrawable(drawable);
        }
    }
    protected void setNavigationIcon(Drawable icon) {
        if (mToolbar != null) {
            mToolbar.setNavigationIcon(icon);
        }
    }
    
    /**
     * Picks the frame variant that includes a status view when a custom status view is used.
     */
    protected int provideFrameLayoutResId() {
        return isUseCustomStatusView ? R.layout.base_frame_status_layout :R.layout.base_frame_layout;
    }

    protected void addCustomViewToToolBar(View v) {
        addCustomViewToToolBar(v, Gravity.RIGHT, 8);
    }
    
    protected void addCustomViewToToolBar(View v, int rightMarginInDp) {
        addCustomViewToToolBar(v, Gravity.RIGHT, rightMarginInDp);
    }

    protected void addCustomViewToToolBar(View v, int gravity, int rightMarginInDp) {
        if (mToolbar != null) {
            Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, gravity);
            // The margin is given in dp and converted to pixels, e.g. the default 8 dp from the
            // one-argument overload.
            layoutParams.rightMargin = Utils.dip2px(v.getContext(),rightMarginInDp);
            mToolbar.addView(v, layoutParams);
        } else {
        	Log.e(TAG, "toolbar must no null");
        }
    }

    public View getCustomStatusView() {
		return mStatusView;
    	
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A home (up) tap is consumed and treated as back; every other item goes to the
        // superclass.
        boolean ret = true;
        final int id = item.getItemId();
        if (id == android.R.id.home) {//Home图标ID固定为android.R.id.home
            onBackPressed();
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }
    
    public void initTheme(){
        // Indices 0 to 3 passed to getBoolean follow the order of this attribute array. Each
        // attribute defaults to false, so a theme without noToolbar still gets a toolbar.
        TypedArray a = getTheme().obtainStyledAttributes(new int[] {R.attr.isMdDialog,R.attr.noToolbar,R.attr.useCustomStatusView,R.attr.statusIsTranslucent} );
        isMdDialog = a.getBoolean(0, false);
        isNeedToolbar = !a.getBoolean(1, false);
        isUseCustomStatusView = a.getBoolean(2, false);
        statusIsTranslucent = a.getBoolean(3, false);
        a.recycle();
    }
    @Override
    public void finish() {
        // The closing activity fades out while the one revealed beneath it holds.
        overridePendingTransition(R.anim.hold_300, R.anim.fade_out);
        super.finish();
    }
}
