package com.synerel.sdk.customui.titlebar;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synerel.sdk.base.utils.ObjectUtils;
import com.synerel.sdk.base.utils.ViewUtils;
import com.synerel.sdk.customui.R;

import java.lang.reflect.Method;

/**
 * <pre>
 * VipSDK 标准title style
 * 
 * exam : 
 * SimpleTitleBar titleBar = SimpleTitleBar.from(this) //
 *                 .title("Title Text") //
 *                 .leftSide() //
 *                 .icon(R.drawable.ic_home_back) //
 *                 .click(listener) //
 *                 .build() //
 *                 .rightSide() //
 *                 .text("Right Side") //
 *                 .click(listener) //
 *                 .build();
 * ...
 * titlebar.gone() 
 * </pre>
 * 
 */
public class SimpleTitleBar {
    /** id for title */
    public static final int ID_TITLE = R.id.titlebar_title_tv;
    /** id for left side */
    public static final int ID_LEFT = R.id.titlebar_left_tv;
    /** id for right side */
    public static final int ID_RIGHT = R.id.titlebar_right_tv; 
    /**
     * Pixel heights: mSideIconSize for an icon shown without text, mSideCompoundIconSize for icons
     * beside text.
     */
    private final int mSideIconSize;
    private final int mSideCompoundIconSize;
    
    private TextView mTitle_TV;
    private TextView mLeft_TV;
    private TextView mRight_TV;
    private TextView mRight2_TV;
    private View     mTitleBarContainer;
    private ViewGroup mLeft_Container;
    private ViewGroup mRight_Container;
    private Resources mResources;
    private TitleBarSide mLeft_TBS;
    private TitleBarSide mRight_TBS;
    private TitleBarSide mRight2_TBS;
    
    
    /**
     * get the titlebar from activity.
     * @param activity
     * @return
     */
    public static SimpleTitleBar from(Activity activity) {
        // The activity layout must include R.id.sdk_titlebar. Each call builds a new wrapper that
        // resets the bar.
        return new SimpleTitleBar(activity.findViewById(R.id.sdk_titlebar));
    }
    
    /**
     * get the titlebar from view.
     * @param parent
     * @return
     */
    public static SimpleTitleBar from(View parent) {
        return new SimpleTitleBar(parent.findViewById(R.id.sdk_titlebar));
    }
    
    /**
     * Resets the title and all three sides to empty and gone, so only what the builder sets
     * becomes visible afterwards.
     */
    SimpleTitleBar(View titlebar) {
        ObjectUtils.checkNullAndThrow(titlebar, "no included titlebar layout");
        mTitleBarContainer = titlebar;
        mResources = titlebar.getResources();
        mSideIconSize = mResources.getDimensionPixelSize(R.dimen.sdk_titlebar_icon_size);
        mSideCompoundIconSize = mResources.getDimensionPixelSize(R.dimen.sdk_titlebar_sideicon_size);
        mTitle_TV = (TextView) mTitleBarContainer.findViewById(R.id.titlebar_title_tv);
        mLeft_Container = (ViewGroup) mTitleBarContainer.findViewById(R.id.titlebar_left_container);
        // The side text views are looked up only inside their own containers.
        mLeft_TV = (TextView) mLeft_Container.findViewById(R.id.titlebar_left_tv);
        mRight_Container = (ViewGroup) mTitleBarContainer.findViewById(R.id.titlebar_right_container);
        mRight_TV = (TextView) mRight_Container.findViewById(R.id.titlebar_right_tv);
        mRight2_TV = (TextView) mRight_Container.findViewById(R.id.titlebar_right2_tv);
        mLeft_TBS = new TitleBarSide(mLeft_TV);
        mRight_TBS = new TitleBarSide(mRight_TV);
        mRight2_TBS = new TitleBarSide(mRight2_TV);
        // reset status
        mTitle_TV.setText(null);
        ViewUtils.setViewGone(mTitle_TV);
    }
    
    /**
     * set title with the int res
     * @param resId
     */
    public SimpleTitleBar title(int resId) {
        return title(mResources.getString(resId));
    }

    /**
     * set title with CharSequence
     * @param text
     */
    public SimpleTitleBar title(CharSequence text) {
        // The title becomes visible only once text is set.
        ViewUtils.setViewVisible(mTitle_TV);
        mTitle_TV.setText(text);
        return this;
    }
    
    /** set left bar side */
    public TitleBarSide leftSide() {
        return mLeft_TBS;
    }

    /** set right bar side */
    public TitleBarSide rightSide() {
        return mRight_TBS;
    }
    
    /** set right second bar side */
    public TitleBarSide rightSide2() {
        return mRight2_TBS;
    }
    
    /**
     * gone the whole the titlebar.
     */
    public SimpleTitleBar gone() {
        ViewUtils.setViewGone(mTitleBarContainer);
        return this;
    }
    
    /**
     * make the whole the titlebar visible.
     */
    public SimpleTitleBar visible() {
        ViewUtils.setViewVisible(mTitleBarContainer);
        return this;
    }
    
