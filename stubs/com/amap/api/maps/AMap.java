// Stand-in for AMap's AMap: markers, camera, own position, listeners, tap handling and marker drawing of the map stand-in.
package com.amap.api.maps;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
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
    private final List<MapMarker> markers = new ArrayList<MapMarker>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 15, 0, 0);
    private MyLocationStyle myLocationStyle;
    private float myLocationRotateAngle;
    private LocationSource source;
    private boolean myLocationEnabled;
    private Location myLocation;
    private final Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private final LocationSource.OnLocationChangedListener fixes = location -> myLocation = location;

    AMap(MapView view) {
        this.view = view;
        dot.setColor(0xFF37474F);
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

    /**
     * Only stored in this stub; AMap draws its own-position marker with the given style.
     */
    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    /**
     * Only stored here; AMap turns its own-position marker by this angle.
     */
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
        MapMarker marker = new MapMarker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    // Only the markers whose point lies inside the view at the current camera.
    public List<Marker> getMapScreenMarkers() {
        List<Marker> out = new ArrayList<Marker>();
        for (Marker m : markers) {
            float x = screenX(m.getPosition()), y = screenY(m.getPosition());
            if (x >= 0 && x < view.widthPx() && y >= 0 && y < view.heightPx()) {
                out.add(m);
            }
        }
        return out;
    }

    public void clear() {
        markers.clear();
        view.showInfo(null, null);
        view.invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.position != null) {
            camera = update.position;
        } else {
            LatLng a = update.a;
            LatLng b = update.b;
            // The two points span 60% of the view, leaving room for their icons and a drawer handle.
            double deg = Math.max(Math.abs(a.longitude - b.longitude) / (view.widthPx() * 0.6),
                    Math.abs(a.latitude - b.latitude) / (view.heightPx() * 0.6));
            double zoom = deg == 0 ? 19 : Math.log(360 / (256 * deg)) / Math.log(2);
            camera = new CameraPosition(new LatLng((a.latitude + b.latitude) / 2,
                    (a.longitude + b.longitude) / 2), (float) Math.max(3, Math.min(19, zoom)), 0, 0);
        }
        view.placeInfo();
        view.invalidate();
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

    // Draws each marker's icon bottom-centred on its point; one without an icon gets a plain dark dot.
    void drawMarkers(Canvas canvas) {
        for (MapMarker m : markers) {
            m.draw(canvas);
        }
    }

    private class MapMarker extends Marker {
        private final Drawable icon;

        MapMarker(MarkerOptions options) {
            super(options);
            icon = iconRes == 0 ? null : view.getContext().getDrawable(iconRes);
        }

        void draw(Canvas canvas) {
            int x = Math.round(screenX(getPosition()));
            int y = Math.round(screenY(getPosition()));
            if (icon != null) {
                int w = icon.getIntrinsicWidth() / 2;
                icon.setBounds(x - w, y - icon.getIntrinsicHeight(), x + w, y);
                icon.draw(canvas);
            } else {
                float r = 8 * view.getResources().getDisplayMetrics().density;
                canvas.drawCircle(x, y - r, r, dot);
            }
        }

        @Override
        public void showInfoWindow() {
            // With no adapter, or one returning null from both methods, no view is shown here,
            // whereas AMap then falls back to its default window with the marker's title and
            // snippet.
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
            view.invalidate();
            if (view.infoMarker == this) {
                view.showInfo(null, null);
            }
        }
    }
}
