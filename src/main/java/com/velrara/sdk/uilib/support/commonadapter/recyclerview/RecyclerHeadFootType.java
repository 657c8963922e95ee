/*
 * Holds two distinct int view-type constants, 101 for headers and 102 for footers.
 */
package com.velrara.sdk.uilib.support.commonadapter.recyclerview;

public class RecyclerHeadFootType {

    public static final int TYPE_RECYCLER_HEADER = 101;
    public static final int TYPE_RECYCLER_FOOTER = 102;

}
