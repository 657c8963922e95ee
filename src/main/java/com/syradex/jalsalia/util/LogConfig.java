package com.syradex.jalsalia.util;

/**
 * 程序状态配置。通过设置相关状态可以调整程序打印日志的过程
 *
 */
public class LogConfig {
    /**
     * 日志打印 开关。程序开发进入调 试阶段需要设置为true
     */
    public static final boolean LOGGING = false;

}
