package com.jalsalia.sdk.middleware.param;

public class PayChannelParam extends BaseParam {
}
