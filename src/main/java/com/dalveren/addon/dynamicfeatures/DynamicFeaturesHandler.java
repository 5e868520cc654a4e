package com.dalveren.addon.dynamicfeatures;

import android.app.Activity;

import com.dalveren.addon.dynamicfeatures.proto.CancelInstallCallback;
import com.dalveren.addon.dynamicfeatures.proto.DownloadModulesAndRnListener;
import com.dalveren.addon.dynamicfeatures.proto.DownloadModulesListener;
import com.dalveren.addon.dynamicfeatures.proto.DownloadProgressListener;
import com.dalveren.addon.dynamicfeatures.proto.DownloadRnBundlesListener;
import com.dalveren.addon.dynamicfeatures.proto.DownloadSessionStatusListener;
import com.dalveren.addon.dynamicfeatures.proto.InstalledModulesListener;
import com.dalveren.addon.dynamicfeatures.proto.ModuleSizesListener;
import com.dalveren.addon.dynamicfeatures.proto.ModuleStatusListener;
import com.dalveren.addon.dynamicfeatures.proto.ModulesAndRnResponseListener;
import com.dalveren.addon.dynamicfeatures.proto.ResponseCallback2;
import com.dalveren.addon.dynamicfeatures.proto.RnSessionStatusListener;
import com.dalveren.addon.dynamicfeatures.proto.UpdateModulesListener;

import java.util.List;

/**
 * Entry point for feature modules and RN bundles; every method returns void, so results arrive
 * only through the listener arguments.
 */
public interface DynamicFeaturesHandler {
  /**
   * sessionId is a boxed Integer, so null is a possible value, unlike the int ids in the response
   * types.
   */
  void downloadRnBundles(List<String> moduleNames, Integer sessionId, boolean useCellularData,
      DownloadRnBundlesListener callback, RnSessionStatusListener listener);

  void downloadModules(List<String> moduleNames, Integer sessionId, boolean useCellularData,
      DownloadModulesListener callback, DownloadSessionStatusListener listener);

  /**
   * DF modules and RN bundles are named in separate lists; only the DF side takes a session id,
   * and each side reports through its own listener.
   */
  void downloadModulesAndRn(List<String> dfModuleNames, List<String> rnModuleNames,
      Integer dfSessionId, boolean useCellularData, DownloadModulesAndRnListener callback,
      ModulesAndRnResponseListener responseListener,
      DownloadSessionStatusListener dfListener, RnSessionStatusListener rnListener);

  void cancelDownload(final DownloadSessionStatusListener callback);

  void checkStatus(List<String> moduleNames, ModuleStatusListener listener);

  /**
   * requestCode lets the caller match the later activity result to this request.
   */
  void requestInstall(Activity activity, int requestCode);

  void uninstallModules(RnSessionStatusListener listener);

  void installModules(RnSessionStatusListener listener);

  void getModuleSizes(List<String> moduleNames, ModuleSizesListener listener);

  void getModuleInfo(List<String> moduleNames, ResponseCallback2 listener);

  void getInstalledModules(List<String> moduleNames, InstalledModulesListener listener);

  void getDownloadProgress(List<String> moduleNames, DownloadProgressListener listener);

  void getDownloadStatus(List<String> moduleName, CancelInstallCallback listener);

  void startDownload(List<String> moduleNames, DownloadSessionStatusListener listener);

  void removeSession(DownloadSessionStatusListener listener);

  /**
   * Takes DF and RN names separately, as downloadModulesAndRn does.
   */
  void updateModules(List<String> dfModuleNames, List<String> rnModuleNames, UpdateModulesListener listener);

  void deleteModules(List<String> moduleNames, Integer sessionId,
      DownloadModulesListener callback, DownloadSessionStatusListener listener);
}
