/*
 * Serializable holder of four public string fields, read and written directly with no checks.
 */
package com.synerel.sdk.cordova.webview.jsmodel;

import java.io.Serializable;

public class JsShareModel implements Serializable {

  private static final long serialVersionUID = 4121043219101L;

  public String title;
  public String desc;
  public String img;
  public String url;
}
