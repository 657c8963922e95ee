/*
 * Holds one brand entry of a brand search result in public fields, and is Serializable with a
 * fixed serialVersionUID of 1.
 */
package com.syradex.jalsalia.brand.model.entity;

import java.io.Serializable;

public class BrandItemSearchEntity implements Serializable {
    public static final long serialVersionUID = 1l;
    public long id;
    public String initial;
    public String logo;
    public String name;
    public String name_eng;
    public String name_pinyin;
    public int show_type_name;
    public String sn;

}
