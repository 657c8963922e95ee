/*
 * Maps string keys to brand detail records; the map stays null until assigned.
 */
package com.syradex.jalsalia.newmodel.object;

import java.util.Map;

public class BrandDetailListObj {
    public Map<String, BrandDetailObj> data;
}
