/*
 * Holds one brand record as seven string fields on top of BaseResult. Every field is read through
 * its getter, and only the initial can be changed afterward.
 */
package com.jalsalia.sdk.middleware.model.syradex;

import com.jalsalia.sdk.middleware.model.BaseResult;

public class BrandItemSearchResult extends BaseResult {
    private String id;
    private String sn;
    private String name;
    private String name_eng;
    private String name_pinyin;
    private String initial;
    private String logo;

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

    public String getName_pinyin() {
        return name_pinyin;
    }

    public String getInitial() {
        return initial;
    }

    /**
     * This is the only setter in the class. It replaces the stored initial, including with null,
     * without any checks.
     */
    public void setInitial(String initial) {
        this.initial = initial;
    }

    public String getLogo() {
        return logo;
    }
}
