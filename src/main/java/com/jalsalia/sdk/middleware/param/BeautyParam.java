/*
 * A parameter of four public strings (cat_id, sort, stock and user_id), set directly and read
 * through getters.
 */
package com.jalsalia.sdk.middleware.param;

public class BeautyParam extends BaseParam {
    public String cat_id, sort, stock, user_id;

    public String getCat_id() {
        return cat_id;
    }

    public String getSort() {
        return sort;
    }

    public String getStock() {
        return stock;
    }

    public String getUser_id() {
        return user_id;
    }
}
