/* Stand-in for AMap's OfflineMapCity: one city the offline map manager offers. */
package com.amap.api.maps.offlinemap;

public class OfflineMapCity {
    private final String code;
    private final String city;
    private final long size;

    public OfflineMapCity(String code, String city, long size) {
        this.code = code;
        this.city = city;
        this.size = size;
    }

    public String getCode() {
        return code;
    }

    public String getCity() {
        return city;
    }

    public long getSize() {
        return size;
    }
}
