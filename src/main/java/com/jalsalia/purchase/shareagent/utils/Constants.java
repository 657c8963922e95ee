/*
 * One mutable static switch for the share panel's test mode, off by default.
 */
package com.jalsalia.purchase.shareagent.utils;

public class Constants {
    /**
     * 集成测试模式：分享面板加载第一个场景，不按传入的场景id
     */
    public static boolean DEBUG = false;
}