    /**
     * whether is the left view
     * @param tv
     * @return
     */
    public boolean isLeftSideView(View tv) {
        return tv == mLeft_TV;
    }
    
    /**
     * whether is the right view
     * @param tv
     * @return
     */
    public boolean isRightSideView(View tv) {
        // Matches only the first right view, never the rightSide2 view.
        return tv == mRight_TV;
    }
    
    /**
     * whether is the title view
     * @param tv
     * @return
     */
    public boolean isTitleView(View tv) {
        return tv == mTitle_TV;
    }

    /**
     * Single Side(Left/Right) of TitleBar
     */
    public class TitleBarSide {
        
        /**
         * Inner class: it uses the outer bar's resources and icon sizes.
         */
        private final TextView mTextView;
        
        TitleBarSide(TextView tv) {
            mTextView = tv;
            // reset status
            mTextView.setText(null);
            ViewUtils.setViewGone(mTextView);
        }
        
        /**
         * set TextView text
         * @param resid
         */
        public TitleBarSide text(int resid) {
            return text(mResources.getString(resid));
        }
        
        /**
         * set TextView text
         * @param text
         */
        public TitleBarSide text(CharSequence text) {
            // Setting text does not make the side visible. build() or visible() does that.
            mTextView.setText(text);
            return this;
        }
        
        /**
         * set as icon which will be center to the text view
         * @param drawableRes
         * @return
         */
        public TitleBarSide icon(int drawableRes) {
            return icon(mResources.getDrawable(drawableRes));
        }
        
        /**
         * set as icon which will be center to the text view
         * @param drawable
         * @return
         */
        public TitleBarSide icon(Drawable drawable) {
            // Bounds must be set before setCompoundDrawables, which draws using the drawable's own
            // bounds.
            setWidthAndHeight(drawable, mSideIconSize);
            // just use icon
            mTextView.setText(null);
            mTextView.setCompoundDrawables(drawable, null, null, null);
            return this;
        }
        
        /**
         * set as left icon which will be drawable by left
         * @param drawableRes
         * @return
         */
        public TitleBarSide leftIcon(int drawableRes) {
            return leftIcon(mResources.getDrawable(drawableRes));
        }
        
        /**
         * set as left icon which will be drawable by left
         * @param drawable
         * @return
         */
        public TitleBarSide leftIcon(Drawable drawable) {
            setWidthAndHeight(drawable, mSideCompoundIconSize);
            // Keeps the text, but replaces all four compound drawables. leftIcon followed by
            // rightIcon leaves only the right icon.
            mTextView.setCompoundDrawables(drawable, null, null, null);
            return this;
        }
        
        /**
         * set as right icon which will be drawable by right
         * @param drawableRes
         * @return
         */
        public TitleBarSide rightIcon(int drawableRes) {
            return rightIcon(mResources.getDrawable(drawableRes));
        }
        
        /**
         * set as right icon which will be drawable by right
         * @param drawable
         * @return
         */
        public TitleBarSide rightIcon(Drawable drawable) {
            setWidthAndHeight(drawable, mSideCompoundIconSize);
            mTextView.setCompoundDrawables(null, null, drawable, null);
            return this;
        }
        
        /**
         * register click listener for this TitleBarSide
         * @param listener
         */
        public TitleBarSide click(final View.OnClickListener listener) {
            mTextView.setOnClickListener(listener);
            return this;
        }
        
        /**
         * 点击时通过反射调用handler上名为method的无参方法
         * @see #click(View.OnClickListener)
         */
        public TitleBarSide click(final Object handler, final String method) {
            mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View target) {
                    try {
                        // Looked up on every click. getDeclaredMethod finds only a no-arg method
                        // declared on the handler's own class, not an inherited one. Any failure
                        // is rethrown on the UI thread as RuntimeException.
                        Method m = handler.getClass().getDeclaredMethod(method);
                        m.setAccessible(true);
                        m.invoke(handler);
                    } catch (Exception e) {
                        throw new RuntimeException("click target invoke error : ", e);
                    }
                }
            });
            return this;
        }
        
        /** gone TextView(left/right) */
        public TitleBarSide gone() {
            ViewUtils.setViewGone(mTextView);
            return this;
        }
        
        /** make TextView(left/right) visible */
        public TitleBarSide visible() {
            ViewUtils.setViewVisible(mTextView);
            return this;
        }
        
        /** build */
        public SimpleTitleBar build() {
            // Makes this side visible and returns the outer bar so the chain can continue.
            visible();
            return SimpleTitleBar.this;
        }
        
        /** reset drawable's width and height  */
        private void setWidthAndHeight(Drawable drawable, int targetHeight) {
            // rate
            float dHeight = drawable.getIntrinsicHeight();  
            float dWidth = drawable.getIntrinsicWidth();  
            // dHeight is a float, so the division is not truncated. Width keeps the aspect ratio
            // and is rounded, e.g. intrinsic 48x24 at height 36 gives 36/24*48 = 72.
            int targetWidth = (int) ((targetHeight / dHeight * dWidth) + 0.5F);
            drawable.setBounds(0, 0, targetWidth, targetHeight);
        }
        
    }
 
}
