package com.syradex.jalsalia.utils;

/**
 * The app's name for the SDK's MD5 helper (lowercase hex), so passwords are hashed one way everywhere.
 */
public class Md5Util extends com.synerel.sdk.session.common.utils.Md5Util {
}
