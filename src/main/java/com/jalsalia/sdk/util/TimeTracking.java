/*
 * Measures elapsed wall-clock time per label. start stores the current millis under an id in a
 * shared static map, and end logs the difference and removes the entry. An end with no matching
 * start logs nothing, and a repeated start overwrites the earlier time.
 */
package com.jalsalia.sdk.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 记录程序运行的时间的帮助类
 */
public class TimeTracking {

    public static  final String ID_STARTUP_INDEX = "启动到首页加载完";
    public static  final String ID_PRODUCT_LIST = "商品列表页面加载完成";
    public static  final String ID_PRODUCT_DETAIL = "商品详情加载完成";
    public static  final String ID_PAYMENT = "结算页加载完成";

    public static final Map<String, Long> RECORDS = new HashMap<String, Long>();
    
    public static void start(final String id) {
        RECORDS.put(id, System.currentTimeMillis());
    }
    
    /**
     * 结束记录
     * 
     * @param id
     */
    public static void end(final String id) {
        Long starttime = RECORDS.get(id);
        if (starttime != null && starttime > 0) {
            MyLog.info(TimeTracking.class, id + " costs " + (System.currentTimeMillis() - starttime) + " ms.");
            RECORDS.remove(id);
        }
    }
    

}
