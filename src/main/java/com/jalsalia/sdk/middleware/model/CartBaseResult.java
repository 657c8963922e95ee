/*
 * Holds a reply's code, result and message as public Strings, with no behaviour.
 */
package com.jalsalia.sdk.middleware.model;

import java.io.Serializable;

public class CartBaseResult implements Serializable {
    public String code;//返回码
    public String result;
    public String msg;
}
