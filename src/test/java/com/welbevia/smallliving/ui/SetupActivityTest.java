/*
 * Robolectric tests of the settings screen. The first reaches it the way the home screen does, by
 * replaying the intent a home-screen click recorded, then checks the version label, that two rows
 * start other screens, that two rows show titled dialogs, and that back finishes the screen; the
 * second checks the toast that follows tapping update.
 */
package com.welbevia.smallliving.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.umeng.update.UmengUpdateAgent;
import com.welbevia.smallliving.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest {

    @Test
    public void settingsFromHomeShowTheVersionAndOpenEachRow() {
        // getNextStartedActivity removes and returns the intent the click recorded, so
        // SetupActivity is built with exactly what HomeActivity would have started.
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.text4).performClick();
        Activity setup = Robolectric.buildActivity(SetupActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("版本 1.0.0", ((TextView) setup.findViewById(R.id.version)).getText().toString());
        assertStarts(setup, R.id.setup, FavourListActivity.class);
        assertStarts(setup, R.id.offline, OfflineListActivity.class);
        assertDialog(setup, R.id.feedback, "意见反馈");
        assertDialog(setup, R.id.more, "更多应用");
        setup.findViewById(R.id.back).performClick();
        assertTrue(setup.isFinishing());
    }

    @Test
    public void updateAnswersTheListenerSetAfterTheCall() {
        // The agent's listener is static and outlives a single test, so it is reset here and the
        // toast has to come from what the screen sets during the click.
        UmengUpdateAgent.setUpdateListener(null);
        Activity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
        setup.findViewById(R.id.update).performClick();
        // Runs the tasks waiting on the main looper; without this a result posted there would not
        // yet have produced the toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("没有更新", ShadowToast.getTextOfLatestToast());
    }

    private static void assertStarts(Activity a, int row, Class<?> screen) {
        a.findViewById(row).performClick();
        assertEquals(screen.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    private static void assertDialog(Activity a, int row, String title) {
        a.findViewById(row).performClick();
        assertEquals(title, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
