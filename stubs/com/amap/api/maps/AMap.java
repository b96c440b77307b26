// Stand-in for AMap's AMap: markers, camera, own position, listeners and tap handling of the map stand-in.
package com.amap.api.maps;

import android.location.Location;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private static final double TAP_PX = 20;
    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 15, 0, 0);
    private MyLocationStyle myLocationStyle;
    private float myLocationRotateAngle;
    private LocationSource source;
    private boolean myLocationEnabled;
    private Location myLocation;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private final LocationSource.OnLocationChangedListener fixes = location -> myLocation = location;

    AMap(MapView view) {
        this.view = view;
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setMyLocationRotateAngle(float angle) {
        myLocationRotateAngle = angle;
    }

    public void setLocationSource(LocationSource source) {
        this.source = source;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (source != null) {
            if (enabled) {
                source.activate(fixes);
            } else {
                source.deactivate();
            }
        }
    }

    void resume() {
        if (myLocationEnabled && source != null) {
            source.activate(fixes);
        }
    }

    public Location getMyLocation() {
        return myLocation;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new MapMarker(options);
        markers.add(marker);
        return marker;
    }

    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<Marker>(markers);
    }

    public void clear() {
        markers.clear();
        view.showInfo(null, null);
    }

    public void moveCamera(CameraUpdate update) {
        if (update.position != null) {
            camera = update.position;
        } else {
            LatLng a = update.a;
            LatLng b = update.b;
            double deg = Math.max(Math.abs(a.longitude - b.longitude) / (view.widthPx() * 0.8),
                    Math.abs(a.latitude - b.latitude) / (view.heightPx() * 0.8));
            double zoom = deg == 0 ? 19 : Math.log(360 / (256 * deg)) / Math.log(2);
            camera = new CameraPosition(new LatLng((a.latitude + b.latitude) / 2,
                    (a.longitude + b.longitude) / 2), (float) Math.max(3, Math.min(19, zoom)), 0, 0);
        }
        view.placeInfo();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    // Degrees per pixel: 256-pixel tiles, 2^zoom of them around the world.
    private double scale() {
        return 360 / (256 * Math.pow(2, camera.zoom));
    }

    float screenX(LatLng p) {
        return (float) (view.widthPx() / 2.0 + (p.longitude - camera.target.longitude) / scale());
    }

    float screenY(LatLng p) {
        return (float) (view.heightPx() / 2.0 - (p.latitude - camera.target.latitude) / scale());
    }

    void tap(float x, float y) {
        Marker hit = null;
        double best = TAP_PX;
        for (Marker m : markers) {
            double d = Math.hypot(screenX(m.getPosition()) - x, screenY(m.getPosition()) - y);
            if (d <= best) {
                best = d;
                hit = m;
            }
        }
        if (hit != null) {
            if (markerClickListener != null) {
                markerClickListener.onMarkerClick(hit);
            }
        } else if (mapClickListener != null) {
            mapClickListener.onMapClick(new LatLng(
                    camera.target.latitude - (y - view.heightPx() / 2.0) * scale(),
                    camera.target.longitude + (x - view.widthPx() / 2.0) * scale()));
        }
    }

    private class MapMarker extends Marker {
        MapMarker(MarkerOptions options) {
            super(options);
        }

        @Override
        public void showInfoWindow() {
            View v = null;
            if (infoWindowAdapter != null) {
                v = infoWindowAdapter.getInfoWindow(this);
                if (v == null) {
                    v = infoWindowAdapter.getInfoContents(this);
                }
            }
            if (v != null) {
                v.setOnClickListener(c -> {
                    if (infoWindowClickListener != null) {
                        infoWindowClickListener.onInfoWindowClick(this);
                    }
                });
            }
            view.showInfo(v, this);
        }

        @Override
        public void remove() {
            markers.remove(this);
            if (view.infoMarker == this) {
                view.showInfo(null, null);
            }
        }
    }
}
