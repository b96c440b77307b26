// Stand-in for AMap's Marker: a point on the map stand-in; AMap subclasses it to show and remove it.
package com.amap.api.maps.model;

public abstract class Marker {
    private final LatLng position;
    private String title;
    private Object object;

    protected Marker(MarkerOptions options) {
        position = options.getPosition();
        title = options.getTitle();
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
