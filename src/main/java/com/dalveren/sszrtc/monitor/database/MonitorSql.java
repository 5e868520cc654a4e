/*
 * Static builders for the monitor table's SQL text; each argument is concatenated directly into
 * the returned string.
 */
package com.dalveren.sszrtc.monitor.database;

public final class MonitorSql {

  public static String buildDeleteExceedSql(long exceedCount) {
    // The subquery picks the exceedCount newest uuids by timestamp, and every row outside that set
    // is deleted.
    return "DELETE FROM monitor WHERE "
        + "uuid NOT IN (SELECT "
        + "uuid FROM monitor ORDER BY timestamp"
        + " DESC LIMIT " + exceedCount + ");";
  }

  public static String buildDeleteExpiredSql(long expiredTimestamp) {
    return "DELETE FROM monitor WHERE timestamp < "
        + expiredTimestamp + ";";
  }

  public static String buildDeleteByUuidSql(String uuid) {
    return "DELETE FROM monitor WHERE uuid"
        + " = \"" + uuid + "\";";
  }

  public static String buildCreateTableSql() {
    // uuid is the primary key and every column is NOT NULL.
    return "CREATE TABLE monitor ("
        + "uuid TEXT PRIMARY KEY NOT NULL, "
        + "room_id TEXT NOT NULL, "
        + "type TEXT NOT NULL, "
        + "method TEXT NOT NULL, "
        + "data TEXT NOT NULL, "
        + "timestamp INTEGER NOT NULL);";
  }
}
