// Stand-in for AMap's WalkPath: one route of the route-search replacement.
package com.amap.api.services.route;

import java.util.List;

public class WalkPath {
    private final List<WalkStep> steps;
    private final long duration;

    WalkPath(List<WalkStep> steps, long duration) {
        this.steps = steps;
        this.duration = duration;
    }

    public List<WalkStep> getSteps() {
        return steps;
    }

    public long getDuration() {
        return duration;
    }
}
