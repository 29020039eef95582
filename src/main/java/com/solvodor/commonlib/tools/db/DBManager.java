/*
 * Installs a prebuilt SQLite database from the app's assets into its databases directory and reads
 * the unit table, whose rows tie a UNIT_ID to a PARENTID and a DEPNAME. copyDBFile must run first.
 * Each query opens the file by path and closes its cursor and the database before returning, so no
 * connection outlives a call.
 */
package com.solvodor.commonlib.tools.db;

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

  /**
   * Ends with a separator so file names can be appended. On a device whose data directory is /data
   * it becomes /data/data/<package>/databases/.
   */
  private String DB_PATH;
  private static final String ASSETS_NAME = "unit202309121709.db";
  private static final String OLDDB_NAME = "unit202301311759.db";
  /**
   * Changing this name makes copyDBFile find no target file, so it copies the asset afresh.
   */
  private static final String DB_NAME = "unit202309121709.db";

  private static final String TABLE_NAME_UNIT = "unit";
  private static final int BUFFER_SIZE = 1024;

  private Context mContext = null;

  public DBManager(Context context) {
    this.mContext = context;
    DB_PATH =
        File.separator
            + "data"
            + Environment.getDataDirectory().getAbsolutePath()
            + File.separator
            + context.getPackageName()
            + File.separator
            + "databases"
            + File.separator;
  }

  public void copyDBFile() {
    File dir = new File(DB_PATH);
    if (!dir.exists()) {
      dir.mkdirs();
    }
    // An existing file is never overwritten, so a newer asset under the same name is not picked
    // up.
    File file = new File(DB_PATH + DB_NAME);
    if (!file.exists()) {
      InputStream is = null;
      OutputStream os = null;
      try {
        is = mContext.getResources().getAssets().open(ASSETS_NAME);
        os = new FileOutputStream(file);
        byte[] buffer = new byte[BUFFER_SIZE];
        int length;
        // read returns -1 at end of stream, which ends the loop, and each pass writes only the
        // bytes actually read.
        while ((length = is.read(buffer, 0, buffer.length)) > 0) {
          os.write(buffer, 0, length);
        }
        os.flush();
        os.close();
        is.close();
      } catch (IOException e) {
        e.printStackTrace();
        // A partial copy would pass the exists check on the next start, so it goes, and the
        // streams are closed.
        try {
          if (is != null) is.close();
          if (os != null) os.close();
        } catch (IOException ignored) {
        }
        file.delete();
      }
      try {
        // Runs after the copy attempt, whether or not it succeeded, and only on a run that found
        // the target file missing.
        File oldfile = new File(DB_PATH + OLDDB_NAME);
        if (oldfile.exists()) {
          oldfile.delete();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public String getFirstParentid() {
    SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(DB_PATH + DB_NAME, null);
    // An aggregate query yields one row even on an empty table; there min is NULL, and getString
    // returns null rather than the empty default.
    Cursor cursor = db.rawQuery("SELECT min(PARENTID) FROM " + TABLE_NAME_UNIT, null);
    String parentid = "";
    while (cursor.moveToNext()) {
      parentid = cursor.getString(0);
    }
    cursor.close();
    db.close();
    return parentid;
  }

  public List<UnitBean> getUnit(String unitID) {
    SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(DB_PATH + DB_NAME, null);
    // A null unitID is bound by String.valueOf as the text "null", not as SQL NULL. An id with no
    // children gives an empty list.
    Cursor cursor =
        db.rawQuery(
            "select UNIT_ID,DEPNAME from "
                + TABLE_NAME_UNIT
                + " where PARENTID=?",
            new String[] {String.valueOf(unitID)});
    List<UnitBean> units = new ArrayList<>();
    while (cursor.moveToNext()) {
      String unit_id = cursor.getString(0);
      String depname = cursor.getString(1);

      UnitBean unit = new UnitBean(unit_id, depname);
      units.add(unit);
    }
    cursor.close();
    db.close();
    return units;
  }

  public UnitBean getUnitInfo(String unitID) {
    // Codes 45 and 15 are looked up as their first child units
    if("45".equals(unitID)){
      unitID = "4501";
    }else if("15".equals(unitID)){
      unitID = "1501";
    }
    SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(DB_PATH + DB_NAME, null);
    Cursor cursor =
        db.rawQuery(
            "select DEPNAME from " + TABLE_NAME_UNIT + " where unit_id=?",
            new String[] {String.valueOf(unitID)});
    // A unit id with no row gives an empty name.
    String depname = cursor.moveToFirst() ? cursor.getString(0) : "";
    cursor.close();
    db.close();
    // The bean carries the rewritten id, so getUnitInfo("45") returns a unit whose id is "4501".
    UnitBean unit = new UnitBean(unitID, depname);
    return unit;
  }

  public int getUnitLayer() {
    SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(DB_PATH + DB_NAME, null);
    // Counts the distinct lengths of PARENTID, so parent ids of lengths 2, 4 and 6 give 3 layers.
    // count(*) always returns one row.
    Cursor cursor =
        db.rawQuery(
            "SELECT count(*) FROM (SELECT PARENTID FROM unit GROUP BY length(PARENTID))", null);
    int layer = 0;
    while (cursor.moveToNext()) {
      layer = cursor.getInt(0);
    }
    cursor.close();
    db.close();
    return layer;
  }
}
