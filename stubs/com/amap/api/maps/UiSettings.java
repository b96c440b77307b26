// Stand-in for AMap's UiSettings: only keeps which controls are on.
package com.amap.api.maps;

public class UiSettings {
    boolean compass;
    boolean scaleControls;
    boolean myLocationButton;

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControls = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }
}
