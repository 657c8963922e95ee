/*
 * Static helpers for the status bar and views. They cover a cached status bar height, emulation of
 * a Material status bar on KitKat through SystemBarTintManager, and the window status bar colour
 * from Lollipop on. Smaller helpers look up a child's index, layer a selectable background over a
 * drawable, and clamp a number.
 */
package com.synerel.sdk.customui.md.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;

public class MdUtils {
    /**
     * Zero means not yet measured. Once positive, it is kept for the life of the process and never
     * re-read.
     */
    private static int sStatusHeight;

    /**
     * 获取状态条高度
     * 
     * @param mActivity
     * @return
     */
    public static int getStatusBarHeight(Activity mActivity) {
        if (sStatusHeight <= 0) {
            final SystemBarTintManager sb = new SystemBarTintManager(mActivity);
            sStatusHeight = sb.getConfig().getStatusBarHeight();
        }
        return sStatusHeight;
    }

    /**
     * 使Android5.x以下机器模拟material desgin状态栏样式
     * 
     * @param form the activity
     * @param isUseCustom is use custom status view
     * @param color setted color to statusbar background
     */
    @SuppressLint("NewApi")
    public static void setMaterialDesignMode(Activity form, boolean isUseCustom, int color) {
        // KitKat has no status bar colour API, so the bar is made translucent and a tint view is
        // drawn behind it below.
        if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(form, true);
        }
        // Fullscreen-stable layout lets the content draw under the status bar, where the
        // activity's placeholder status view fills that space.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT&&isUseCustom) {
            final View decorView = form.getWindow().getDecorView();
            final int option =
                     View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
        }
        //如果有自己的statusBar,则将状态栏颜色置为透明
        color = isUseCustom?0:color;
        // Below KitKat neither branch runs and the status bar is left as is.
        if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            SystemBarTintManager tintManager = new SystemBarTintManager(form);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            form.getWindow().setStatusBarColor(color);
        }
    }
    /**
     * @param form the activity
     * @param isUseCustom is use custom status view
     * @param color setted color to statusbar background
     */
    @SuppressLint("NewApi")
    public static void setStatuBarColor(Activity form, boolean isUseCustom, int color) {
        // On KitKat this only turns on translucency and the colour argument is not applied. From
        // Lollipop on, the colour is set directly.
        if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(form, true);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            form.getWindow().setStatusBarColor(color);
        }
    }
    
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // The modified params take effect only once written back to the window.
        win.setAttributes(winParams);
    }

    /**
     * Compares with equals. Returns -1 for a null argument or when the child is not found.
     */
    public static int getChildAtParent(final ViewGroup parent, final View child) {
        if(parent!=null&&child!=null){
            for (int i = 0; i < parent.getChildCount(); i++) {
                if(parent.getChildAt(i).equals(child)){
                    return i;
                }
            }
        }
        return -1;
    } 

    public static Drawable getSelectableDrawable(Context ctx,int drawableId){
        int [] attrs = new int [] { android.R.attr.selectableItemBackground };
        TypedArray typedArray = ctx.getTheme().obtainStyledAttributes(attrs);
        Drawable selectableDrawable = typedArray.getDrawable(0);
        typedArray.recycle();

        // The given drawable is the bottom layer, with the theme's selectable background on top so
        // press feedback draws over it.
        return new LayerDrawable(new Drawable[]{ctx.getResources().getDrawable(drawableId),selectableDrawable});
    }

    public static float getFloat(float num, float threshould0, float threshould1) {
        // Clamps num to the range, e.g. getFloat(300, 0, 255) gives 255. If threshould0 exceeds
        // threshould1, the result is always threshould1.
        return Math.min(threshould1, Math.max(threshould0, num));
    }


}
