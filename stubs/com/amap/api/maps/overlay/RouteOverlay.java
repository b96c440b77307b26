// Shared part of the route overlay stand-ins: a start and a target marker, and a camera over both.
package com.amap.api.maps.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;

public class RouteOverlay {
    private final AMap map;
    private final LatLng start;
    private final LatLng target;
    private Marker startMarker;
    private Marker targetMarker;

    RouteOverlay(Context context, AMap map, LatLonPoint start, LatLonPoint target) {
        this.map = map;
        this.start = new LatLng(start.getLatitude(), start.getLongitude());
        this.target = new LatLng(target.getLatitude(), target.getLongitude());
    }

    /**
     * Only the two titled markers are added here, while AMap's route overlays also draw the
     * route's lines on the map.
     */
    public void addToMap() {
        startMarker = map.addMarker(new MarkerOptions().position(start).title("起点"));
        targetMarker = map.addMarker(new MarkerOptions().position(target).title("终点"));
    }

    public void removeFromMap() {
        if (startMarker != null) {
            startMarker.remove();
            targetMarker.remove();
            startMarker = null;
            targetMarker = null;
        }
    }

    public void zoomToSpan() {
        map.moveCamera(CameraUpdateFactory.newLatLngSpan(start, target));
    }
}
