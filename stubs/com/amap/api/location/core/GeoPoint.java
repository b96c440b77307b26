/*
 * Stand-in for AMap's location GeoPoint (the real SDK is not served on Maven Central):
 * a point in integer microdegrees, with only the members the app calls.
 */
package com.amap.api.location.core;

public class GeoPoint {
    private final int latitudeE6;
    private final int longitudeE6;

    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }

    public GeoPoint(long latitudeE6, long longitudeE6) {
        this((int) latitudeE6, (int) longitudeE6);
    }

    public int getLatitudeE6() {
        return latitudeE6;
    }

    public int getLongitudeE6() {
        return longitudeE6;
    }
}
