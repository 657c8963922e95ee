// Stand-in for the old WeChat SDK's BaseReq: a request to WeChat; its type is the command that answers it.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
