/*
 * Binds BaseResult's type argument to Object and adds no members of its own.
 */
package com.synerel.sdk.cordova.webview.jsmodel;

import com.synerel.sdk.api.BaseResult;

public class ObjBaseResult extends BaseResult<Object> {

}
