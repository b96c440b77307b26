// Stand-in for AMap's Marker: a point on the map stand-in; AMap subclasses it to show, draw and remove it.
package com.amap.api.maps.model;

public abstract class Marker {
    private final LatLng position;
    private String title;
    private Object object;
    // The icon's drawable resource, 0 when MarkerOptions.icon was not given.
    protected final int iconRes;

    protected Marker(MarkerOptions options) {
        position = options.getPosition();
        title = options.getTitle();
        iconRes = options.icon == null ? 0 : options.icon.resId;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public abstract void showInfoWindow();

    public abstract void remove();
}
