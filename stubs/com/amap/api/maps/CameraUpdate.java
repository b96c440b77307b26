// Stand-in for AMap's CameraUpdate: a camera position, or two points the camera must show.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class CameraUpdate {
    final CameraPosition position;
    final LatLng a;
    final LatLng b;

    CameraUpdate(CameraPosition position, LatLng a, LatLng b) {
        this.position = position;
        this.a = a;
        this.b = b;
    }
}
