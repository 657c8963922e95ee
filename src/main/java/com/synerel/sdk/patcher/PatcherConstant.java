/*
 * Holds a server domain string in a public, non-final static field that can be reassigned.
 */
package com.synerel.sdk.patcher;

/**
 * Patcher常量类
 * 
 * 
 */
public class PatcherConstant {

    public static String DOMAIN = "http://mapi.vendor.example";
}
