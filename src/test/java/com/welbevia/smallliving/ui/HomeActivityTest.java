/*
 * Checks that the launcher intent for this package resolves to HomeActivity alone, that the text1,
 * text2 and text4 entries start the map, deal list and setup screens, and that text3 opens a
 * dialog instead.
 */
package com.welbevia.smallliving.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.welbevia.smallliving.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void launcherStartsHomeAndEachEntryLeadsWhereItSends() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        // Exactly one launcher activity may exist in the package.
        assertEquals(1, found.size());
        assertEquals(HomeActivity.class.getName(), found.get(0).activityInfo.name);

        Activity home = Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
        assertStarts(home, R.id.text1, MapActivity.class);
        assertStarts(home, R.id.text2, DealListActivity.class);
        assertStarts(home, R.id.text4, SetupActivity.class);

        home.findViewById(R.id.text3).performClick();
        Dialog ecom = ShadowDialog.getLatestDialog();
        assertTrue(ecom != null && ecom.isShowing());
    }

    private static void assertStarts(Activity home, int entry, Class<?> screen) {
        home.findViewById(entry).performClick();
        // Takes the next started intent off the shadow's queue, so each call checks only what its
        // own click started.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }
}
