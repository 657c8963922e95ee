/*
 * Serializable holder for an image URL and a link, each preset to a non-null string.
 */
package com.syradex.jalsalia.newmodel.object;

import java.io.Serializable;

public class AdObject implements Serializable {

    private static final long serialVersionUID = 1000089;
    //图片URL
    public String image = "1";
    //链接内容
    public String link = "test";

}
