package com.dalveren.addon.dynamicfeatures;

import android.app.Activity;

import com.dalveren.addon.dynamicfeatures.proto.DownloadModulesAndRnListener;
import com.dalveren.addon.dynamicfeatures.proto.DownloadModulesListener;
import com.dalveren.addon.dynamicfeatures.proto.DownloadRnBundlesListener;
import com.dalveren.addon.dynamicfeatures.proto.DownloadSessionStatusListener;
import com.dalveren.addon.dynamicfeatures.proto.ModuleAndBundleStatusListener;
import com.dalveren.addon.dynamicfeatures.proto.ModuleStatusListener;
import com.dalveren.addon.dynamicfeatures.proto.ModulesAndRnResponseListener;
import com.dalveren.addon.dynamicfeatures.proto.ResponseCallback2;
import com.dalveren.addon.dynamicfeatures.proto.RnSessionStatusListener;
import com.dalveren.addon.dynamicfeatures.proto.RNBundleStatusListener;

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

  void startRnBundleDownload(List<String> moduleNames, Integer sessionId, boolean useCellularData,
      DownloadModulesListener callback, DownloadSessionStatusListener listener);

  /**
   * DF modules and RN bundles are named in separate lists; only the DF side takes a session id,
   * and each side reports through its own listener.
   */
  void startDownloadSession(List<String> dfModuleNames, List<String> rnModuleNames,
      Integer dfSessionId, boolean useCellularData, DownloadModulesAndRnListener callback,
      ModulesAndRnResponseListener responseListener,
      DownloadSessionStatusListener dfListener, RnSessionStatusListener rnListener);

  void cancelDownload(final DownloadSessionStatusListener callback);

  void checkModuleStatus(List<String> moduleNames, RNBundleStatusListener listener);

  /**
   * requestCode lets the caller match the later activity result to this request.
   */
  void requestInstall(Activity activity, int requestCode);

  void uninstallModules(RnSessionStatusListener listener);

  void installModules(RnSessionStatusListener listener);

  void fetchModuleSizes(List<String> moduleNames, ModuleStatusListener listener);

  /** The same call as fetchModuleSizes (each module's status), as the settings page names it. */
  default void fetchModuleStatus(List<String> moduleNames, ModuleStatusListener listener) {
    fetchModuleSizes(moduleNames, listener);
  }

  void fetchModuleInfo(List<String> moduleNames, ResponseCallback2 listener);

  void fetchInstalledModules(List<String> moduleNames, ResponseCallback2 listener);

  void fetchDownloadProgress(List<String> moduleNames, ResponseCallback2 listener);

  void fetchDownloadStatus(List<String> moduleName, ResponseCallback2 listener);

  void startDownload(List<String> moduleNames, DownloadSessionStatusListener listener);

  /** The same call as startRnBundleDownload, under the name the settings page's module list uses. */
  default void startDownload(List<String> moduleNames, Integer loadingUI, boolean hideCancelButton,
      DownloadModulesListener callback, DownloadSessionStatusListener listener) {
    startRnBundleDownload(moduleNames, loadingUI, hideCancelButton, callback, listener);
  }

  void removeSession(DownloadSessionStatusListener listener);

  /**
   * Takes DF and RN names separately, as startDownloadSession does.
   */
  void updateModules(List<String> dfModuleNames, List<String> rnModuleNames, ModuleAndBundleStatusListener listener);

  void deleteModules(List<String> moduleNames, Integer sessionId,
      DownloadModulesListener callback, DownloadSessionStatusListener listener);
}
