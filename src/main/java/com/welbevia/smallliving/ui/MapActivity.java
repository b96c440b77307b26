/*
 * Shows a map where the user taps a point, or averages their own position with up to ten tapped
 * friend positions, and searches for nearby shops around that centre. In normal mode a map tap
 * becomes the centre at once. In friend mode, taps only add friend markers until the centre button
 * averages them. getCenterPoi builds the request, and the IHttp callbacks parse the reply into
 * Shop objects, drop a green marker tagged with each Shop and fill the drawer list. List rows and
 * info windows share getShopView, and the activity also serves as the map's location source
 * through activate and deactivate.
 */
package com.welbevia.smallliving.ui;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.core.GeoPoint;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.welbevia.imageutils.IImage;
import com.welbevia.smallliving.R;
import com.welbevia.smallliving.model.Friend;
import com.welbevia.smallliving.model.Shop;
import com.welbevia.smallliving.net.HttpBean;
import com.welbevia.smallliving.net.HttpTask;
import com.welbevia.smallliving.net.IHttp;
import com.welbevia.smallliving.util.Constants;
import com.welbevia.smallliving.util.HttpParas;
import com.welbevia.smallliving.util.HttpUtils;
import com.welbevia.smallliving.util.JsonUtil;
import com.welbevia.smallliving.util.PreferUtils;
import com.welbevia.smallliving.util.Utils;
import com.welbevia.smallliving.util.logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MapActivity extends BaseActivity implements View.OnClickListener, LocationSource,
        AMapLocationListener, AMap.OnMarkerClickListener, AMap.InfoWindowAdapter {
    /**
     * Upper bound on friend markers; onMapClick refuses a tap once friendOverlay already holds
     * this many, so the average uses at most 10 friends plus the user.
     */
    private final static int MAX_FRIEND_COUNT = 10;
    boolean isRequest = false;
    boolean isFirstLoc = true; // 是否首次定位

    private MapView mapView;
    /**
     * Search centre, set from a map tap or from the averaged position and read by getCenterPoi for
     * the request's latitude and longitude; onCreate starts it at (0,0).
     */
    private LatLng centerPoint = null;// 中心点坐标
    /**
     * False means a tap searches at that point; true means taps add friend markers. Flipped by
     * button2.
     */
    private boolean currentMode = false;// 是否处于输入好友位置模式
    /**
     * Cleared when a request starts and set again only by clearOverlay, so after a search further
     * taps are ignored until the user clears or switches mode.
     */
    private boolean mapClicked = true;// 地图是否可点击

    private SlidingDrawer drawer = null;
    private ListView listView = null;
    /**
     * Shops of the latest successful search; backs MyAdapter and the drawer's item clicks, which
     * index it by row position.
     */
    private List<Shop> list = new ArrayList<Shop>();
    private MyAdapter adapter = null;// 列表

    /**
     * Single pop-up view, inflated once with no parent in onCreate and refilled by showInfoWindow
     * for every marker's info window.
     */
    private View view = null;

    private AMap aMap = null;
    /**
     * Friend positions tapped in friend mode, in tap order; used for the average centre and for
     * the Friend list sent to the detail screen. It is separate from the map's own markers, so
     * clearOverlay empties it as well as calling aMap.clear().
     */
    private List<MarkerOptions> friendOverlay = new ArrayList<MarkerOptions>();
    /**
     * Kept as a field so clearOverlay can apply it again after clearing the map.
     */
    private MyLocationStyle myLocationStyle = null;
    private Button button = null;
    /**
     * Map-supplied listener set in activate and nulled in deactivate; onLocationChanged forwards
     * fixes only while it is non-null.
     */
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * Non-null only between activate and deactivate.
     */
    private LocationManagerProxy mAMapLocationManager;

    /*********** 地图定位 */

    private boolean isFirst = true;

    /**
     * Wires the map, controls and drawer. The camera opens at the location last stored by onPause,
     * converted from micro-degrees, e.g. latitudeE6 39908000 / 1E06 = 39.908. The centre button
     * starts hidden until friend mode is entered, and the drawer stays hidden until a search
     * returns shops.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_map_main);
        mapView = (MapView) findViewById(R.id.bmapView);
        // The MapView gets each lifecycle call forwarded, here and in onResume, onPause, onDestroy
        // and onSaveInstanceState.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        UiSettings mUiSettings = aMap.getUiSettings();
        mUiSettings.setCompassEnabled(true);
        mUiSettings.setScaleControlsEnabled(true);
        initMyLocationOverlay();
        GeoPoint point = PreferUtils.getInstance().getLocation();
        LatLng lat = new LatLng(point.getLatitudeE6() / 1E06, point.getLongitudeE6() / 1E06);
        moveCenter(lat);

        aMap.setOnMapClickListener(onMapClickListener);
        aMap.setOnMarkerClickListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnInfoWindowClickListener(onInfoWindowClickListener);
        view = LayoutInflater.from(this).inflate(R.layout.map_pop_up, null);
        centerPoint = new LatLng(0, 0);

        findViewById(R.id.button).setOnClickListener(this);
        findViewById(R.id.button1).setOnClickListener(this);
        findViewById(R.id.button).setVisibility(View.GONE);

        button = (Button) findViewById(R.id.button2);
        button.setOnClickListener(this);
        drawer = (SlidingDrawer) findViewById(R.id.slidingdrawer);
        listView = (ListView) findViewById(R.id.listView);
        listView.setDivider(null);
        listView.setDividerHeight(10);
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(clickListener);
        drawer.setVisibility(View.GONE);
        dismissLoading();

    }

    // 初始化自定义定位标注
    private void initMyLocationOverlay() {

        // Styles the own-position marker and registers this activity as the location source, so
        // enabling my-location makes the map call activate to start updates.
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.location_marker));// 设置小蓝点的图标
        myLocationStyle.strokeColor(Color.BLUE);// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(50, 0, 0, 250));// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(2.0f);// 设置圆形的边框粗细
        aMap.setMyLocationStyle(myLocationStyle);
        // 进入地图，设置地图的方向为位置方向
        aMap.setMyLocationRotateAngle(180);
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);

        aMap.setMyLocationEnabled(true);
    }

    private void onClickShop(Shop s) {
    }

    /**
     * Opens ShopDetailActivity for the Shop stored on the marker, passing a Friend list whose
     * first entry is the user's own position named "我". One entry follows for each friend marker
     * in tap order, with degrees scaled to micro-degrees (30.5 becomes 30500000). Any failure,
     * such as having no current fix, is logged and nothing opens.
     */
    AMap.OnInfoWindowClickListener onInfoWindowClickListener = new AMap.OnInfoWindowClickListener() {

        @Override
        public void onInfoWindowClick(Marker marker) {
            try {
                Shop s = (Shop) marker.getObject();
                Intent intent = new Intent(MapActivity.this, ShopDetailActivity.class);
                List<Friend> temps = new ArrayList<Friend>();
                Friend my = new Friend();
                my.setName("我");
                my.setPoint(new GeoPoint((int) (aMap.getMyLocation().getLatitude() * 1E06),
                        (int) (aMap.getMyLocation().getLongitude() * 1E06)));
                temps.add(my);
                for (int i = 0; i < friendOverlay.size(); i++) {
                    Friend temp = new Friend();
                    temp.setName("第" + (i + 1) + "个朋友");
                    GeoPoint point = new GeoPoint(
                            (long)(friendOverlay.get(i).getPosition().latitude * 1E06),
                            (long)(friendOverlay.get(i).getPosition().longitude * 1E06));
                    temp.setPoint(point);
                    temps.add(temp);
                }

                // The cast selects the Serializable putExtra overload, since ArrayList is
                // Serializable.
                intent.putExtra(Constants.EXTRA_FIRST, (Serializable) temps);
                intent.putExtra(Constants.EXTRA_SECONDE, s);
                startActivity(intent);
            } catch (Exception e) {
                logger.e(e);
            }

        }
    };

    private void showLoading() {

        findViewById(R.id.loading).setVisibility(View.VISIBLE);
    }

    private void dismissLoading() {
        findViewById(R.id.loading).setVisibility(View.GONE);
    }

    /***
     * 重置定位请求标记
     */
    public void requestLocClick() {
        isRequest = false;
    }

    @Override
    public void onDestroy() {
        // 退出时销毁地图
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Location updates stop before the map pauses. The last map fix, if there is one, is saved
        // in micro-degrees so the next onCreate can open the camera there.
        deactivate();
        mapView.onPause();
        try {
            Location location = aMap.getMyLocation();
            if (location != null) {
                PreferUtils.getInstance().storeLocation(
                        new GeoPoint((long)(location.getLatitude() * 1E06), (long)(location.getLongitude()
                                * 1E06)));
            }
        } catch (Exception e) {
            logger.e(e);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
        Utils.showToast("请在地图上选择所要搜索商户的位置");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Callbacks for the shop search: onHttpPreExecute locks map taps and shows the spinner,
     * doHttpInBackground parses the reply into otherMap, the success and failure callbacks update
     * the UI, and onHttpEnd hides the spinner.
     */
    private IHttp task = new IHttp() {

        @Override
        public void onHttpProgressUpdate(HttpBean bean, Integer percent) {

        }

        @Override
        public void onHttpPreExecute(HttpBean bean) {
            mapClicked = false;
            showLoading();
        }

        @Override
        public void onHttpExecuteSuccess(HttpBean bean) {
            // Only the "list" key written by doHttpInBackground leads here; an empty result keeps
            // the drawer hidden and shows the location error instead.
            if (bean.getOtherMap().containsKey("list")) {
                List<Shop> temp = (List<Shop>) bean.getOtherMap().get("list");
                list.clear();
                if (temp != null)
                    list.addAll(temp);
                adapter.notifyDataSetChanged();
                if (list.isEmpty()) {
                    Utils.showToast(R.string.error_location);
                } else {
                    // Each shop gets a green pin carrying the Shop as its object, which
                    // onMarkerClick, the info window and the list's item click use to recognise
                    // shop markers.
                    for (Shop shop : list) {
                        Marker marker = aMap.addMarker(new MarkerOptions()
                                .position(
                                        new LatLng(shop.getLocation().getLatitudeE6()
                                                / 1E06, shop.getLocation().getLongitudeE6() / 1E06))
                                .icon(BitmapDescriptorFactory
                                        .fromResource(R.drawable.pin_green)));
                        marker.setObject(shop);
                        marker.setTitle(shop.getName());
                    }
                    drawer.setVisibility(View.VISIBLE);
                    drawer.open();
                }
            }
        }

        @Override
        public void onHttpExecuteFailed(HttpBean bean) {
            // Shows the server's errorMessage when the background step stored one under "desc",
            // else a generic server error.
            if (bean.getOtherMap().containsKey("desc"))
                Utils.showToast(bean.getOtherMap().get("desc").toString());
            else
                Utils.showToast(R.string.error_server);
        }

        @Override
        public void onHttpEnd(HttpBean bean) {
            dismissLoading();
        }

        @Override
        public boolean doHttpInBackground(HttpBean bean) {
            // Succeeds only when the JSON status equals STATUS_SUCCEED, and then the parsed shops
            // go under "list". Otherwise the error message goes under "desc". A null bean or
            // response, or any exception, leaves flag false.
            boolean flag = false;
            if (bean != null) {
                try {
                    JSONObject jsonObj = bean.getResponseJson();
                    if (jsonObj != null) {
                        if (JsonUtil.getString(jsonObj, "status").equals(HttpUtils.STATUS_SUCCEED)) {
                            bean.getOtherMap().put("list", HttpParas.jsonToShops(jsonObj));
                            flag = true;
                        } else {
                            String error = JsonUtil.getString(jsonObj.optJSONObject("error"),
                                    "errorMessage");
                            bean.getOtherMap().put("desc", error);
                        }
                    }
                } catch (Exception e) {
                    logger.e(e);
                }
            }
            return flag;
        }
    };

    /**
     * 查找中心点的POI
     */
    private void getCenterPoi() {
        // Searches around centerPoint within a radius of 1500 for at most 40 results, using the
        // saved favourite category, or "美食" when none is set.
        HttpBean bean = new HttpBean();
        bean.getParMap().put("latitude", centerPoint.latitude);
        bean.getParMap().put("longitude", centerPoint.longitude);
        bean.getParMap().put("radius", 1500);
        String category = PreferUtils.getInstance().getFavour();
        if (Utils.isNull(category))
            category = "美食";
        bean.getParMap().put("category", category);
        bean.getParMap().put("platform", 2);
        bean.getParMap().put("sort", 2);
        bean.getParMap().put("limit", 40);

        bean.setRequestUrl(HttpUtils.BASEURL + HttpUtils.find_businesses);
        new HttpTask(bean, task);
    }

    private void searchCenterPointPoi() {
        // Centres the camera, marks the centre with a via icon, then requests shops. The centre
        // marker is not kept in friendOverlay, so only aMap.clear() removes it.
        moveCenter(centerPoint);

        MarkerOptions mark = new MarkerOptions();
        mark.icon(BitmapDescriptorFactory.fromResource(R.drawable.nav_turn_via_1));
        mark.position(centerPoint);
        mark.title("center");
        aMap.addMarker(mark);
        // 获取中心点
        getCenterPoi();
    }
    private AMap.OnMapClickListener onMapClickListener = new AMap.OnMapClickListener() {

        @Override
        public void onMapClick(LatLng point) {
            // Taps are ignored while mapClicked is false, that is, once a search has started.
            if (mapClicked) {
                if (currentMode) {
                    // With 10 friends already stored, an eleventh tap only shows the limit toast.
                    if(friendOverlay.size() >= MAX_FRIEND_COUNT){
                        Utils.showToast("当前版本最多支持输入"+MAX_FRIEND_COUNT+"个好友位置");
                    }else{
                    MarkerOptions mark = new MarkerOptions();
                    mark.position(point);
                    mark.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding));
                    friendOverlay.add(mark);
                    aMap.addMarker(mark);
                    }
                } else {
                    // In normal mode the tapped point itself becomes the search centre.
                    centerPoint = point;
                    searchCenterPointPoi();
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // The centre button averages the user's fix with every friend marker, dividing by friends
        // + 1 to count the user. For example, the user at (30.0, 120.0) and friends at (30.2,
        // 120.4) and (30.4, 120.2) give (90.6/3, 360.6/3) = (30.2, 120.2). Without a fix it shows
        // the location error and searches nothing.
        if (v.getId() == R.id.button) {// 计算中心点
            // 遍历计算所有的overlay的平均中心点
            if (aMap.getMyLocation() == null) {
                Utils.showToast(R.string.error_location);
                return;
            }
            double latitude = aMap.getMyLocation().getLatitude();
            double longitude = aMap.getMyLocation().getLongitude();
            MarkerOptions item = null;
            for (int i = 0; i < friendOverlay.size(); i++) {
                item = friendOverlay.get(i);
                latitude += item.getPosition().latitude;
                longitude += item.getPosition().longitude;
            }
            centerPoint =  new LatLng( latitude / (friendOverlay.size() + 1) ,
                          longitude / (friendOverlay.size() + 1));
            // 搜索中心点
            searchCenterPointPoi();
        } else if (v.getId() == R.id.button1) {// 清除
            clearOverlay();
        } else if (v.getId() == R.id.button2) {// 模式互转
            // changeCurrentMode clears everything first, so friend markers never carry over
            // between modes.
            currentMode = !currentMode;
            changeCurrentMode(currentMode);
        }
    }

    /**
     * 移动中心点到坐标
     */
    private void moveCenter(LatLng center) {
        // 移动到中心
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition
                (new CameraPosition(center, 15, 0, 0)));
    }

    /**
     * 清除所有数据
     */
    private void clearOverlay() {
        // Returns the screen to its starting state: the drawer is hidden and closed, the shop list
        // emptied, map taps re-enabled, every marker removed and friend positions forgotten.
        this.drawer.setVisibility(View.GONE);
        this.drawer.close();
        list.clear();
        adapter.notifyDataSetChanged();
        mapClicked = true;
        aMap.clear();
        friendOverlay.clear();
        // 清除完了以后重新设置自己位置的样式
        aMap.setMyLocationStyle(myLocationStyle);
    }

    /**
     * Drawer list adapter over list; rows reuse convertView when given one and are filled by
     * getShopView, and getItemId is simply the position.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            try {
                return list.size();
            } catch (Exception e) {
                logger.e(e);
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Shop shop = list.get(position);
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(MapActivity.this).inflate(R.layout.map_shop_list_item,
                        null);
            }
            return getShopView(view, shop);
        }
    }

    /**
     * Fills a list row or the info-window view from a Shop. The photo and rating images load
     * through IImage with default drawables, and a null name or category goes through
     * Utils.nullToString. Returns the same view it was given.
     */
    private View getShopView(View convertView, Shop shop) {
        ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
        TextView textView = (TextView) convertView.findViewById(R.id.name);
        ImageView evaluate = (ImageView) convertView.findViewById(R.id.image1);
        TextView category = (TextView) convertView.findViewById(R.id.text1);
        IImage.displayImage(shop.getS_photo_url(), imageView, R.drawable.shop_default);
        textView.setText(Utils.nullToString(shop.getName()));
        IImage.displayImage(shop.getRating_s_img_url(), evaluate, R.drawable.raving_default);
        category.setText(Utils.nullToString(shop.getCategories()));
        return convertView;
    }

    /**
     * A row click centres on the shop, then looks for its marker among those on screen by Shop
     * equality. A match opens the info window and centres on the marker; no match shows a toast.
     * The drawer closes either way.
     */
    private AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
            Shop s = list.get(position);
            // Centre on the shop first: only markers on screen can be found.
            moveCenter(new LatLng(s.getLocation().getLatitudeE6() / 1E06, s.getLocation().getLongitudeE6() / 1E06));
            // 找到对应的marker
            List<Marker> temps = aMap.getMapScreenMarkers();
            Marker marker = null;
            for (Marker m : temps) {
                if (m.getObject() != null && m.getObject() instanceof Shop) {
                    if (((Shop) m.getObject()).equals(s)) {
                        marker = m;
                        break;
                    }
                }
            }
            if (marker != null) {
                marker.showInfoWindow();
                moveCenter(marker.getPosition());
            } else {
                Utils.showToast("没有在地图上找到相应的商铺");
            }
            if (drawer != null) {
                drawer.close();
            }
        }
    };

    /**
     * 模式的切换
     */
    private void changeCurrentMode(boolean flag) {
        // 清除overlay
        clearOverlay();
        // Friend mode tints the mode button and shows the centre button; leaving friend mode
        // restores white text and hides it again.
        if (currentMode) {
            button.setTextColor(Color.rgb(6, 255, 233));
            findViewById(R.id.button).setVisibility(View.VISIBLE);
            Utils.showToast("请在地图上选择好友的位置");
        } else {
            button.setTextColor(Color.WHITE);
            findViewById(R.id.button).setVisibility(View.GONE);
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // Updates start only when no proxy exists, so a second activate without deactivate just
        // replaces the listener.
        mListener = listener;
        if (mAMapLocationManager == null) {
            mAMapLocationManager = LocationManagerProxy.getInstance(this);
            // 每5秒或移动10米请求一次定位
            mAMapLocationManager.setGpsEnable(true);
            mAMapLocationManager.requestLocationUpdates("lbs", 5000, 10,
                    this);
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Also called from onPause. It unregisters this activity, destroys the proxy and nulls it,
        // so the next activate builds a new one.
        mListener = null;
        if (mAMapLocationManager != null) {
            mAMapLocationManager.removeUpdates(MapActivity.this);
            mAMapLocationManager.destory();
        }
        mAMapLocationManager = null;
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation aLocation) {
        // Fixes that arrive after deactivate are dropped, since mListener is null then.
        if (mListener != null && aLocation != null) {
            mListener.onLocationChanged(aLocation);// 显示系统小蓝点
            // 处理方向问题
            float bearing = aMap.getCameraPosition().bearing;
            aMap.setMyLocationRotateAngle(bearing);// 设置方向箭头的位置

            // Only the first fix moves the camera; isFirst is never set back to true, so later
            // fixes leave the view where the user put it.
            if (isFirst) {
                isFirst = false;
                LatLng center = new LatLng(aLocation.getLatitude(), aLocation
                        .getLongitude());
                moveCenter(center);
            }
        }
    }

    /**
     * Only the AMapLocation overload does any work; the plain Location and provider callbacks are
     * empty.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * marker的点击事件
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only shop markers open an info window and close the drawer. Returning true consumes
        // every click, so centre and friend markers show nothing.
        if (marker.getObject() != null && marker.getObject() instanceof Shop) {
            marker.showInfoWindow();
            drawer.close();
        }
        return true;
    }

    /**
     * Both info-window hooks return the same shared view, filled by showInfoWindow.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return showInfoWindow(marker);

    }

    /**
     * 显示选中后的一些窗口
     */
    private View showInfoWindow(Marker marker) {
        // A marker without a Shop object makes the cast or getShopView throw; the error is logged
        // and null is returned.
        try {
            return getShopView(view, (Shop) marker.getObject());
        } catch (Exception e) {
            logger.e(e);
        }
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return showInfoWindow(marker);
    }
}
