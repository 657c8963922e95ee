/*
 * Result model exposing one url string beyond BaseResult's inherited fields.
 */
package com.jalsalia.sdk.middleware.model;

public class UploadAvatarResult extends BaseResult {
    private String url;

    /**
     * Has no setter, so null unless assigned elsewhere.
     */
    public String getUrl() {
        return url;
    }
}
