package com.synerel.sdk.statistics.config;

public class CpConfig {

    /** Put before the page names the SDK screens record. */
    public static final String page_prefix = "page_";
}
