// Stand-in for the old WeChat SDK's PayReq: asks WeChat to pay a prepaid order (command 5).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId, partnerId, prepayId, nonceStr, timeStamp, packageValue, sign;

    @Override
    public int getType() {
        return 5;
    }
}
