// Stand-in for the Baidu Search SDK's TransitRoutePlanOption: the start and end of a transit route search (the city is not needed for a straight-line route).
package com.baidu.mapapi.search.route;

public class TransitRoutePlanOption {
    PlanNode from, to;

    public TransitRoutePlanOption from(PlanNode node) {
        from = node;
        return this;
    }

    public TransitRoutePlanOption to(PlanNode node) {
        to = node;
        return this;
    }

    public TransitRoutePlanOption city(String city) {
        return this;
    }
}
