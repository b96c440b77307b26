/*
 * Saves and reloads OfflineListActivity.OfflineBean records in the offline table of
 * MyContentProvider through a ContentResolver. Each bean becomes one row keyed by its cityCode.
 * Because the provider inserts with replace-on-conflict, saving a city code that is already stored
 * overwrites its row. saveList sends all inserts in one batch, save sends one insert, and query
 * reads every row back.
 */
package com.welbevia.smallliving.cache;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.welbevia.smallliving.ui.OfflineListActivity;
import com.welbevia.smallliving.util.logger;

import java.util.ArrayList;
import java.util.List;

public class OfflineResovler {
	private ContentResolver resolver = null;


	private static final String ID = "_id";
	public static final String TB_NAME = "offline";
	private static final String CURRENTSTATUS = "currentStatus";
	private static final String PROGRESS = "progress";
	private static final String CITYNAME = "cityName";
	public static final Uri CONTENT_URI = Uri.parse("content://" + MyContentProvider.getAuthority() + "/" + TB_NAME);

	/**
	 * IF NOT EXISTS makes the statement harmless when it runs against a table that is already
	 * there.
	 */
	public static final StringBuffer SQL_NAME = new StringBuffer().append("CREATE TABLE IF NOT EXISTS ").append(TB_NAME).append("( ").append(ID)
			.append(" text primary key, ").append(CURRENTSTATUS).append(" integer, ").append(CITYNAME)
			.append(" text, ").append(PROGRESS).append(" integer );");


	public OfflineResovler(Context cxt) {
		resolver = cxt.getContentResolver();
	}

	/**
	 * Fields map to columns as cityCode to _id, status to currentStatus, current to progress, and
	 * cityName to cityName; a null bean throws here.
	 */
	private static ContentValues offlinBeanToContentValues(OfflineListActivity.OfflineBean l) {

		ContentValues cv = new ContentValues();
		cv.put(ID, l.cityCode);
		cv.put(CURRENTSTATUS, l.status);
		cv.put(PROGRESS, l.current);
		cv.put(CITYNAME, l.cityName);
		return cv;

	}

	public void saveList(List<OfflineListActivity.OfflineBean> list) {
		if (list == null || list.isEmpty()) {
			return;
		}
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		for (OfflineListActivity.OfflineBean l : list) {
			// Null entries are skipped; a null or empty list returns before any resolver call.
			if (l != null) {
				ops.add(ContentProviderOperation.newInsert(CONTENT_URI).withValues(offlinBeanToContentValues(l)).build());
			}
		}
		try {
			resolver.applyBatch(MyContentProvider.getAuthority(), ops);
		} catch (Exception e) {
			logger.e(e);
		}
	}

	public void save(OfflineListActivity.OfflineBean l) {
		try {
			// Any failure, a null bean included, is only logged.
			resolver.insert(CONTENT_URI, offlinBeanToContentValues(l));
		} catch (Exception e) {
			logger.e(e);
		}
	}


	public List<OfflineListActivity.OfflineBean> query() {
		List<OfflineListActivity.OfflineBean> list = new ArrayList<OfflineListActivity.OfflineBean>();
		try {
			Cursor c = resolver.query(CONTENT_URI, new String[] { ID,CURRENTSTATUS,PROGRESS,CITYNAME }, null, null, null);
			// The column indexes below follow the projection order, so the two must change
			// together. A null cursor or any error is logged, and the rows read so far are
			// returned.
			if (c.getCount() > 0) {
				c.moveToFirst();
				for (int i = 0; i < c.getCount(); i++) {
					c.moveToPosition(i);
					OfflineListActivity.OfflineBean n = new OfflineListActivity.OfflineBean();
					n.cityCode = c.getString(0);
					n.status = c.getInt(1);
					n.current = c.getInt(2);
					n.cityName = c.getString(3);
					list.add(n);
				}
			}
			c.close();
		} catch (Exception e) {
			logger.e(e);
		}
		return list;
	}
}
