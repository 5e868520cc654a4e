/*
 * Keeps a local SQLite table of cached monitor events: open() gets a writable database,
 * insertRecord adds rows, queryRecords reads the newest rows after a timestamp, and the delete
 * methods trim the table by uuid, age or row count. Each data method first checks that open()
 * succeeded and that the database is still open and writable. If not, it returns silently, or
 * returns an empty list for queries. SQL errors in open and the deletes are logged as warnings
 * instead of thrown.
 */
package com.dalveren.sszrtc.monitor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalveren.sszrtc.utils.LogUtils2;

import java.util.ArrayList;
import java.util.List;

public final class MonitorDatabaseHelper extends SQLiteOpenHelper {

  /**
   * Schema version passed to SQLiteOpenHelper; onUpgrade runs only when this rises above the
   * version stored in the file.
   */
  private static final int VERSION = 1;

  /**
   * Null until open() succeeds and reset to null by close(); isWritable tests it before every read
   * or write.
   */
  private SQLiteDatabase db;

  public MonitorDatabaseHelper(Context context) {
    super(context, "sszrtc", null, VERSION);
  }

  private boolean isWritable() {
    return (db != null) && db.isOpen() && !db.isReadOnly();
  }

  @Override
  public void close() {
    LogUtils2.info("DatabaseHelper", "close");
    // super.close() closes the database that getWritableDatabase opened; clearing db afterwards
    // turns every later data call into a no-op until open() runs again.
    super.close();
    db = null;
  }

  public void deleteByUuid(String uuid) {
    if (!isWritable()) {
      return;
    }
    try {
      // uuid is bound as an argument rather than concatenated into the statement
      db.execSQL("DELETE FROM monitor WHERE uuid = ?;", new Object[]{uuid});
    } catch (SQLException e) {
      LogUtils2.warn("DatabaseHelper", "delete", e);
    }
  }

  public void deleteExceeding(long exceedCount) {
    if (!isWritable()) {
      return;
    }
    try {
      // Keeps only the exceedCount rows with the latest timestamps. With 5 rows and exceedCount 3,
      // the 2 oldest are removed; with exceedCount 0, every row goes.
      db.execSQL(MonitorSql.buildDeleteExceedSql(exceedCount));
    } catch (SQLException e) {
      LogUtils2.warn("DatabaseHelper", "deleteExceed", e);
    }
  }

  public void deleteExpired(long expiredTimestamp) {
    if (!isWritable()) {
      return;
    }
    try {
      // Removes rows strictly older than expiredTimestamp; a row stamped exactly at it is kept.
      db.execSQL(MonitorSql.buildDeleteExpiredSql(expiredTimestamp));
    } catch (SQLException e) {
      LogUtils2.warn("DatabaseHelper", "deleteExpired", e);
    }
  }

  public List<CachedEvent> queryRecords(long timing, long recordCount) {
    List<CachedEvent> events = new ArrayList<>();
    if (!isWritable()) {
      return events;
    }
    String[] columns = new String[]{"uuid", "room_id", "type",
        "method", "data", "timestamp"};
    // Selects rows stamped strictly after timing, newest first, at most recordCount of them. For
    // rows stamped 900, 1000, 1100 and 1200, with timing 1000 and recordCount 1, only the 1200 row
    // comes back.
    String selection = "timestamp > " + timing;
    String orderBy = "timestamp DESC";
    Cursor cursor = db
        .query("monitor", columns, selection, null, null, null, orderBy,
            String.valueOf(recordCount));
    if (cursor == null) {
      return events;
    }
    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
      // Column indexes follow the order of the columns array above.
      String uuid = cursor.getString(0);
      String roomId = cursor.getString(1);
      String type = cursor.getString(2);
      String method = cursor.getString(3);
      String data = cursor.getString(4);
      long timestamp = cursor.getLong(5);
      CachedEvent event = new CachedEvent(uuid, roomId, type, method, data, timestamp);
      events.add(event);
    }
    cursor.close();
    return events;
  }

  public void insertRecord(CachedEvent event) {
    if (!isWritable()) {
      return;
    }
    ContentValues contentValues = new ContentValues();
    contentValues.put("uuid", event.getUuid());
    contentValues.put("room_id", event.getRoomId());
    contentValues.put("type", event.getType());
    contentValues.put("method", event.getMethod());
    contentValues.put("data", event.getData());
    contentValues.put("timestamp", Long.valueOf(event.getTimestamp()));
    // SQLiteDatabase.insert returns -1 instead of throwing when a constraint fails, such as a
    // repeated uuid primary key or a null in a NOT NULL column.
    db.insert("monitor", null, contentValues);
  }

  public void open() {
    LogUtils2.info("DatabaseHelper", "open");
    // Closing first drops any earlier handle before a new one is taken; if getWritableDatabase
    // then throws, db stays null and the helper behaves as closed.
    close();
    try {
      db = getWritableDatabase();
    } catch (SQLException e) {
      LogUtils2.warn("DatabaseHelper", "open", e);
    }
  }

  @Override
  public void onCreate(SQLiteDatabase would) {
    // Runs once, when the database file is first created.
    would.execSQL(MonitorSql.buildCreateTableSql());
  }

  @Override
  public void onUpgrade(SQLiteDatabase would, int old, int latest) {
    // Only logs the two versions; the existing table is left unchanged.
    LogUtils2.info("DatabaseHelper", "onUpgrade, oldVersion: " + old + ", newVersion: " + latest);
  }
}
