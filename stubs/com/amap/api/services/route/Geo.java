// Straight-line geometry for the route-search replacement.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

final class Geo {
    private static final String[] DIRS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};

    private Geo() {
    }

    static double distance(LatLonPoint a, LatLonPoint b) {
        double la1 = Math.toRadians(a.getLatitude()), la2 = Math.toRadians(b.getLatitude());
        double dLa = la2 - la1, dLo = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.pow(Math.sin(dLa / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    static String direction(LatLonPoint a, LatLonPoint b) {
        double la1 = Math.toRadians(a.getLatitude()), la2 = Math.toRadians(b.getLatitude());
        double dLo = Math.toRadians(b.getLongitude() - a.getLongitude());
        double deg = Math.toDegrees(Math.atan2(Math.sin(dLo) * Math.cos(la2),
                Math.cos(la1) * Math.sin(la2) - Math.sin(la1) * Math.cos(la2) * Math.cos(dLo)));
        return DIRS[(int) Math.round((deg + 360) / 45) % 8];
    }

    static String instruction(LatLonPoint a, LatLonPoint b, String verb, double metres) {
        return "向" + direction(a, b) + verb + Math.round(metres) + "米";
    }
}
