/*
 * Gson fills these; an absent code stays at 0.
 */
package com.synerel.sdk.api;

/**
 * 接口返回的数据外壳 {"code":int,"msg":String,"data":T}
 */
public class BaseResult<T> {
    public int code;
    public String msg;
    public T data;
}
