/*
 * Copies a ready-made SQLite database of units from the app's assets into the app's databases
 * directory, then answers lookups on its "unit" table, which ties each UNIT_ID to a PARENTID and a
 * DEPNAME. copyDBFile has to run before any query. Each query opens the file with
 * openOrCreateDatabase, so a missing file would be created empty and without the table. Once that
 * empty file exists, later copies would be skipped. Each query opens and closes its own
 * connection, so no handle is kept between calls.
 */
package com.almera.tools.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DBManager {

    private static final String TABLE_NAME_UNIT = "unit";
    private static final String DB_NAME = "unit5-1.db"; //保存的数据库文件名
    private static final String OLDDB_NAME = "unit5.db"; //之前保存的数据库文件名
    private static final String ASSETS_NAME = "unit5-1.db"; //原始存放的数据库文件名
    private String DB_PATH;//在手机里存放数据库的位置
    /**
     * Copy chunk size in bytes; only the number of reads depends on it, not the copied bytes.
     */
    private static final int BUFFER_SIZE = 1024;
    private Context mContext;

    public DBManager(Context context) {
        this.mContext = context;
        String packageName = context.getPackageName();//得到包名

        // On a device whose data directory is /data, this yields /data/data/<package>/databases/,
        // ending in a separator so file names can be appended directly.
        DB_PATH = File.separator + "data"
                + Environment.getDataDirectory().getAbsolutePath() + File.separator
                + packageName + File.separator + "databases" + File.separator;
    }

    /**
     * @Description: 判断是否需要拷贝到手机内部存储区
     */
    public void copyDBFile() {

        // The directory is created first because FileOutputStream cannot create missing parent
        // directories.
        File state = new File(DB_PATH);
        if (!state.exists()) {
            state.mkdirs();
        }
        File file = new File(DB_PATH + DB_NAME);
        // The copy runs only when the target is absent, so an existing database is never
        // overwritten; new asset content only reaches a device under a new DB_NAME.
        if (!file.exists()) {
            try {
                InputStream is = mContext.getResources().getAssets().open(ASSETS_NAME);
                OutputStream os = new FileOutputStream(file);
                byte[] buffer = new byte[BUFFER_SIZE];
                int length = 0;
                // read returns -1 at end of stream, which ends the loop.
                while ((length = is.read(buffer, 0, buffer.length)) > 0) {
                    os.write(buffer, 0, length);
                }

                os.flush();
                os.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
                // A partial copy would pass the exists check on the next start.
                file.delete();
            }

            // The older file is removed whenever the new file was missing at the start, even if
            // the copy just failed.
            try {
                File oldFile = new File(DB_PATH + OLDDB_NAME);
                if (oldFile.exists()) {
                    oldFile.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getFirstParentid() {
        SQLiteDatabase db = null;

        db = SQLiteDatabase.openOrCreateDatabase(DB_PATH + DB_NAME, null);
        String result = "";
        // min() is an aggregate, so the query yields exactly one row and the loop reads it once.
        Cursor cursor = db.rawQuery("SELECT min(PARENTID) FROM " + TABLE_NAME_UNIT, null);
        while (cursor.moveToNext()) {
            result = cursor.getString(0);
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Returns the direct children of the given unit, in the order SQLite returns them, or an empty
     * list when it has none. The beans use the two-argument constructor, so their getParentid
     * returns "".
     */
    public List<UnitBean> getUnit(String unitid) {
        SQLiteDatabase db = null;

        db = SQLiteDatabase.openOrCreateDatabase(DB_PATH + DB_NAME, null);
        Cursor cursor = db.rawQuery("select UNIT_ID,DEPNAME from " + TABLE_NAME_UNIT + " where PARENTID=?", new String[]{String.valueOf(unitid)});
        List<UnitBean> result = new ArrayList<>();
        String unit_id, depname;
        while (cursor.moveToNext()) {
            unit_id = cursor.getString(0);
            depname = cursor.getString(1);
            result.add(new UnitBean(unit_id, depname));
        }
        cursor.close();
        db.close();
        return result;
    }

    public UnitBean getUnitInfo(String unit_id) {
        SQLiteDatabase db = null;

        db = SQLiteDatabase.openOrCreateDatabase(DB_PATH + DB_NAME, null);
        Cursor cursor = db.rawQuery("select DEPNAME from " + TABLE_NAME_UNIT + " where unit_id=?", new String[]{String.valueOf(unit_id)});
        // A unit id with no row gives an empty name.
        String depname = cursor.moveToFirst() ? cursor.getString(0) : "";
        cursor.close();
        db.close();
        return new UnitBean(unit_id, depname);
    }

    public int getUnitLayer() {
        SQLiteDatabase db = null;

        db = SQLiteDatabase.openOrCreateDatabase(DB_PATH + DB_NAME, null);
        int result = 0;
        // Counts distinct PARENTID lengths as the number of levels; for parent ids "01", "0101"
        // and "010101" the lengths 2, 4 and 6 form three groups, giving 3.
        Cursor cursor = db.rawQuery("SELECT count(*) FROM (SELECT PARENTID FROM " + TABLE_NAME_UNIT + " GROUP BY length(PARENTID))", null);
        while (cursor.moveToNext()) {
            result = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return result;
    }
}
