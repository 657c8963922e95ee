/*
 * Two page constants, a callback interface and empty lifecycle hooks.
 */
package com.syradex.jalsalia.activitynew;

public class BasePage {
    public static final int BRAND_PAGE = 0;
    public static final int SERACH_PAGE = 1;

    /**
     * Static, so every instance shares whichever callback was set last.
     */
    public static BasePageCallBack mPageCallBack;

    public void onStart() {

    }

    public void onDestroy() {

    }

    public void setPageCallBack(BasePageCallBack pageCallBack) {
        BasePage.mPageCallBack = pageCallBack;
    }

    public interface BasePageCallBack {
        void onCallBack(int container, int action);
    }
}
