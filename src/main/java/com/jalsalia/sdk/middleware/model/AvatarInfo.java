/*
 * A Serializable holder of one image URL, readable through a getter but with no setter.
 */
package com.jalsalia.sdk.middleware.model;

import java.io.Serializable;

public class AvatarInfo implements Serializable {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
