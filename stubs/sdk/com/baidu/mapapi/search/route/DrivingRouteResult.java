// Stand-in for the Baidu Search SDK's DrivingRouteResult: the routes a driving search found.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteResult extends SearchResult {
    private final List<DrivingRouteLine> mLines = new ArrayList<>();

    public List<DrivingRouteLine> getRouteLines() {
        return mLines;
    }
}
