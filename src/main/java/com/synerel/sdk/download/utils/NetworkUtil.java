package com.synerel.sdk.download.utils;

import com.synerel.sdk.base.utils.Utils;

/**
 * 网络状态判断，沿用 {@link Utils#isNetworkAvailable}
 */
public class NetworkUtil extends Utils {
}
