/*
 * Drives the offline map list. Tapping a row starts that city's download and pauses the one
 * already running, progress goes into a per-city .dat file, and a new activity shows the same
 * progress. Pausing the activity stops the writing. Without mounted storage the files go to the
 * app's files directory; with it, to judian/map on external storage.
 */
package com.welbevia.smallliving.ui;

import static com.welbevia.smallliving.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welbevia.smallliving.R;
import com.welbevia.smallliving.ui.OfflineListActivity.OfflineBean;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class OfflineListActivityTest {
    private ListView list;

    @Test
    public void offlineRowDownloadsOneCityAtATimeAndKeepsProgress() throws Exception {
        Activity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
        setup.findViewById(R.id.offline).performClick();
        ActivityController<OfflineListActivity> c = Robolectric.buildActivity(
                OfflineListActivity.class, shadowOf(setup).getNextStartedActivity()).setup();
        open(c.get());
        File dir = c.get().getFilesDir();
        for (int i = 0; i < 4; i++) {
            // Every city starts paused.
            assertEquals("暂停", status(i));
        }
        tap(0);
        downloading(0);
        // Starting a second city pauses the first at once; its file size then stays frozen while
        // the second completes.
        tap(1);
        long bj = new File(dir, "010.dat").length();
        assertEquals("暂停", status(0));
        waitFor(() -> "完成".equals(status(1)));
        // A finished row hides its tap layout; the whole city file is 96000 bytes.
        assertEquals(View.INVISIBLE, row(1).findViewById(R.id.layout).getVisibility());
        assertEquals(96000, new File(dir, "021.dat").length());
        assertEquals("暂停", status(0));
        assertEquals(bj, new File(dir, "010.dat").length());

        tap(2);
        downloading(2);
        // Pausing the activity stops the running download: the file size does not change over the
        // next 100 ms.
        c.pause();
        long gz = new File(dir, "020.dat").length();
        Thread.sleep(100);
        assertEquals(gz, new File(dir, "020.dat").length());
        // Progress shown just before leaving, to compare with what a new activity reads back.
        long[] shown = new long[4];
        for (int i = 0; i < 4; i++) {
            shown[i] = bean(i).current;
        }
        c.stop().destroy();

        open(Robolectric.buildActivity(OfflineListActivity.class).setup().get());
        for (int i = 0; i < 4; i++) {
            assertEquals("暂停", status(i));
            assertEquals(shown[i], bean(i).current);
        }
        // Partly done, done at 100, partly done, and never started.
        assertTrue(shown[0] > 0 && shown[1] == 100 && shown[2] > 0 && shown[3] == 0);
    }

    @Test
    public void mountedStorageGetsTheJudianMapFolder() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        open(Robolectric.buildActivity(OfflineListActivity.class).setup().get());
        tap(3);
        waitFor(() -> "完成".equals(status(3)));
        assertEquals(40000, new File(Environment.getExternalStorageDirectory(), "judian/map/0755.dat").length());
    }

    private void open(Activity a) {
        list = (ListView) a.findViewById(R.id.listView);
        // Waits until all four cities are listed.
        waitFor(() -> list.getAdapter().getCount() == 4);
    }

    // Runs the reports one at a time, so a row is seen while its city downloads.
    private void downloading(int i) throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Polls every 5 ms for up to 15 s, running at most one main-looper task per turn.
        for (long end = System.currentTimeMillis() + 15000; !"正在下载".equals(status(i)); Thread.sleep(5)) {
            assertTrue(System.currentTimeMillis() < end);
            if (!main.isIdle()) {
                main.runOneTask();
            }
        }
    }

    private OfflineBean bean(int i) {
        return (OfflineBean) list.getAdapter().getItem(i);
    }

    private View row(int i) {
        // Makes the shadow ListView create its child rows so getChildAt returns a current row.
        shadowOf(list).populateItems();
        return list.getChildAt(i);
    }

    private String status(int i) {
        return ((TextView) row(i).findViewById(R.id.text1)).getText().toString();
    }

    private void tap(int i) {
        // The click goes to the row's inner layout, not to the row itself.
        row(i).findViewById(R.id.layout).performClick();
    }
}
