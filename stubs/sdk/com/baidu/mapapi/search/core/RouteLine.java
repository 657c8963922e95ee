// Stand-in for the Baidu Search SDK's RouteLine: the steps of one route.
package com.baidu.mapapi.search.core;

import java.util.ArrayList;
import java.util.List;

public class RouteLine<T extends RouteStep> {
    private final List<T> mSteps = new ArrayList<>();

    public List<T> getAllStep() {
        return mSteps;
    }
}
