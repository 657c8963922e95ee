// Stand-in for the Baidu Search SDK's TransitRouteResult: the routes a transit search found.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class TransitRouteResult extends SearchResult {
    private final List<TransitRouteLine> mLines = new ArrayList<>();

    public List<TransitRouteLine> getRouteLines() {
        return mLines;
    }
}
