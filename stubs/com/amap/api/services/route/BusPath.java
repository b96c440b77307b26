// Stand-in for AMap's BusPath: one route of the route-search replacement.
package com.amap.api.services.route;

import java.util.List;

public class BusPath {
    private final List<BusStep> steps;
    private final long duration;

    BusPath(List<BusStep> steps, long duration) {
        this.steps = steps;
        this.duration = duration;
    }

    public List<BusStep> getSteps() {
        return steps;
    }

    public long getDuration() {
        return duration;
    }
}
