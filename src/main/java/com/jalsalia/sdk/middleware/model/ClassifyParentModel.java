/*
 * A parent category with an int id, a name and a list of ClassifyChildModel entries, giving a
 * two-level category tree.
 */
package com.jalsalia.sdk.middleware.model;

import java.util.List;

public class ClassifyParentModel {
    public int categoryId;//分类id
    public String name;//分类名称
    public List<ClassifyChildModel> children;
}
