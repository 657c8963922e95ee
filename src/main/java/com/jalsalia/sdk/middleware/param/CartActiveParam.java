/*
 * A parameter of two public strings, favourable and favourablemoney, read through getters only.
 */
package com.jalsalia.sdk.middleware.param;

public class CartActiveParam extends BaseParam {
    public String favourable, favourablemoney;

    public String getFavourable() {
        return favourable;
    }

    public String getFavourablemoney() {
        return favourablemoney;
    }
}
