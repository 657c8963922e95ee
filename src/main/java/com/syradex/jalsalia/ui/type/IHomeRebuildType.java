/*
 * Three int codes, 0 to 2: loaded data, load error, empty result.
 */
package com.syradex.jalsalia.ui.type;

/**
 * 首页重建是检查的状态类型
 */
public interface IHomeRebuildType {
    public static final int LOAD_DATA = 0;
    public static final int LOAD_ERROR = 1;
    public static final int LOAD_EMPTY = 2;
}
