/*
 * Pair of city lists: all cities and hot cities.
 */
package com.syradex.jalsalia.model.result;

import java.util.ArrayList;

public class CityListResult {

    public ArrayList<CityInfo> allCities;
    public ArrayList<CityInfo> hotCities;

}
