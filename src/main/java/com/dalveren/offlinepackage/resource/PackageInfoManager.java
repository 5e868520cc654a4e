/*
 * Holds installed offline package info per module name in memory and mirrors it to a JSON record
 * file. load merges the file into memory at start. savePackageInfo adds or replaces one entry,
 * rewrites the whole file, and updates the module's operation record in OfflineRecordManager. When
 * the version has changed, it also deletes the previous version's directory. removePackageInfo
 * changes only memory.
 */
package com.dalveren.offlinepackage.resource;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.dalveren.offlinepackage.OfflineConfig;
import com.dalveren.offlinepackage.OfflinePackageManager;
import com.dalveren.offlinepackage.bean.OfflinePackageInfo;
import com.dalveren.offlinepackage.core.OfflinePackagePaths;
import com.dalveren.offlinepackage.utils.JsonUtils;
import com.dalveren.offlinepackage.utils.LogUtils;
import com.dalveren.offlinepackage.utils.file.FileUtils2;
import com.dalveren.offlinepackage.utils.file.RecordFileUtils;

import java.util.concurrent.ConcurrentHashMap;

public class PackageInfoManager {

  private final ConcurrentHashMap<String, OfflinePackageInfo> packageInfos =
      new ConcurrentHashMap<>();

  public static PackageInfoManager getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public boolean deletePackages(String dirPath) {
    // The map is cleared only when deleteDir reports success; on failure the entries stay.
    boolean result = FileUtils2.deleteDir(dirPath);
    if (result) {
      packageInfos.clear();
    }
    return result;
  }

  public boolean hasPackage(String moduleName) {
    return getPackageInfo(moduleName) != null;
  }

  public OfflinePackageInfo getPackageInfo(String moduleName) {
    OfflinePackageInfo info = null;
    // Null or empty names give null, so hasPackage returns false for them.
    if (!TextUtils.isEmpty(moduleName)) {
      info = packageInfos.get(moduleName);
    }
    return info;
  }

  @SuppressWarnings("unchecked")
  public ConcurrentHashMap<String, OfflinePackageInfo> loadPackageInfos(String filePath) {
    ConcurrentHashMap<String, OfflinePackageInfo> recordInfos =
        new ConcurrentHashMap<String, OfflinePackageInfo>();
    try {
      String fileText = FileUtils2.readFile(filePath);
      // On any exception the empty map created above is returned, so callers get an empty map
      // rather than an error.
      recordInfos =
          (ConcurrentHashMap<String, OfflinePackageInfo>)
              JsonUtils.fromJsonByType(
                  fileText,
                  new TypeToken<ConcurrentHashMap<String, OfflinePackageInfo>>() {}.getType());
    } catch (Exception e) {
      LogUtils.log("getRecordInfos exception");
    }
    return recordInfos;
  }

  public ConcurrentHashMap<String, OfflinePackageInfo> getPackageInfos() {
    // Returns the live map, not a copy, so changes made by callers affect this manager.
    return packageInfos;
  }

  public void load(OfflineConfig config) {
    String recordPath =
        OfflinePackagePaths.getRecordPath(
            OfflinePackageManager.getInstance().getAppContext(), config.getPath());
    ConcurrentHashMap<String, OfflinePackageInfo> entities = loadPackageInfos(recordPath);
    if (entities != null) {
      // Entries from the file replace same-named entries in memory; all others are kept.
      this.packageInfos.putAll(entities);
    }
  }

  public void removePackageInfo(String moduleName) {
    packageInfos.remove(moduleName);
  }

  public void savePackageInfo(OfflinePackageInfo info) {
    if (info == null) {
      return;
    }

    String recordPath =
        OfflinePackagePaths.getRecordPath(
            OfflinePackageManager.getInstance().getAppContext(),
            OfflinePackageManager.getInstance().getConfig().getPath());

    // put comes first so the JSON written next already contains the new entry. It returns the
    // replaced entry, which the version check below needs.
    OfflinePackageInfo oldInfo = packageInfos.put(info.getModuleName(), info);
    FileUtils2.createFile(recordPath);
    RecordFileUtils.writeText(recordPath, JsonUtils.toJson(packageInfos));
    // Passes the package's own expired flag; this also refreshes the record's modify time.
    OfflineRecordManager.getInstance().updateRecord(info.getModuleName(), info.isExpired());

    // 如果版本变更了，需要删除老的版本
    if (oldInfo != null && oldInfo.getVersion() != info.getVersion()) {
      // Built from oldInfo, so the path names the replaced version. Example: replacing version 3
      // with version 4 deletes version 3's directory, while saving version 3 again deletes
      // nothing.
      String oldVersionPath =
          OfflinePackagePaths.getVersionPath(
              OfflinePackageManager.getInstance().getAppContext(),
              OfflinePackageManager.getInstance().getConfig().getPath(),
              oldInfo);
      FileUtils2.deletePath(oldVersionPath);
    }
  }

  private static final class SingletonHolder {
    private static final PackageInfoManager INSTANCE = new PackageInfoManager();
  }
}
