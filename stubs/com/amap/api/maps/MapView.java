// Stand-in for AMap's MapView: a FrameLayout that draws the markers, turns taps into map points and shows the info window.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {
    private static final float TAP_SLOP = 20;
    private final AMap map = new AMap(this);
    private View infoView;
    Marker infoMarker;
    private float downX = Float.NaN;
    private float downY = Float.NaN;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Empty in this stub, as are onPause, onDestroy and onSaveInstanceState, unlike AMap's
     * MapView, which needs these calls to create, pause, free and save its map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
        map.resume();
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    int widthPx() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    int heightPx() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    // Markers first, so the info window, a child view, stays on top.
    @Override
    protected void dispatchDraw(Canvas canvas) {
        map.drawMarkers(canvas);
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
            return true;
        }
        if (action == MotionEvent.ACTION_UP) {
            if (Math.abs(e.getX() - downX) < TAP_SLOP && Math.abs(e.getY() - downY) < TAP_SLOP) {
                tap(e.getX(), e.getY());
            }
            downX = Float.NaN;
            return true;
        }
        return super.onTouchEvent(e);
    }

    private void tap(float x, float y) {
        if (infoView != null) {
            LayoutParams lp = (LayoutParams) infoView.getLayoutParams();
            if (x >= lp.leftMargin && x < lp.leftMargin + infoView.getMeasuredWidth()
                    && y >= lp.topMargin && y < lp.topMargin + infoView.getMeasuredHeight()) {
                infoView.performClick();
                return;
            }
        }
        map.tap(x, y);
    }

    void showInfo(View v, Marker marker) {
        if (infoView != null) {
            removeView(infoView);
        }
        infoView = v;
        infoMarker = marker;
        if (v != null) {
            if (v.getParent() instanceof ViewGroup) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
            addView(v, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            placeInfo();
        }
    }

    // Puts the info window just above its marker.
    void placeInfo() {
        if (infoView == null) {
            return;
        }
        infoView.measure(MeasureSpec.makeMeasureSpec(widthPx(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(heightPx(), MeasureSpec.AT_MOST));
        LayoutParams lp = (LayoutParams) infoView.getLayoutParams();
        lp.leftMargin = Math.round(map.screenX(infoMarker.getPosition()) - infoView.getMeasuredWidth() / 2f);
        lp.topMargin = Math.round(map.screenY(infoMarker.getPosition()) - infoView.getMeasuredHeight());
        infoView.setLayoutParams(lp);
    }
}
