// Stand-in for AMap's RouteBusLineItem: the ride of a bus step.
package com.amap.api.services.route;

public class RouteBusLineItem {
    private final BusStationItem departure;
    private final BusStationItem arrival;
    private final String lineName;
    private final int passStationNum;

    RouteBusLineItem(BusStationItem departure, BusStationItem arrival, String lineName, int passStationNum) {
        this.departure = departure;
        this.arrival = arrival;
        this.lineName = lineName;
        this.passStationNum = passStationNum;
    }

    public BusStationItem getDepartureBusStation() {
        return departure;
    }

    public BusStationItem getArrivalBusStation() {
        return arrival;
    }

    public String getBusLineName() {
        return lineName;
    }

    public int getPassStationNum() {
        return passStationNum;
    }
}
