/*
 * Drives the deal list against the local Dianping server that TestSupport starts. Each test
 * reaches DealListActivity through the home screen's text2 entry and waits for the first page of
 * 20 deals. Tests then scroll, pick cities in the sliding drawer, and check rows, paging requests,
 * error toasts, picture loading and a request timeout, polling through TestSupport.waitFor, which
 * also runs the main looper so answers posted from worker threads reach the views.
 */
package com.welbevia.smallliving.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.welbevia.smallliving.R;
import com.welbevia.smallliving.TestSupport;
import com.welbevia.smallliving.net.HttpBean;
import com.welbevia.smallliving.util.HttpUtils;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DealListActivityTest {
    DealListActivity a;
    ListView list;

    @Before
    public void open() {
        TestSupport.startApi();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.text2).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        a = Robolectric.buildActivity(DealListActivity.class, next).setup().get();
        list = a.findViewById(R.id.listView);
        waitForDeals(20);
    }

    @Test
    public void dealListPagesPicksCityOpensDealAndCloses() {
        View row = list.getChildAt(0);
        // Row text joins name, deal price, list price and purchase count; the list price view must
        // also carry the strike-through flag.
        assertEquals("庆丰包子早餐 ¥15 ¥22 940人购买", text(row, R.id.name) + " " + text(row, R.id.deal_price)
                + " " + text(row, R.id.price) + " " + text(row, R.id.number));
        assertTrue((((TextView) row.findViewById(R.id.price)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // Scrolling to the last row loads page two: 20 plus 14 gives 34 rows.
        toEnd();
        waitForDeals(34);

        pickCity("上海");
        waitForDeals(8);
        assertEquals("小杨生煎四两", text(list.getChildAt(0), R.id.name));
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://dp.test/d/2004", view.getDataString());
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void pagingStopsOnTheShortLastPageAndStartsAgainForTheNextCity() {
        toEnd();
        waitForDeals(34);
        toEnd();
        pickCity("北京");
        waitForDeals(20);
        toEnd();
        waitForDeals(24);
        toEnd();
        pickCity("上海");
        waitForDeals(8);
        // Reads the page values back from the request logs under the smallliving tag: 1 and 2 for
        // the first city, nothing when scrolling past its short page of 14, 1 and 2 for 北京 (20
        // plus 4), nothing again, then 1 for 上海, whose 8 deals end paging at once.
        StringBuilder pages = new StringBuilder();
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("smallliving")) {
            if (i.msg.contains("key=page")) {
                pages.append(i.msg.replaceAll(".*value=", ""));
            }
        }
        assertEquals("12121", pages.toString());
    }

    @Test
    public void aCityWithAnAmpersandGetsItsDealAndAnErrorAnswerShowsItsMessage() {
        // An ampersand inside the city name must still reach the server as one value and find
        // exactly one deal.
        pickCity("港&澳");
        waitForDeals(1);
        assertEquals("港澳通用旅行卡", text(list.getChildAt(0), R.id.name));
        pickCity(""); // a deal without a city: the server misses the parameter
        TestSupport.waitFor(() -> "缺少参数: city".equals(ShadowToast.getTextOfLatestToast()));
        // After an error answer the loading view is hidden and the list emptied.
        assertEquals(View.GONE, a.findViewById(R.id.loading).getVisibility());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void aServerThatNeverAnswersTimesOut() throws Exception {
        // A bound socket that is never accepted: the connection opens but no answer comes, so only
        // a timeout inside excute can end the call within the 20 s join.
        try (ServerSocket stalled = new ServerSocket(0)) {
            HttpBean bean = new HttpBean();
            bean.setRequestUrl("http://localhost:" + stalled.getLocalPort() + HttpUtils.find_deals);
            Thread t = new Thread(() -> HttpUtils.excute(bean));
            t.start();
            t.join(20000);
            assertFalse(t.isAlive());
            assertNull(bean.getResponseJson());
        }
    }

    @Test
    public void pictureReplacesTheDefaultAndAFailedOneKeepsIt() {
        ImageView failed = picture(1), loaded = picture(0);
        // Drawables of one resource are separate objects sharing a constant state, so that is what
        // is compared.
        Object standard = a.getDrawable(R.drawable.shop_default).getConstantState();
        assertSame(standard, loaded.getDrawable().getConstantState());
        assertSame(standard, failed.getDrawable().getConstantState());
        // Row 0's picture becomes an 8 px wide bitmap; row 1's never loads, and its view keeps the
        // default.
        TestSupport.waitFor(() -> loaded.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) loaded.getDrawable()).getBitmap().getWidth() == 8);
        assertSame(standard, failed.getDrawable().getConstantState());
    }

    ImageView picture(int position) {
        return list.getAdapter().getView(position, null, list).findViewById(R.id.imageView);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    void waitForDeals(int count) {
        // Also waits until layout is done so getChildAt sees the new rows, and until the loading
        // view is gone.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == count && !list.isLayoutRequested()
                && a.findViewById(R.id.loading).getVisibility() == View.GONE);
    }

    void toEnd() {
        // Selecting the last position and waiting until it shows is what makes the activity ask
        // for the next page.
        int last = list.getAdapter().getCount() - 1;
        list.setSelection(last);
        TestSupport.waitFor(() -> list.getLastVisiblePosition() >= last);
    }

    void pickCity(String city) {
        SlidingDrawer drawer = a.findViewById(R.id.topPanel);
        drawer.open();
        ListView cities = a.findViewById(R.id.cityListView);
        // Four cities are expected; a name matching none of them clicks nothing, the drawer stays
        // open and the last assertion fails.
        TestSupport.waitFor(() -> cities.getAdapter().getCount() == 4);
        for (int i = 0; i < 4; i++) {
            if (city.equals(cities.getAdapter().getItem(i))) {
                cities.performItemClick(null, i, i);
            }
        }
        assertFalse(drawer.isOpened());
    }
}
