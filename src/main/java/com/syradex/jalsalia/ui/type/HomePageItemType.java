/*
 * Integer ids for the home-page list row kinds, numbered 0 to 5, with TYPE_COUNT giving the number
 * of view types.
 */
package com.syradex.jalsalia.ui.type;

public class HomePageItemType {
    public static final int HOME_IYPE_AD = 0;
    public static final int HOME_IYPE_SALE = 1;
    public static final int HOME_IYPE_INFORMATION = 2;
    public static final int HOME_IYPE_INFO_TITLE = 3;
    public static final int HOME_IYPE_INFO_ERROR = 4;
    public static final int HOME_IYPE_INFO_EMPTY = 5;
    public static final int TYPE_COUNT = 7;
}
