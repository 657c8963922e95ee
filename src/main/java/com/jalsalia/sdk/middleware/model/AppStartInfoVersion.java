/*
 * Carries only the three int version numbers that also appear in AppStartResult. Each stays 0
 * unless set.
 */
package com.jalsalia.sdk.middleware.model;

/**
 * app 启动接口所有版本 model
 */

public class AppStartInfoVersion {

    public int top_menus_version;
    public int bottom_menus_version;
    public int channel_layout_version;

}
