package com.jalsalia.sdk.middleware.param;

public class MobileChannelParam extends BaseParam {
}
