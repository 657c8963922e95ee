/*
 * A leaf category with an int id, an icon path and a name, all public.
 */
package com.jalsalia.sdk.middleware.model;

public class ClassifyChildModel {
    public int categoryId;//分类id
    public String image;//分类icon
    public String name;//分类名称

}
