/*
 * Checks OfflineResovler's save, saveList and query on the test application, and that
 * MyContentProvider throws for a URI whose path it does not know.
 */
package com.welbevia.smallliving.cache;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.welbevia.smallliving.ui.OfflineListActivity.OfflineBean;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OfflineResovlerTest {

    @Test
    public void savingACityAgainReplacesItsRowAndSaveListStoresAList() {
        OfflineResovler r = new OfflineResovler(RuntimeEnvironment.getApplication());
        r.save(bean("010", "北京", 0, 30));
        // Same city code with a new status and progress: query must return one row, so rows are
        // keyed by the code.
        r.save(bean("010", "北京", 3, 60));
        List<OfflineBean> got = r.query();
        assertEquals(1, got.size());
        assertSaved(got, "010", "北京", 3, 60);

        // The list holds a null; saveList must get past it, and the 010 row is replaced again.
        r.saveList(Arrays.asList(bean("021", "上海", 0, 10), null, bean("010", "北京", 0, 90)));
        got = r.query();
        assertEquals(2, got.size());
        assertSaved(got, "021", "上海", 0, 10);
        assertSaved(got, "010", "北京", 0, 90);
    }

    @Test(expected = IllegalArgumentException.class)
    public void providerRefusesAnUnknownUri() {
        RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://" + MyContentProvider.getAuthority() + "/other"), null, null, null, null);
    }

    private static OfflineBean bean(String code, String name, int status, long current) {
        OfflineBean b = new OfflineBean();
        b.cityCode = code;
        b.cityName = name;
        b.status = status;
        b.current = current;
        return b;
    }

    private static void assertSaved(List<OfflineBean> got, String code, String name, int status, long current) {
        // Looks a bean up by code alone, with a null name and zero values, so this relies on
        // OfflineBean equality comparing only the city code; otherwise indexOf gives -1 and get
        // throws.
        OfflineBean b = got.get(got.indexOf(bean(code, null, 0, 0)));
        assertEquals(name, b.cityName);
        assertEquals(status, b.status);
        assertEquals(current, b.current);
    }
}
