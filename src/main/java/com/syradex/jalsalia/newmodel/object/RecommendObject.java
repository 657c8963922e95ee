/*
 * Serializable recommendation entry with a title, text, an int image reference and an image URL.
 */
package com.syradex.jalsalia.newmodel.object;

import java.io.Serializable;

public class RecommendObject implements Serializable {
    public static final long serialVersionUID = 1000089;

    public String title;
    public String dis;
    public int imagebitmap;

    public String imageUrl;

}
