/*
 * Reply holder with public code, message and one data value of type T.
 */
package com.jalsalia.sdk.rest;

public class RestResult<T> {
    public int code;
    public String msg;
    public T data;
}
