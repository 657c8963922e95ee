/*
 * One entry of the MySubscribeResult list, holding brand id, name, sell-time bounds and nested
 * image, PMSModel and superscript lists.
 */
package com.syradex.jalsalia.sale.model.entity;

import java.util.List;

public class MySubscribeModel {
    public boolean isHiTao;
    public String apps_brand_custom_main_image;

    public String agio;
    public long bid;
    public long sellTimeFrom;
    public long sellTimeTo;
    public String name;
    public String brandStoreSn;
    public List<String> customImage;
    public List<PMSModel> pmsList;
    public List<SuperscriptModel> superScriptList;

    /**
     * Returns the first customImage entry, or null when the list is null or empty, so callers need
     * only one null check.
     */
    public String getCustomImage() {
        if (customImage != null && !customImage.isEmpty()) {
            return customImage.get(0);
        }
        return null;
    }
}
