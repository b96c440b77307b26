// Stand-in for AMap's CameraUpdateFactory.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position, null, null);
    }

    // Centre between a and b, zoomed so that both fit in the view (used by the route overlays).
    public static CameraUpdate newLatLngSpan(LatLng a, LatLng b) {
        return new CameraUpdate(null, a, b);
    }
}
