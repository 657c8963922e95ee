/*
 * Payload of BrandResult: a total, the isQueue string and the brands.
 */
package com.syradex.jalsalia.sale.model.entity;

import java.util.List;

public class BrandListModel {
    public int total;
    public String isQueue;
    public List<BrandModel> list;
}
