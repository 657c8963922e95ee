/*
 * Groups a list of category id and count entries under one size name.
 */
package com.jalsalia.sdk.middleware.model;

import java.util.List;

public class CategorySizeResult {

    public String size_name;
    public List<CategoryIdModel> cat_ids;

}
