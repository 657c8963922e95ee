package com.velrara.sdk.uilib.ui;

/**
 * 弹窗监听事件
 */
public interface DialogEventListener {

    /**
     * 积极按钮的点击回调
     */
    void onPositiveClick(int eventId);

    /**
     * 消极按钮的点击回调
     */
    void onNegativeClick(int eventId);

    /**
     * 中性按钮的点击回调
     */
    void onNeutralClick(int eventId);

}
