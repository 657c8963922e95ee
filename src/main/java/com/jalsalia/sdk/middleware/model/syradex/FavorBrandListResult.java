/*
 * Carries one brand entry, including a promotion string, on top of BaseResult. It has getters and
 * no setters, so callers can read but not change any field, and each field reads null until
 * assigned.
 */
package com.jalsalia.sdk.middleware.model.syradex;

import com.jalsalia.sdk.middleware.model.BaseResult;

public class FavorBrandListResult extends BaseResult {
    private String id;
    private String sn;
    private String name;
    private String name_eng;
    private String logo;
    private String promotion;

    public String getId() {
        return id;
    }

    public String getSn() {
        return sn;
    }

    public String getName() {
        return name;
    }

    public String getName_eng() {
        return name_eng;
    }

    public String getLogo() {
        return logo;
    }

    public String getPromotion() {
        return promotion;
    }
}
