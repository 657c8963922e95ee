// Stand-in for the old WeChat SDK's BaseResp: WeChat's answer to a request.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();

    public interface ErrCode {
        int ERR_USER_CANCEL = -2;
        int ERR_UNSUPPORT = -5;
    }
}
