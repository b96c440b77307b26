/*
 * Serves one SQLite database through Android's ContentProvider interface, with each table reached
 * by a URI whose path is the table name. onCreate fills three static lookups: create SQL by table
 * name, table name by match code, and the URI pattern. It then builds the DatabaseHelper, so it
 * has to run before any query or write. Each query, insert, update and delete resolves its table
 * through getType, and each write notifies observers afterwards. DatabaseHelper runs the
 * registered create statements on a new database and, when the version rises, drops and recreates
 * every registered table.
 */
package com.welbevia.smallliving.cache;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.welbevia.smallliving.util.logger;

import java.util.HashMap;
import java.util.Map;

public class MyContentProvider extends ContentProvider {

    private DatabaseHelper dbHelper;

    /**
     * 权限名称
     */
    public static String getAuthority() {
        // OfflineResovler builds its content URI and its batch calls from this value, so it has to
        // equal the authority the provider is registered under.
        return "com.welbevia.smallliving.db";
    }

    /**
     * 数据库名称
     */
    public String getDBName() {
        return "user.db";
    }

    /**
     * 数据库版本
     */
    public int getDBVersion() {
        return 1;
    }

    // Provide a mechanism to identify all the incoming uri patterns.
    private static UriMatcher uriMatcher = new UriMatcher(
            UriMatcher.NO_MATCH);
    // table name - sql
    private static HashMap<String, String> name2sqls = new HashMap<String, String>();
    // table no - name
    private static HashMap<Integer, String> no2names = new HashMap<Integer, String>();

    public boolean onCreate() {
        /**
         * 数据库创建，添加多少表，就再添加相应的代码，该方法在主线程中执行
         **/
        int no = 1;
        // To add a table, repeat these three steps with the next code. Codes start at 1, so
        // UriMatcher.NO_MATCH (-1) never maps to a table name.
        name2sqls.put(OfflineResovler.TB_NAME, OfflineResovler.SQL_NAME.toString());
        no2names.put(no, OfflineResovler.TB_NAME);
        uriMatcher.addURI(getAuthority(),
                OfflineResovler.TB_NAME, no++);

        dbHelper = new DatabaseHelper(getContext(), getDBName(),
                null, getDBVersion(), name2sqls);
        return (dbHelper == null) ? false : true;
    }

    @Override
    public String getType(Uri uri) {
        // An unmatched URI gives NO_MATCH, which has no entry, so the exception follows. Callers
        // get back the table name, not a MIME type.
        String tableName = no2names.get(uriMatcher.match(uri));
        if (tableName == null) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return tableName;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String tableName = getType(uri);

        // selectionArgs carry groupBy and having, not selection arguments
        String groupBy = null;
        String having = null;
        if (selectionArgs != null) {
            int len = selectionArgs.length;
            if (len > 0) {
                groupBy = selectionArgs[0];
                if (len > 1) {
                    having = selectionArgs[1];
                }
            }
        }

        // selectionArgs never reach SQLite, so any values must be written into selection itself.
        // There is no try block here, so an unknown URI throws to the caller.
        Cursor c = db.query(tableName, projection, selection, null,
                groupBy, having, sortOrder);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        try {
            Uri result = uri;
            long id = -1;
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String tableName = getType(uri);

            try {
                // With CONFLICT_REPLACE, a row whose _id already exists is replaced. The result is
                // SQLite's rowid, not the text _id, and is -1 on failure.
                id = db.insertWithOnConflict(tableName, null, values,
                        SQLiteDatabase.CONFLICT_REPLACE);
            } catch (SQLiteConstraintException scex) {
                logger.e(scex);
            }

            if (id != -1) {
                // For example, a row stored with rowid 7 gives .../offline/7, which is both
                // returned and notified.
                result = ContentUris.withAppendedId(uri, id);
                getContext().getContentResolver().notifyChange(result, null);
            }
            return result;
        } catch (Exception e) {
            // Reached for an unknown URI or a database that cannot be opened; the input URI comes
            // back just as it does after a failed insert.
            logger.e(e);
        }
        return uri;
    }

    @Override
    public int delete(Uri uri, String whereClause, String[] whereArgs) {
        int count = 0;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String tableName = getType(uri);
            count = db.delete(tableName, whereClause, whereArgs);

            if (count != -1) {
                getContext().getContentResolver().notifyChange(uri, null);
            }

        } catch (Exception ex) {
            // Any exception, an unknown URI included, is logged and reported as zero rows.
            logger.e(ex);
            count = 0;
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String whereClause,
                      String[] whereArgs) {
        int count = 0;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String tableName = getType(uri);
            count = db.update(tableName, values, whereClause, whereArgs);

            if (count != -1) {
                getContext().getContentResolver().notifyChange(uri, null);
            }

        } catch (Exception ex) {
            logger.e(ex);
            count = 0;
        }
        return count;
    }

    /**
     * Non-static, so it can call the provider's preUpgrade and overUpgrade hooks; sqls is the
     * shared name2sqls map.
     */
    private class DatabaseHelper extends SQLiteOpenHelper {

        private Map<String, String> sqls;

        public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                              int version, Map<String, String> sqls) {
            super(context, name, null, version);
            this.sqls = sqls;
        }

        public void onCreate(SQLiteDatabase db) {
            vCreate(db, true);
        }

        private void vCreate(SQLiteDatabase db, boolean isCreate) {
            logger.d("------database---------onCreate----------");
            if (sqls != null && sqls.size() > 0) {

                // When creating, every statement runs. When upgrading, preUpgrade is asked first,
                // with the create statement as its argument.
                for (String sql : sqls.values()) {
                    if (isCreate) {
                        db.execSQL(sql);
                    } else if (preUpgrade(db, sql)) {
                        db.execSQL(sql);
                    }
                }
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            logger.d("------database---------onUpgrade----------" + oldVersion
                    + " / " + newVersion);
            // An equal or lower version does nothing. Otherwise every registered table loses its
            // rows: each is dropped if preUpgrade allows it, then recreated, then overUpgrade
            // runs.
            if (newVersion > oldVersion) {
                if (sqls != null && sqls.size() > 0) {
                    for (String table : sqls.keySet()) {
                        if (preUpgrade(db, table)) {
                            db.execSQL("DROP TABLE IF EXISTS  " + table);
                        }
                    }
                }

                vCreate(db, false);
                overUpgrade(db);
            }

        }
    }

    /*
     * 数据库更新前，是否有需要判断旧数据。删除，转换
     */
    protected boolean preUpgrade(SQLiteDatabase db, String table) {
        return true;
    }

    /*
     * 数据库更新后
     */
    protected void overUpgrade(SQLiteDatabase db) {

    }
}
