/*
 * Holds one section of a brand listing: public layout and sale-timing fields plus the BrandResult
 * entries shown in it, all read and written directly with no accessors.
 */
package com.jalsalia.sdk.middleware.model;

import java.util.List;

public class BrandSectionResult {

    /**
     * Three plain int codes; nothing in this class ties them to a field or checks a value against
     * them.
     */
    public static final int SECTION_NEWEST = 1;    //最新
    public static final int SECTION_YESTERDAY = 2;    //昨日
    public static final int SECTION_LAST = 3;    //最后

    public int display_cols;    //1单列布局，2双列布局
    public int sell_mark;
    public String sell_mark_value;
    public String begin_sell_hour;
    public String next_sell_hour;
    public String next_sell_hour_tip;
    public String sell_mark_tip;
    /**
     * A long that reads 0 until assigned, unlike the hour fields above, which are Strings.
     */
    public long next_sell_time;

    public List<BrandResult> items;

    /**
     * Prints only five fields; items is printed through the list's own toString, which calls
     * BrandResult.toString on each entry, and prints items=null when no list was set.
     */
    @Override
    public String toString() {
        return "BrandSectionResult{" +
                "sell_mark=" + sell_mark +
                ", sell_mark_value='" + sell_mark_value + '\'' +
                ", next_sell_time=" + next_sell_time +
                ", sell_mark_tip='" + sell_mark_tip + '\'' +
                ", items=" + items +
                '}';
    }
}
