/*
 * Wraps the top-level list of parent categories, each holding its own children.
 */
package com.jalsalia.sdk.middleware.model;

import java.util.List;

public class ClassifyCategorysModel {
    public List<ClassifyParentModel> categorys;//分类
}
