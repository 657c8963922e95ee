// Stand-in for the Baidu Search SDK's RouteStep: one leg of a route, entered at a point, with its instruction text.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class RouteStep {
    private final RouteNode mEntrance;
    private final String mInstructions;

    protected RouteStep(LatLng entrance, String instructions) {
        mEntrance = new RouteNode(entrance);
        mInstructions = instructions;
    }

    public RouteNode getEntrance() {
        return mEntrance;
    }

    public String getInstructions() {
        return mInstructions;
    }
}
