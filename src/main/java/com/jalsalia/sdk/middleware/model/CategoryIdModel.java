/*
 * Pairs a category id with a count, both stored as Strings rather than numbers.
 */
package com.jalsalia.sdk.middleware.model;

public class CategoryIdModel {

    public String cat_id;
    public String cnt;

}
