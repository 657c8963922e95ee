// Stand-in for the QQ Connect SDK's UiError (the stand-in never fails a share).
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
}
