// Stand-in for AMap's RouteSearch, a small working replacement of its route server: one straight-line path
// per query, computed off the main thread and answered on it.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.core.LatLonPoint;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

public class RouteSearch {
    static final double WALK_SPEED = 1.2, DRIVE_SPEED = 10, BUS_SPEED = 5;
    static final int NO_CITY = 1;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        FromAndTo ft = query.fromAndTo;
        async(() -> {
            WalkRouteResult r = walk(ft.from, ft.to);
            return () -> listener.onWalkRouteSearched(r, 0);
        });
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        FromAndTo ft = query.fromAndTo;
        async(() -> {
            DriveRouteResult r = drive(ft.from, ft.to);
            return () -> listener.onDriveRouteSearched(r, 0);
        });
    }

    public void calculateBusRouteAsyn(BusRouteQuery query) {
        FromAndTo ft = query.fromAndTo;
        String city = query.city;
        async(() -> {
            if (city == null || city.isEmpty()) {
                return () -> listener.onBusRouteSearched(null, NO_CITY);
            }
            BusRouteResult r = bus(ft.from, ft.to);
            return () -> listener.onBusRouteSearched(r, 0);
        });
    }

    private void async(Supplier<Runnable> work) {
        new Thread(() -> {
            Runnable answer = work.get();
            handler.post(() -> {
                if (listener != null) {
                    answer.run();
                }
            });
        }).start();
    }

    static WalkRouteResult walk(LatLonPoint a, LatLonPoint b) {
        double d = Geo.distance(a, b);
        List<WalkPath> paths = new ArrayList<>();
        if (d >= 10) {
            paths.add(new WalkPath(Collections.singletonList(new WalkStep(Geo.instruction(a, b, "步行", d))),
                    Math.round(d / WALK_SPEED)));
        }
        return new WalkRouteResult(paths, a, b);
    }

    static DriveRouteResult drive(LatLonPoint a, LatLonPoint b) {
        double d = Geo.distance(a, b);
        List<DrivePath> paths = new ArrayList<>();
        if (d >= 10) {
            paths.add(new DrivePath(Collections.singletonList(new DriveStep(Geo.instruction(a, b, "行驶", d))),
                    Math.round(d / DRIVE_SPEED)));
        }
        return new DriveRouteResult(paths, a, b);
    }

    static BusRouteResult bus(LatLonPoint a, LatLonPoint b) {
        double d = Geo.distance(a, b);
        List<BusPath> paths = new ArrayList<>();
        if (d >= 10) {
            double w = Math.min(300, d / 10);
            // A start within 10 m of the stop has no walking part.
            RouteBusWalkItem walk = w < 10 ? null : new RouteBusWalkItem(
                    Collections.singletonList(new WalkStep(Geo.instruction(a, b, "步行", w))));
            RouteBusLineItem line = new RouteBusLineItem(new BusStationItem("起点附近站"),
                    new BusStationItem("终点附近站"), "替代公交1路", (int) Math.max(1, Math.round((d - w) / 800)));
            paths.add(new BusPath(Collections.singletonList(new BusStep(walk, line)), Math.round(d / BUS_SPEED)));
        }
        return new BusRouteResult(paths, a, b);
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class WalkRouteQuery {
        final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;

        /**
         * The mode, passedBy, avoidpolygons and avoidRoad arguments are ignored in this stub,
         * unlike AMap, which uses them to pick the driving strategy, the waypoints and the areas
         * or road to avoid.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy,
                List<List<LatLonPoint>> avoidpolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class BusRouteQuery {
        final FromAndTo fromAndTo;
        final String city;

        /**
         * The mode and nightflag arguments are ignored in this stub, unlike AMap, which uses them
         * to pick the bus strategy and whether night buses count.
         */
        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightflag) {
            this.fromAndTo = fromAndTo;
            this.city = city;
        }
    }

    public interface OnRouteSearchListener {
        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onBusRouteSearched(BusRouteResult result, int rCode);
    }
}
