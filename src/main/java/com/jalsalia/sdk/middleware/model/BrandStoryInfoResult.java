/*
 * Carries a brand's story: text content, a store path, two lists of file paths and two flags kept
 * as Strings, each reached through a plain getter and setter.
 */
package com.jalsalia.sdk.middleware.model;

import java.util.List;

public class BrandStoryInfoResult {
    private String content;
    private String store_url_path;
    /**
     * Both list setters store the reference they are given and the getters return that same list,
     * so changes made through either side show up in this object.
     */
    private List<String> exhibition_file_path;
    private List<String> showcase_file_path;
    /**
     * Both flags stay Strings; nothing here turns them into booleans, so callers must compare the
     * text themselves.
     */
    private String is_hide_list;
    private String is_authorize;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStore_url_path() {
        return store_url_path;
    }

    public void setStore_url_path(String store_url_path) {
        this.store_url_path = store_url_path;
    }

    public List<String> getExhibition_file_path() {
        return exhibition_file_path;
    }

    public void setExhibition_file_path(List<String> exhibition_file_path) {
        this.exhibition_file_path = exhibition_file_path;
    }

    public List<String> getShowcase_file_path() {
        return showcase_file_path;
    }

    public void setShowcase_file_path(List<String> showcase_file_path) {
        this.showcase_file_path = showcase_file_path;
    }

    public String getIs_hide_list() {
        return is_hide_list;
    }

    public void setIs_hide_list(String is_hide_list) {
        this.is_hide_list = is_hide_list;
    }

    public String getIs_authorize() {
        return is_authorize;
    }

    public void setIs_authorize(String is_authorize) {
        this.is_authorize = is_authorize;
    }
}
