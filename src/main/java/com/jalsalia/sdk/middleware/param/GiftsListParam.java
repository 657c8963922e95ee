package com.jalsalia.sdk.middleware.param;

public class GiftsListParam extends BaseParam {
}
