/*
 * Drives MapActivity and the favourites screen against the local Dianping server, with GPS fixes
 * simulated through the shadow LocationManager and taps sent as touch events on the map view. A
 * tap searches for shops around the tapped point, or in friend mode adds a friend marker; the mean
 * button then searches around the average of the own fix and the friends. Other tests check how
 * fixes move the camera, that the last fix outlives the activity, and the limits of five
 * favourites and ten friends.
 */
package com.welbevia.smallliving.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.core.GeoPoint;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.welbevia.smallliving.R;
import com.welbevia.smallliving.TestSupport;
import com.welbevia.smallliving.model.Friend;
import com.welbevia.smallliving.model.Shop;
import com.welbevia.smallliving.util.PreferUtils;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
    /**
     * Two fix points in degrees; each pair serves as a GPS fix and as the expected camera or
     * marker position.
     */
    private static final double LAT = 39.9088, LNG = 116.3975, SH_LAT = 31.2304, SH_LNG = 121.4737;
    private LocationManager lm;
    /**
     * Elapsed-realtime nanoseconds of the last simulated fix; fix advances it by 60 s each time.
     */
    private long time = 1;

    @Before
    public void setUp() {
        TestSupport.startApi();
        lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // PreferUtils is a static singleton: it outlives each test's app, so reset what it keeps.
        PreferUtils.getInstance().storeFavour("");
        // A stored point of 0,0 makes a new map open centred there, which the camera checks rely
        // on.
        PreferUtils.getInstance().storeLocation(new GeoPoint(0, 0));
    }

    @Test
    public void tapSearchesAroundThePointAndTheInfoWindowOpensTheShop() {
        MapActivity a = openMap().get();
        MapView map = a.findViewById(R.id.bmapView);
        tap(map, 0.5f, 0.5f); // around 0,0: no shop
        // An empty search shows the error_location toast.
        TestSupport.waitFor(() -> a.getString(R.string.error_location).equals(ShadowToast.getTextOfLatestToast()));
        a.findViewById(R.id.button1).performClick();
        fix(LAT, LNG);
        // The first fix moves the camera onto it, so the next centre tap lands on the fix itself.
        assertAt(LAT, LNG, map.getMap().getCameraPosition().target);
        ListView rows = search(a, 0.5f, 0.5f, 3);
        assertEquals(3, map.getMap().getMapScreenMarkers().size()); // the third shop lies off screen
        // The first marker is the search centre, placed at the tapped point.
        Marker center = map.getMap().getMapScreenMarkers().get(0);
        assertEquals("center", center.getTitle());
        assertAt(LAT, LNG, center.getPosition());
        assertEquals(View.VISIBLE, a.findViewById(R.id.slidingdrawer).getVisibility());
        View row = rows.getChildAt(0);
        assertEquals("火锅,川菜", text(row, R.id.text1));
        assertEquals("庆丰包子铺(西华门店)", text(rows.getChildAt(2), R.id.name));
        ImageView photo = row.findViewById(R.id.imageView), stars = row.findViewById(R.id.image1);
        TestSupport.waitFor(() -> photo.getDrawable().getIntrinsicWidth() == 8
                && stars.getDrawable().getIntrinsicWidth() == 8);

        // Clicking a row moves the camera to that shop and shows its info window.
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        assertAt(39.915, 116.39, map.getMap().getCameraPosition().target);
        Intent detail = tapInfo(a, "庆丰包子铺(西华门店)");
        assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("庆丰包子铺(西华门店)", ((Shop) detail.getSerializableExtra("extra_seconde")).getName());
        // Outside friend mode the list holds only the user, named 我, at the fix in E6 units:
        // 39.9088 becomes 39908800, with 1 of slack for rounding.
        List<Friend> friends = (List<Friend>) detail.getSerializableExtra("extra_first");
        assertEquals(1, friends.size());
        assertEquals("我", friends.get(0).getName());
        assertEquals(39908800, friends.get(0).getPoint().getLatitudeE6(), 1);
    }

    @Test
    public void friendModeSearchesAroundTheMeanOfMeAndTheFriends() {
        MapActivity a = openMap().get();
        AMap map = ((MapView) a.findViewById(R.id.bmapView)).getMap();
        fix(SH_LAT, SH_LNG);
        View mean = a.findViewById(R.id.button);
        // The mean button shows only in friend mode; entering that mode clears shops and markers.
        assertEquals(View.GONE, mean.getVisibility());
        ListView rows = search(a, 0.5f, 0.5f, 3);
        a.findViewById(R.id.button2).performClick();
        assertEquals(View.VISIBLE, mean.getVisibility());
        assertEquals(0, map.getMapScreenMarkers().size() + rows.getAdapter().getCount());
        // In friend mode taps add friend markers instead of searching.
        tap(a.findViewById(R.id.bmapView), 0.3f, 0.5f);
        tap(a.findViewById(R.id.bmapView), 0.6f, 0.4f);
        LatLng f1 = map.getMapScreenMarkers().get(0).getPosition(), f2 = map.getMapScreenMarkers().get(1).getPosition();
        mean.performClick();
        // Latitude and longitude are each averaged over three points: the own fix and both
        // friends.
        double lat = (SH_LAT + f1.latitude + f2.latitude) / 3, lng = (SH_LNG + f1.longitude + f2.longitude) / 3;
        assertAt(lat, lng, map.getMapScreenMarkers().get(2).getPosition());
        assertAt(lat, lng, map.getCameraPosition().target);
        shops(rows, 3);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        List<Friend> friends = (List<Friend>) tapInfo(a, "第一食品商店").getSerializableExtra("extra_first");
        assertEquals("我", friends.get(0).getName());
        // Friends follow the user in tap order, numbered from 1; E6 values are rounded, hence 1 of
        // slack.
        assertEquals("第2个朋友", friends.get(2).getName());
        assertEquals(Math.round(f2.longitude * 1e6), friends.get(2).getPoint().getLongitudeE6(), 1);

        // button1 clears friends, shops and markers and hides the drawer.
        a.findViewById(R.id.button1).performClick();
        assertEquals(0, map.getMapScreenMarkers().size() + rows.getAdapter().getCount());
        assertEquals(View.GONE, a.findViewById(R.id.slidingdrawer).getVisibility());
    }

    @Test
    public void firstFixCentresTheMapAndLeavingStoresTheLastFix() {
        ActivityController<MapActivity> c = openMap();
        AMap map = ((MapView) c.get().findViewById(R.id.bmapView)).getMap();
        // Nothing is fixed yet, so the camera shows the stored 0,0.
        assertAt(0, 0, map.getCameraPosition().target);
        fix(LAT, LNG);
        fix(SH_LAT, SH_LNG);
        // Only the first fix moves the camera; the second moves only the user's own location.
        assertAt(LAT, LNG, map.getCameraPosition().target);
        assertEquals(SH_LAT, map.getMyLocation().getLatitude(), 1e-9);
        c.pause().stop().destroy();
        // After destroy the activity no longer follows fixes, so the map keeps the last one.
        fix(0, 0);
        assertEquals(SH_LAT, map.getMyLocation().getLatitude(), 1e-9);
        MapActivity next = openMap().get();
        // A new map opens at the fix last seen before leaving, not at 0,0.
        assertAt(SH_LAT, SH_LNG, ((MapView) next.findViewById(R.id.bmapView)).getMap().getCameraPosition().target);
    }

    @Test
    public void chosenFavouritesAreSavedAndNarrowTheNextSearch() {
        Activity f = openFavours();
        ListView left = f.findViewById(R.id.leftList), right = f.findViewById(R.id.rightList);
        TestSupport.waitFor(() -> left.getChildCount() == 3);
        assertEquals("购物", text(left.getChildAt(2), R.id.textView));
        assertEquals("全部美食", text(right.getChildAt(0), R.id.textView));
        left.performItemClick(left.getChildAt(1), 1, 1);
        TestSupport.waitFor(() -> "全部休闲娱乐".equals(text(right.getChildAt(0), R.id.textView)));
        // Item 0 adds the whole category and item 1 one subcategory; the second click on item 1
        // adds nothing, leaving two chips.
        for (int i : new int[] {0, 1, 1}) {
            right.performItemClick(right.getChildAt(i), i, i);
        }
        LinearLayout ll = f.findViewById(R.id.ll);
        assertEquals(2, ll.getChildCount());
        assertEquals("休闲娱乐", text(ll.getChildAt(0), R.id.textView));
        // A chip's image removes that chip.
        ll.getChildAt(0).findViewById(R.id.imageView).performClick();
        assertEquals(1, ll.getChildCount());
        right.performItemClick(right.getChildAt(2), 2, 2);
        f.findViewById(R.id.button).performClick();
        assertTrue(f.isFinishing());
        // Chosen names are saved comma-joined in chip order.
        assertEquals("KTV,电影院", PreferUtils.getInstance().getFavour());

        MapActivity a = openMap().get();
        fix(LAT, LNG);
        // With favourites saved, the same search finds only the two matching shops.
        ListView rows = search(a, 0.5f, 0.5f, 2);
        assertEquals("首都电影院(西单店)", text(rows.getChildAt(0), R.id.name));
        assertEquals("麦颂KTV(东单店)", text(rows.getChildAt(1), R.id.name));
    }

    @Test
    public void atMostFiveFavourites() {
        PreferUtils.getInstance().storeFavour("火锅,川菜,KTV,电影院,超市");
        Activity f = openFavours();
        ListView right = f.findViewById(R.id.rightList);
        TestSupport.waitFor(() -> right.getChildCount() > 1);
        LinearLayout ll = f.findViewById(R.id.ll);
        assertEquals(5, ll.getChildCount());
        // A sixth choice is refused with a toast and the chips stay at five.
        right.performItemClick(right.getChildAt(0), 0, 0);
        assertEquals(5, ll.getChildCount());
        assertEquals("偏好不能超过5个", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void atMostTenFriendsAndClearForgetsThem() {
        MapActivity a = openMap().get();
        MapView mv = a.findViewById(R.id.bmapView);
        a.findViewById(R.id.button2).performClick();
        a.findViewById(R.id.button).performClick(); // before any fix
        assertEquals(a.getString(R.string.error_location), ShadowToast.getTextOfLatestToast());
        fix(LAT, LNG);
        for (int i = 0; i < 11; i++) {
            // Eleven taps on a grid four columns wide in 0.2 steps, rows at 0.2, 0.4 and 0.6: i =
            // 10 lands at 0.6, 0.6, and only ten markers are kept.
            tap(mv, 0.2f + 0.2f * (i % 4), 0.2f + 0.2f * (i / 4));
        }
        assertEquals(10, mv.getMap().getMapScreenMarkers().size());
        assertEquals("当前版本最多支持输入10个好友位置", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.button1).performClick();
        a.findViewById(R.id.button).performClick();
        // With the friends cleared, the mean is the own fix alone.
        assertAt(LAT, LNG, mv.getMap().getMapScreenMarkers().get(0).getPosition());
        shops(a.findViewById(R.id.listView), 3);
    }

    /**
     * Returns the controller rather than the activity, so a test can drive pause, stop and
     * destroy.
     */
    private static ActivityController<MapActivity> openMap() {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.text1).performClick();
        // Starts MapActivity with the intent the home screen's text1 entry sends.
        return Robolectric.buildActivity(MapActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    private static Activity openFavours() {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.text4).performClick();
        Activity setup = Robolectric.buildActivity(SetupActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        setup.findViewById(R.id.setup).performClick();
        // Reaches the favourites screen the way the user does: home, setup, then the setup entry.
        return Robolectric.buildActivity(FavourListActivity.class, shadowOf(setup).getNextStartedActivity()).setup().get();
    }

    private static ListView search(MapActivity a, float x, float y, int shops) {
        ListView rows = a.findViewById(R.id.listView);
        tap(a.findViewById(R.id.bmapView), x, y);
        shops(rows, shops);
        return rows;
    }

    private static void shops(ListView rows, int n) {
        // Waits for the adapter count, the same number of child rows and a finished layout, so
        // rows can be read through getChildAt.
        TestSupport.waitFor(() -> rows.getAdapter().getCount() == n && rows.getChildCount() == n && !rows.isLayoutRequested());
    }

    // The info window shows the shop above its marker; a tap on it opens the shop.
    private static Intent tapInfo(Activity a, String shop) {
        MapView map = a.findViewById(R.id.bmapView);
        // The info window is the map view's first child, placed by FrameLayout margins.
        View info = map.getChildAt(0);
        assertEquals(shop, text(info, R.id.name));
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) info.getLayoutParams();
        // Taps the window's centre: margin plus half its measured size.
        tapAt(map, lp.leftMargin + info.getMeasuredWidth() / 2f, lp.topMargin + info.getMeasuredHeight() / 2f);
        return shadowOf(a).getNextStartedActivity();
    }

    private void fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        // Each fix is 60 s newer than the last in elapsed time; time starts at 1 ns, so the first
        // fix is at 60 s plus 1 ns.
        l.setElapsedRealtimeNanos(time += 60_000_000_000L);
        shadowOf(lm).simulateLocation(l);
        // Runs the main looper so the location reaches the activity before the caller asserts.
        idle();
    }

    private static void tap(View map, float fx, float fy) {
        // Fractions of the view size: 0.5, 0.5 is the centre.
        tapAt(map, map.getWidth() * fx, map.getHeight() * fy);
    }

    private static void tapAt(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // A down and an up at one point, 50 ms apart, then an idle main looper so work the tap
        // posts has run.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void assertAt(double lat, double lng, LatLng p) {
        // 1e-5 degrees of slack on each axis.
        assertEquals(lat, p.latitude, 1e-5);
        assertEquals(lng, p.longitude, 1e-5);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
