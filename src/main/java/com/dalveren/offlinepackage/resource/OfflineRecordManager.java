/*
 * Tracks two things per module name in concurrent maps: an operation record holding the last
 * change time and an expired flag, and the latest update-check result. restoreRecords merges
 * records saved in a JSON file into memory. The update methods change only memory, and
 * saveRecordsAsync writes the whole record map back 20 seconds later. This class never writes
 * check results to disk; it exposes them as a JSON object. A ten-minute window drives both
 * isSyncDue, measured from the last updateSyncTime, and isStale, measured from a module's last
 * change.
 */
package com.dalveren.offlinepackage.resource;

import android.text.TextUtils;

import com.ixtefen.android.appkit.thread.SafeRunnable;
import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.dalveren.offlinepackage.OfflinePackageManager;
import com.dalveren.offlinepackage.bean.OWACheckResultEntity;
import com.dalveren.offlinepackage.bean.OfflinePackageInfo;
import com.dalveren.offlinepackage.bean.OfflinePackageOptRecordEntity;
import com.dalveren.offlinepackage.core.OfflinePackagePaths;
import com.dalveren.offlinepackage.utils.JsonUtils;
import com.dalveren.offlinepackage.utils.file.FileUtils2;
import com.dalveren.offlinepackage.utils.file.RecordFileUtils;
import com.dalveren.sz.log.AppLog;

import java.util.concurrent.ConcurrentHashMap;

public class OfflineRecordManager {

  /**
   * volatile lets the double-checked locking in getInstance publish a fully built instance.
   */
  private static volatile OfflineRecordManager instance;

  private final ConcurrentHashMap<String, OfflinePackageOptRecordEntity> optRecords =
      new ConcurrentHashMap<>();

  private final ConcurrentHashMap<String, OWACheckResultEntity> checkResults =
      new ConcurrentHashMap<>();

  /**
   * Starts at 0, so isSyncDue is true until updateSyncTime is first called.
   */
  private long lastSyncTime;

  @SuppressWarnings("unchecked")
  private ConcurrentHashMap<String, OfflinePackageOptRecordEntity> loadRecords(String path) {
    ConcurrentHashMap<String, OfflinePackageOptRecordEntity> recordInfos =
        new ConcurrentHashMap<String, OfflinePackageOptRecordEntity>();
    try {
      // On any exception, such as a missing file, the empty map created above is returned instead.
      String fileText = FileUtils2.readFile(path);
      recordInfos =
          (ConcurrentHashMap<String, OfflinePackageOptRecordEntity>)
              JsonUtils.fromJsonByType(
                  fileText,
                  new TypeToken<ConcurrentHashMap<String, OfflinePackageOptRecordEntity>>() {}
                      .getType());

    } catch (Exception e) {
      AppLog.error("getRecordInfo exception");
    }

    return recordInfos;
  }

  public static OfflineRecordManager getInstance() {
    if (instance == null) {
      synchronized (OfflineRecordManager.class) {
        if (instance == null) {
          instance = new OfflineRecordManager();
        }
      }
    }

    return instance;
  }

  private long getLastModifyTime(String module) {
    OfflinePackageOptRecordEntity result = optRecords.get(module);
    return result != null ? result.getLastModifyTime() : 0;
  }

  public boolean isSyncDue() {
    // 600000 ms is ten minutes. Example: a sync 9 minutes ago gives false, and one 11 minutes ago
    // gives true.
    return (System.currentTimeMillis() - lastSyncTime) > 600000L;
  }

  public void clearRecords() {
    // Clears memory only; the file keeps its contents until the next save.
    optRecords.clear();
  }

  public void clearCheckResults() {
    checkResults.clear();
  }

  /**
   * Serializes checkResults and parses the text into a JsonObject, so later map changes do not show in the
   * result.
   */
  public JsonObject checkResultsAsJson() {
    String strCheckResults = JsonUtils.toJson(checkResults);
    return JsonUtils.fromJson(strCheckResults, JsonObject.class);
  }

  public boolean isRecordExpired(String module) {
    OfflinePackageOptRecordEntity record = optRecords.get(module);
    // A module without a record counts as expired.
    return record == null || record.isExpired();
  }

  public void restoreRecords() {
    String optRecordPath =
        OfflinePackagePaths.getOptRecordPath(
            OfflinePackageManager.getInstance().getAppContext(),
            OfflinePackageManager.getInstance().getConfig().getPath());
    ConcurrentHashMap<String, OfflinePackageOptRecordEntity> entities = loadRecords(optRecordPath);
    if (entities != null) {
      // Loaded entries replace in-memory ones with the same module name; all other entries stay.
      this.optRecords.putAll(entities);
    }
  }

  public boolean isStale(String module) {
    // A module with no record reads as time 0, so it is always stale.
    return (System.currentTimeMillis() - getLastModifyTime(module)) > 600000L;
  }

  public void removeCheckResult(String module) {
    if (!TextUtils.isEmpty(module)) {
      checkResults.remove(module);
    }
  }

  public void touchRecord(String module) {
    OfflinePackageOptRecordEntity record = optRecords.get(module);
    if (record == null) {
      record = new OfflinePackageOptRecordEntity();
      record.setModuleName(module);
      // putIfAbsent keeps a single shared entity when two threads create the record for the same
      // module at once; the thread that loses adopts the winner's entity.
      OfflinePackageOptRecordEntity existing = optRecords.putIfAbsent(module, record);
      if (existing != null) {
        record = existing;
      }
    }
    record.setLastModifyTime(System.currentTimeMillis());
  }

  public void updateRecord(String module, boolean expired) {
    OfflinePackageOptRecordEntity record = optRecords.get(module);
    if (record == null) {
      record = new OfflinePackageOptRecordEntity();
      record.setModuleName(module);
      OfflinePackageOptRecordEntity existing = optRecords.putIfAbsent(module, record);
      if (existing != null) {
        record = existing;
      }
    }
    // The flag and time are set on the entity already in the map, so the map needs no second put.
    record.setExpired(expired);
    record.setLastModifyTime(System.currentTimeMillis());
  }

  public void putCheckResult(String moduleName, boolean status, boolean hasUpdate) {
    OfflinePackageInfo info = PackageInfoManager.getInstance().getPackageInfo(moduleName);
    OWACheckResultEntity result;
    if (info != null) {
      result = new OWACheckResultEntity(hasUpdate, info.getVersion(), status);
    } else {
      // With no installed package, the update flag is forced to false and the version to 0, but
      // the record below still gets the raw hasUpdate. Example: putCheckResult("x", true, true)
      // for an unknown module stores hasUpdate false yet marks the record expired.
      result = new OWACheckResultEntity(false, 0, status);
    }
    checkResults.put(moduleName, result);
    updateRecord(moduleName, hasUpdate);
  }

  public void saveRecordsAsync() {
    // Each call posts its own task, delayed by 20000 ms (20 seconds). The map is serialized when
    // the task runs, so changes made during the delay are included.
    ThreadExecutors.getInstance()
        .postDelayed(
            new SafeRunnable() {
              @Override
              protected void execute() {
                final String strOptRecordPath =
                    OfflinePackagePaths.getOptRecordPath(
                        OfflinePackageManager.getInstance().getAppContext(),
                        OfflinePackageManager.getInstance().getConfig().getPath());
                FileUtils2.createFile(strOptRecordPath);
                RecordFileUtils.writeText(strOptRecordPath, JsonUtils.toJson(optRecords));
              }
            },
            20000);
  }

  public void updateSyncTime() {
    lastSyncTime = System.currentTimeMillis();
  }
}
