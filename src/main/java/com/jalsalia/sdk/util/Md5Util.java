package com.jalsalia.sdk.util;

/**
 * The older layer's name for the SDK's MD5 helper (lowercase hex).
 */
public class Md5Util extends com.synerel.sdk.session.common.utils.Md5Util {
}
