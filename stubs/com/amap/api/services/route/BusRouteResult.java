// Stand-in for AMap's BusRouteResult: the answer of the route-search replacement.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;
import java.util.List;

public class BusRouteResult {
    private final List<BusPath> paths;
    private final LatLonPoint start;
    private final LatLonPoint target;

    BusRouteResult(List<BusPath> paths, LatLonPoint start, LatLonPoint target) {
        this.paths = paths;
        this.start = start;
        this.target = target;
    }

    public List<BusPath> getPaths() {
        return paths;
    }

    public LatLonPoint getStartPos() {
        return start;
    }

    public LatLonPoint getTargetPos() {
        return target;
    }
}
