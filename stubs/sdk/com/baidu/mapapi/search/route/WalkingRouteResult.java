// Stand-in for the Baidu Search SDK's WalkingRouteResult: the routes a walking search found.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class WalkingRouteResult extends SearchResult {
    private final List<WalkingRouteLine> mLines = new ArrayList<>();

    public List<WalkingRouteLine> getRouteLines() {
        return mLines;
    }
}
