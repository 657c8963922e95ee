/*
 * Wraps a list of SellingCategory records under the field categorys.
 */
package com.jalsalia.sdk.middleware.model;

import java.util.List;

public class SellingCategoryResult {

	public List<SellingCategory> categorys;
}
