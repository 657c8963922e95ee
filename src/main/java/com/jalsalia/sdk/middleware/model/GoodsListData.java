/*
 * Holds brands keyed by string alongside a list of category products.
 */
package com.jalsalia.sdk.middleware.model;

import java.util.HashMap;
import java.util.List;

public class GoodsListData {
    public HashMap<String,BrandResult> brands;
    public List<CategoryProductResult> products;
}
