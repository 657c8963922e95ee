/*
 * A result with five string fields (sn, name, logo, promotion and count) plus a list of
 * StoreAllSearchEntity stores, all read-only. count is a separate string, so nothing keeps it
 * equal to the list's size.
 */
package com.jalsalia.sdk.middleware.model.syradex;

import com.jalsalia.sdk.middleware.model.BaseResult;
import java.util.ArrayList;

public class StoreAllSearchResult extends BaseResult {
    private String sn;
    private String name;
    private String logo;
    private String promotion;
    private String count;
    private ArrayList<StoreAllSearchEntity> store;

    public String getSn() {
        return sn;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getPromotion() {
        return promotion;
    }

    public String getCount() {
        return count;
    }

    public ArrayList<StoreAllSearchEntity> getStore() {
        return store;
    }
}
