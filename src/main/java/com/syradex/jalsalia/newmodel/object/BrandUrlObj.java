/*
 * Links a brand name and id to a URL; a plain class, not Serializable.
 */
package com.syradex.jalsalia.newmodel.object;

public class BrandUrlObj {
    private static final long serialVersionUID = 1000089; //标志训令号，用于分辨序列化Object的类型
    public String brand_name;
	public String url;
	public String brand_id;
}
