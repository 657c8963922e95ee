// Stand-in for the Baidu Search SDK's WalkingRoutePlanOption: the start and end of a walking route search.
package com.baidu.mapapi.search.route;

public class WalkingRoutePlanOption {
    PlanNode from, to;

    public WalkingRoutePlanOption from(PlanNode node) {
        from = node;
        return this;
    }

    public WalkingRoutePlanOption to(PlanNode node) {
        to = node;
        return this;
    }
}
