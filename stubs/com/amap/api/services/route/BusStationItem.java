// Stand-in for AMap's BusStationItem: a stop named by the route-search replacement.
package com.amap.api.services.route;

public class BusStationItem {
    private final String name;

    BusStationItem(String name) {
        this.name = name;
    }

    public String getBusStationName() {
        return name;
    }
}
