package com.jalsalia.sdk.middleware.param;

public class FreightParam extends BaseParam {
}
