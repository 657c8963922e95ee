/*
 * Serializable brand summary with name, serial, logo URL and a count kept as a string.
 */
package com.syradex.jalsalia.newmodel.object;

import java.io.Serializable;

public class BrandPicData implements Serializable {
    private static final long serialVersionUID = 1000089L; //标志训令号，用于分辨序列化Object的类型
    public String brand_name;
	public String brand_sn;
	public String logo_url;
	public String num;
}
