/*
 * Wraps a flat list of child categories with no parent attached.
 */
package com.jalsalia.sdk.middleware.model;

import java.util.List;

public class ClassifySubCategorysModel {

    public List<ClassifyChildModel> categorys;
}
