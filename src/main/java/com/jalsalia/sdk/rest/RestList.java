/*
 * Reply holder with public code, message and a list of data items.
 */
package com.jalsalia.sdk.rest;

import java.util.List;

public class RestList<T> {
    public int code;
    public String msg;
    public List<T> data;
}
