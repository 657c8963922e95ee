/*
 * Int constants 0 to 6 tagging city list item kinds; COUNT_TYPE and REMOTE_CITY_LOADING_TYPE both
 * hold 4.
 */
package com.syradex.jalsalia.model.entity;

public interface ICityItemType {
    int LOCATION_CITY_TYPE = 0;
    int RECENT_CITY_TYPE = 1;
    int HOT_CITY_TYPE = 2;
    int ALL_CITY_TYPE = 3;
    int COUNT_TYPE = 4;
    int REMOTE_CITY_LOADING_TYPE = 4;
    int REMOTE_CITY_FAILED_TYPE = 5;
    int REMOTE_CITY_EMPTY_TYPE = 6;

}
