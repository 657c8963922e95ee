// Stand-in for the Baidu Search SDK's DrivingRoutePlanOption: the start and end of a driving route search.
package com.baidu.mapapi.search.route;

public class DrivingRoutePlanOption {
    PlanNode from, to;

    public DrivingRoutePlanOption from(PlanNode node) {
        from = node;
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode node) {
        to = node;
        return this;
    }
}
