/*
 * Action names are the app package plus .action. and an upper-case tag, which keeps them apart
 * from other apps' action strings. CART_REMAIN_TIME is a key, not an action.
 */
package com.syradex.jalsalia.common;

/**
 * Local broadcast actions and their extras.
 */
public class CustomActionConstants {
    public static final String ACTION_CART_COUNT_DOWN = "com.syradex.jalsalia.action.CART_COUNT_DOWN";
    /**
     * Key of an extra, listed beside ACTION_CART_COUNT_DOWN; unlike the actions it has no package
     * prefix.
     */
    public static final String CART_REMAIN_TIME = "cart_remain_time";
    public static final String ACTION_LOCATE_FINISH = "com.syradex.jalsalia.action.LOCATE_FINISH";
    public static final String ACTION_SELECT_CITY = "com.syradex.jalsalia.action.SELECT_CITY";
    public static final String ACTION_REQUEST_HOT_ALL_CITY_SUCCESS = "com.syradex.jalsalia.action.REQUEST_HOT_ALL_CITY_SUCCESS";
    public static final String ACTION_REQUEST_HOT_ALL_CITY_FAILED = "com.syradex.jalsalia.action.REQUEST_HOT_ALL_CITY_FAILED";
    public static final String ACTION_WARE_HOUSE_CHANGED = "com.syradex.jalsalia.action.WARE_HOUSE_CHANGED";
    public static final String ACTION_MY_SUBSCRIBE_ON_SALEING = "com.syradex.jalsalia.action.MY_SUBSCRIBE_ON_SALEING";
}
