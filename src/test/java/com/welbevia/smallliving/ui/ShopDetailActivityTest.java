/*
 * Robolectric tests of the shop detail screen and the route map it opens, run against the local
 * API that TestSupport.startApi serves. shop() fetches shops near a fixed point and picks one by
 * name prefix, friend() places a friend due north of it, and open() builds the detail intent from
 * both; times(), chosen(), steps() and text() read the screens back as strings. Asynchronous
 * results are awaited with TestSupport.waitFor, and the nested Calendar provider keeps the rows
 * the screen writes when sharing.
 */
package com.welbevia.smallliving.ui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.core.GeoPoint;
import com.welbevia.smallliving.R;
import com.welbevia.smallliving.TestSupport;
import com.welbevia.smallliving.model.Friend;
import com.welbevia.smallliving.model.Shop;
import com.welbevia.smallliving.net.HttpBean;
import com.welbevia.smallliving.util.HttpParas;
import com.welbevia.smallliving.util.HttpUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopDetailActivityTest {

    @Test
    public void detailShowsShopDealsAndFriendTimesAndActs() {
        Shop s = shop("海底捞");
        // 30000 microdegrees is 0.03 degrees of latitude, about 3336 m, so this friend is roughly
        // 3.3 km north of the shop.
        ShopDetailActivity a = open(s, friend("我", s, 30000));
        ImageView photo = a.findViewById(R.id.imageView), rating = a.findViewById(R.id.image1);
        // A time cell reads "?" while its loading view shows; the screen is ready once no cell is
        // pending and loaded() accepts both images.
        TestSupport.waitFor(() -> times(a).indexOf("?") < 0 && loaded(photo) && loaded(rating));
        assertEquals("海底捞火锅(王府井店)|110|北京王府井大街88号", text(a, R.id.name) + "|" + text(a, R.id.price)
                + "|" + text(a, R.id.location));
        assertEquals(asList("5分钟", "46分钟", "11分钟"), times(a));
        LinearLayout deals = a.findViewById(R.id.deal);
        assertEquals(3, deals.getChildCount());
        assertEquals("海底捞四人套餐", ((TextView) deals.getChildAt(2)).getText().toString());
        deals.getChildAt(0).performClick();
        // assertStarted removes the next recorded intent, so each click is checked against the
        // intent it alone started.
        assertStarted(a, Intent.ACTION_VIEW, "http://dp.test/d/1001");
        a.findViewById(R.id.call).performClick();
        assertStarted(a, Intent.ACTION_CALL, "tel:010-65120001");
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void withoutShopItClosesAndEmptyBlocksHide() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class);
        // An intent without the shop extra: the screen finishes during setup and leaves an error
        // toast.
        assertTrue(Robolectric.buildActivity(ShopDetailActivity.class, i).setup().get().isFinishing());
        assertEquals("发生错误", ShadowToast.getTextOfLatestToast());
        ShopDetailActivity a = open(shop("庆丰包子铺"));
        // Opened with no friends, so nothing fills the friend block; for this shop the deal block
        // is hidden as well.
        assertEquals(View.GONE, a.findViewById(R.id.deal).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.distance).getVisibility());
    }

    @Test
    public void sharingPutsPickedTimeIntoTextAndCalendar() {
        // Registering the provider under the com.android.calendar authority makes the screen's
        // calendar queries and inserts reach cal.
        Calendar cal = Robolectric.setupContentProvider(Calendar.class, "com.android.calendar");
        Shop s = shop("海底捞");
        ShopDetailActivity a = open(s, friend("我", s, 30000));
        a.findViewById(R.id.share).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 is May and the shared text reads
        // 2031-05-17.
        date.updateDate(2031, 4, 17);
        date.getButton(DatePickerDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(19, 45);
        time.getButton(TimePickerDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.waitFor(() -> cal.rows.containsKey("reminders")); // written after the share panel shows
        AlertDialog share = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("我们约定于2031-05-17 19:45在：王府井大街88号相聚http://www.amap.com/?q=39.911998,116.402999"
                + "&name=" + Uri.encode("海底捞火锅(王府井店)") + "&dev=0", shadowOf(share).getMessage().toString());
        ContentValues event = cal.rows.get("events"), remind = cal.rows.get("reminders");
        // The event goes to calendar 7, the only row Calendar.query returns; dtstart formatted in
        // the default time zone gives back the picked date and time.
        assertEquals("聚会|7|2031-05-17 19:45", event.getAsString("title") + "|" + event.get("calendar_id") + "|"
                + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(event.getAsLong("dtstart"))));
        // event_id is 1 because Calendar.insert answers every insert with id 1 appended to the
        // table uri.
        assertEquals("1|120", remind.get("event_id") + "|" + remind.get("minutes"));
        share.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void sharingWithoutACalendarWritesNoEventAndDoesNotCrash() throws Exception {
        Calendar cal = Robolectric.setupContentProvider(Calendar.class, "com.android.calendar");
        // With none set, query returns an empty cursor, so the screen finds no calendar to write
        // to.
        cal.none = true;
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions from any thread, including the one doing the calendar work, are collected
        // instead of ending the run; finally restores the old handler for later tests.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            Shop s = shop("海底捞");
            ShopDetailActivity a = open(s, friend("我", s, 30000));
            a.findViewById(R.id.share).performClick();
            ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DatePickerDialog.BUTTON_NEGATIVE).performClick();
            TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
            ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(TimePickerDialog.BUTTON_NEGATIVE).performClick();
            // caller is set inside query, so once it is non-null the calendar thread is known and
            // can be joined, for at most 5 seconds, before asserting.
            TestSupport.waitFor(() -> cal.caller != null);
            cal.caller.join(5000);
            assertEquals("[]", crashes.toString());
            assertTrue(cal.rows.isEmpty());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void routeMapOpensInBusModeAndQueriesEachModeOnce() {
        Shop s = shop("海底捞");
        ShopDetailActivity d = open(s, friend("我", s, 30000));
        d.findViewById(R.id.map).performClick();
        Activity a = Robolectric.buildActivity(RuoteMapActivity.class, shadowOf(d).getNextStartedActivity())
                .setup().get();
        View loading = a.findViewById(R.id.loading);
        // chosen() gives one digit each for bus, drive and walk; "100" means the map opens with
        // bus selected.
        assertEquals("100", chosen(a));
        TestSupport.waitFor(() -> loading.getVisibility() == View.GONE);
        List<String> bus = asList("我的位置", "向南步行300米", "起点附近站乘坐替代公交1路经过4站到终点附近站下", "目的地");
        assertEquals(bus, steps(a));
        ListView list = a.findViewById(R.id.listView);
        // getView with a null convertView builds the last row fresh, so its icon can be checked
        // without laying out the list.
        View end = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals(R.drawable.des_location,
                shadowOf(end.findViewById(R.id.imageView).getBackground()).getCreatedFromResId());
        // A friend 55 m from the shop starts at the stop: the bus step has no walking part.
        d = open(s, friend("我", s, 500));
        d.findViewById(R.id.map).performClick();
        Activity near = Robolectric.buildActivity(RuoteMapActivity.class, shadowOf(d).getNextStartedActivity())
                .setup().get();
        TestSupport.waitFor(() -> near.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals(asList("我的位置", "起点附近站乘坐替代公交1路经过1站到终点附近站下", "目的地"), steps(near));
        // Index 0 of each table is padding so index k matches the loop. The clicks go drive, walk,
        // drive, bus: the loading view shows only for the first drive and walk (k < 3), while the
        // repeat drive and the return to bus appear without it. Drive and walk are checked at step
        // 1, bus at step 2, after its walking step; 3336 m matches the friend's 0.03-degree
        // offset.
        String[] modes = {"", "010", "001", "010", "100"};
        String[] shown = {"", "向南行驶3336米", "向南步行3336米", "向南行驶3336米", bus.get(2)};
        int[] buttons = {0, R.id.button2, R.id.button3, R.id.button2, R.id.button1};
        for (int k = 1; k < 5; k++) {
            a.findViewById(buttons[k]).performClick();
            assertEquals(modes[k], chosen(a));
            assertEquals(k < 3 ? View.VISIBLE : View.GONE, loading.getVisibility());
            TestSupport.waitFor(() -> loading.getVisibility() == View.GONE);
            assertEquals(shown[k], steps(a).get(k < 4 ? 1 : 2));
        }
    }

    @Test
    public void rowsFillDriveThenWalkThenBusOneAtATimeAndFailuresShowDash() {
        Shop s = shop("海底捞");
        // With the city blanked, every bus cell is expected to end as "-" and the route map's bus
        // query to fail with a server-error toast.
        s.setCity("");
        ShopDetailActivity d = open(s, friend("我", s, 0), friend("第1个朋友", s, 300000), friend("第2个朋友", s, 3600));
        // Rows fill in a fixed order, drive for every friend, then walk, then bus, so once a "?"
        // appears every later cell must still be "?"; this is asserted each time the condition
        // runs, and it returns true once nothing is pending.
        TestSupport.waitFor(() -> {
            List<String> t = times(d);
            int p = t.indexOf("?");
            assertTrue(t.toString(), p < 0 || t.subList(p, t.size()).stream().allMatch("?"::equals));
            return p < 0;
        });
        // Blocks of three for drive, walk and bus: the friend at the shop (offset 0) gets "-"
        // everywhere, the one about 33.4 km north gets drive and walk times, and the one about 400
        // m north only a walk time.
        assertEquals(asList("-", "55分钟", "-", "-", "7小时43分钟", "5分钟", "-", "-", "-"), times(d));
        d.findViewById(R.id.map).performClick();
        Activity a = Robolectric.buildActivity(RuoteMapActivity.class, shadowOf(d).getNextStartedActivity())
                .setup().get();
        TestSupport.waitFor(() -> "服务器出错，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        a.findViewById(R.id.button2).performClick();
        TestSupport.waitFor(() -> "没有找到结果".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Shop shop(String name) {
        TestSupport.startApi();
        HttpBean bean = new HttpBean();
        bean.setRequestUrl(HttpUtils.BASEURL + HttpUtils.find_businesses);
        bean.getParMap().put("latitude", "39.912");
        bean.getParMap().put("longitude", "116.403");
        bean.getParMap().put("radius", "5000");
        HttpUtils.excute(bean);
        for (Shop s : HttpParas.jsonToShops(bean.getResponseJson())) {
            if (s.getName().startsWith(name)) {
                return s;
            }
        }
        throw new AssertionError(name);
    }

    /** A friend as MapActivity makes one, dLatE6 microdegrees north of the shop. */
    private static Friend friend(String name, Shop s, int dLatE6) {
        Friend f = new Friend();
        f.setName(name);
        // Only latitude changes, so the route runs due south to the shop; 30000 microdegrees is
        // about 3336 m, the distance the drive and walk steps show in the route-map test.
        f.setPoint(new GeoPoint(s.getLocation().getLatitudeE6() + dLatE6, s.getLocation().getLongitudeE6()));
        return f;
    }

    /** The intent of MapActivity's info window. */
    private static ShopDetailActivity open(Shop s, Friend... friends) {
        // The friends are copied into an ArrayList and cast so putExtra takes its Serializable
        // overload.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class)
                .putExtra("extra_first", (Serializable) new ArrayList<>(asList(friends))).putExtra("extra_seconde", s);
        return Robolectric.buildActivity(ShopDetailActivity.class, i).setup().get();
    }

    /** The friend rows' times: drive of each friend, then walk, then bus; "?" while pending. */
    private static List<String> times(Activity a) {
        int[] ids = {R.id.drive_time, R.id.drive_loading, R.id.walk_time, R.id.walk_loading, R.id.bus_time,
            R.id.bus_loading};
        LinearLayout rows = a.findViewById(R.id.distance);
        List<String> out = new ArrayList<>();
        // ids pairs each mode's time view with its loading view; k steps over the pairs, so the
        // output is grouped by mode, then by friend row.
        for (int k = 0; k < 6; k += 2) {
            // Friend rows sit at the even child indexes; a cell reads "?" while its loading view
            // is visible, otherwise its time text.
            for (int i = 0; i < rows.getChildCount(); i += 2) {
                View r = rows.getChildAt(i);
                out.add(r.findViewById(ids[k + 1]).getVisibility() == View.VISIBLE ? "?" : text(r, ids[k]));
            }
        }
        return out;
    }

    /** Which of bus, drive, walk shows the chosen look (dot and background). */
    private static String chosen(Activity a) {
        int[] ids = {R.id.button1, R.id.bus_dot, R.id.button2, R.id.drive_dot, R.id.button3, R.id.walk_dot};
        String out = "";
        for (int k = 0; k < 6; k += 2) {
            boolean dot = a.findViewById(ids[k + 1]).getVisibility() == View.VISIBLE;
            boolean bg = shadowOf(a.findViewById(ids[k]).getBackground()).getCreatedFromResId() == R.drawable.route_bg_s;
            // A mode scores "1" only when dot and background both show it chosen, "0" when neither
            // does, and "?" when they disagree, which no expected string contains.
            out += dot && bg ? "1" : !dot && !bg ? "0" : "?";
        }
        return out;
    }

    private static List<String> steps(Activity a) {
        ListView list = a.findViewById(R.id.listView);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(text(list.getAdapter().getView(i, null, list), R.id.textView));
        }
        return out;
    }

    private static boolean loaded(ImageView v) {
        // An image counts as loaded once its bitmap is 8 px wide; the cast assumes the view holds
        // a BitmapDrawable.
        return ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() == 8;
    }

    private static String text(Object root, int id) {
        // Activity and View share no type declaring findViewById, so the root is taken as Object
        // and cast.
        View v = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static void assertStarted(Activity a, String action, String data) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(action + " " + data, i.getAction() + " " + i.getDataString());
    }

    /**
     * The host's calendar: one calendar, id 7, or none; keeps the last row written to each table and
     * refuses an event without a calendar.
     */
    public static class Calendar extends ContentProvider {
        /**
         * A concurrent map and volatile fields, because provider calls can come from a worker
         * thread while the test thread reads them; caller lets a test join that thread.
         */
        final Map<String, ContentValues> rows = new ConcurrentHashMap<>();
        volatile boolean none;
        volatile Thread caller;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            caller = Thread.currentThread();
            MatrixCursor c = new MatrixCursor(new String[] {"_id"});
            if (!none) {
                c.addRow(new Object[] {"7"});
            }
            return c;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // An event with an empty calendar_id is not stored and gets a null uri, which signals
            // a failed insert.
            if ("".equals(values.getAsString("calendar_id"))) {
                return null;
            }
            // Rows are keyed by table, such as "events" or "reminders"; a second insert into a
            // table replaces the first.
            rows.put(uri.getLastPathSegment(), values);
            // Every insert answers id 1, hence event_id 1 in the reminder row.
            return ContentUris.withAppendedId(uri, 1);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }
}
