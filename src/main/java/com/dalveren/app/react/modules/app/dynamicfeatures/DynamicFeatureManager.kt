/*
 * Routes requests for feature modules through Play Core split installs and requests for React
 * Native bundles through the application's bundle downloader, keeping session records keyed by the
 * sorted, comma-joined names. One split-install listener is registered at construction. It caches
 * every session state, reports timing events, and forwards each update to the broad callbacks, the
 * matching module session and any combined session. Bundle downloads report through their own
 * listener into dispatchReactResponse and updateCombinedSession. A combined session pairs a module
 * download with a bundle download under a "modules&bundles" key and notifies only when their
 * merged status rises. Most public methods validate input and answer exactly one callback with a
 * DataResponse2 success or error, sometimes asynchronously.
 */
package com.dalveren.app.react.modules.app.dynamicfeatures

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.ixtefen.reactpush.v4.download.BundleDownloader
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.tasks.OnFailureListener
import com.google.android.play.core.tasks.OnSuccessListener
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesHandler
import com.dalveren.addon.dynamicfeatures.proto.CancelInstallCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadDFModulesAndRNBundlesResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadDFModulesResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadRNBundlesResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesErrorCode
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesModuleAndBundleStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesModuleStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.DFModuleStatus
import com.dalveren.addon.dynamicfeatures.proto.DownloadModulesAndRnListener
import com.dalveren.addon.dynamicfeatures.proto.DownloadModulesListener
import com.dalveren.addon.dynamicfeatures.proto.DownloadProgressListener
import com.dalveren.addon.dynamicfeatures.proto.DownloadRnBundlesListener
import com.dalveren.addon.dynamicfeatures.proto.DownloadSessionStatusListener
import com.dalveren.addon.dynamicfeatures.proto.GetCombinedDownloadSessionStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.GetDownloadSessionStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.GetRNBundleStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.GetRNDownloadSessionStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.InstalledModulesListener
import com.dalveren.addon.dynamicfeatures.proto.ModuleSizesListener
import com.dalveren.addon.dynamicfeatures.proto.ModuleStatusListener
import com.dalveren.addon.dynamicfeatures.proto.ModulesAndRnResponseListener
import com.dalveren.addon.dynamicfeatures.proto.RNBundleStatus
import com.dalveren.addon.dynamicfeatures.proto.RNBundleStatusListener
import com.dalveren.addon.dynamicfeatures.proto.ResponseCallback2
import com.dalveren.addon.dynamicfeatures.proto.RnSessionStatusListener
import com.dalveren.addon.dynamicfeatures.proto.UpdateModulesListener
import com.dalveren.addon.dynamicfeatures.util.FeatureEventReporter
import com.dalveren.app.plugin.DynamicPluginManager
import com.dalveren.app.plugin.PluginManager
import com.dalveren.app.plugin.df.DynamicFeatureLoadingActivity_
import com.dalveren.app.react.ReactApplication

/**
 * isPluginMode decides whether module downloads go through split install at all (see
 * startDownloadSession), which context receives plugins, and how module status numbers are
 * computed. sourceTag is passed to every event this class reports.
 */
class DynamicFeatureManager(
    private val context: Context,
    private val isPluginMode: Boolean,
    private val sourceTag: String
) : DynamicFeaturesHandler {

    /**
     * Split-install sessions keyed by sessionKey of the module names. Entries exist only for
     * requests that supplied a listener, because registerBundleSession returns early without one.
     */
    private val bundleSessions: HashMap<String, DFModuleDownloadSession> = hashMapOf<String, DFModuleDownloadSession>()
    /**
     * Filled by cancelDownload and emptied by removeSession. Every listener here receives every
     * split-install update, whatever session it belongs to.
     */
    private val callbacks: ArrayList<DownloadSessionStatusListener> = arrayListOf<DownloadSessionStatusListener>()
    /**
     * Notified together with each combined session's own listeners whenever any combined status
     * rises.
     */
    private val combinedListeners: ArrayList<ModulesAndRnResponseListener> = arrayListOf<ModulesAndRnResponseListener>()
    /**
     * Keyed "moduleKey&bundleKey" as built in startDownloadSession. An entry is dropped once its
     * merged status reaches 5 or 7; a status of 6 leaves it in place.
     */
    private val combinedSessions: HashMap<String, CombinedDownloadSession> = hashMapOf<String, CombinedDownloadSession>()
    /**
     * Added by installModules and removed by uninstallModules. These listeners hear every bundle
     * download update from all sessions.
     */
    private val globalListeners: ArrayList<RnSessionStatusListener> = arrayListOf<RnSessionStatusListener>()
    /**
     * Bundle download sessions keyed by sessionKey of the requested bundle names. An entry is
     * removed when status 5 or 6 is dispatched, or when fetchModuleInfo cancels it, so a later
     * request for the same names starts a fresh download.
     */
    private val reactDownloads: HashMap<String, RNBundleDownloadSession> = hashMapOf<String, RNBundleDownloadSession>()
    /**
     * updateCombinedSession takes the lower of the two sides' statuses only when the side being
     * reported has one of these values.
     */
    private val retryStatusCodes = setOf(1, 2, 5, 6)
    /**
     * Pre-incremented in registerReactDownload, so the first bundle session gets id 1 and 0 stays
     * free to mean that no bundle download was started.
     */
    private var sessionCounter = 0
    /**
     * Latest state per split-install session id, written by the state listener and read by
     * requestInstall. Entries are overwritten on each update.
     */
    private val sessionStates: HashMap<Int, SplitInstallSessionState> = hashMapOf<Int, SplitInstallSessionState>()
    private val splitInstallManager: SplitInstallManager

    init {
        this.splitInstallManager = SplitInstallManagerFactory.create(this.context)
        // Registering here, before any request can start an install, means updates for sessions
        // started by any method below reach the shared maps.
        this.registerStateListener()
    }

    /**
     * Status is 0 for a bundle the loader lists as missing and 1 otherwise. Example: for ["a","b"]
     * where the loader reports only "b" missing, the result is a:1, b:0.
     */
    override fun checkModuleStatus(bundleNames: List<String>, callback: RNBundleStatusListener) {
        if (bundleNames.isEmpty()) {
            callback.onResponse(DataResponse2.error("bundleNames should not be empty"))
            return
        }
        // Names count as invalid only when a manifest is present; with no manifest every name
        // passes this check.
        val unknownBundles = findMissingBundles(bundleNames)
        if (unknownBundles.isNotEmpty()) {
            callback.onResponse(DataResponse2.error("These bundle names are invalid: ${unknownBundles.joinToString(", ")}"))
            return
        }
        val statusList = arrayListOf<RNBundleStatus>()
        for (bundleName in bundleNames) {
            // The loader is asked again for each name, always with the whole requested list.
            statusList.add(RNBundleStatus(bundleName, if (resolveBundleNames(bundleNames).contains(bundleName)) 0 else 1))
        }
        val response = DataResponse2.success(GetRNBundleStatusResponse(statusList))
        callback.onResponse(response)
    }

    /**
     * ArrayList.remove drops only the first occurrence, so a listener added twice through
     * cancelDownload is still notified afterwards.
     */
    override fun removeSession(listener: DownloadSessionStatusListener) {
        callbacks.remove(listener)
    }

    /**
     * A response is sent even when nothing needs downloading. In that case registerReactDownload
     * yields 0, no loading screen opens and the response carries session id 0.
     */
    override fun downloadRnBundles(bundleNames: List<String>, loadingUI: Int?, hideCancelButton: Boolean, callback: DownloadRnBundlesListener, listener: RnSessionStatusListener) {
        if (bundleNames.isEmpty()) {
            callback.onResponse(DataResponse2.error("bundleNames should not be empty"))
            return
        }
        val unknownBundles = findMissingBundles(bundleNames)
        if (unknownBundles.isNotEmpty()) {
            callback.onResponse(DataResponse2.error("These bundle names are invalid: ${unknownBundles.joinToString(", ")}"))
            return
        }
        // If a download for the same set of names is already running, this joins it, adds the
        // listener and returns the existing id.
        val rnSessionId = registerReactDownload(bundleNames, listener)
        // The loading activity opens only for a positive loadingUI and a real session. Download
        // type 1 is the bundle-only variant; module-only uses 0 and combined uses 2.
        if (loadingUI != null && loadingUI > 0 && rnSessionId != 0) {
            val intent = DynamicFeatureLoadingActivity_.intent(this.context)
                .withDownloadType(1)
                .withRnSessionId(rnSessionId)
                .withBundleNames(ArrayList(bundleNames))
                .withLoadingUI(loadingUI)
                .withHideCancelButton(hideCancelButton)
            // NEW_TASK is required because the stored context is not necessarily an Activity, and
            // Android refuses to start an activity from a non-Activity context without this flag.
            intent.flags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.start()
        }
        val response = DataResponse2.success(DynamicFeaturesDownloadRNBundlesResponse(rnSessionId))
        callback.onResponse(response)
    }

    /**
     * Installs the plugin for each name that has a plugin config and skips names without one.
     * Success is sent as soon as the loop ends, without inspecting what installPlugin did.
     */
    override fun fetchDownloadProgress(modulesName: List<String>, callback: DownloadProgressListener) {
        if (modulesName.isEmpty()) {
            callback.onResponse(DataResponse2.error("moduleNames should not be empty"))
            return
        }
        // In plugin mode plugins are installed into the plugin manager's co-context; otherwise the
        // stored context is used.
        val targetContext = if (this.isPluginMode) PluginManager.getCoContext() else this.context
        for (moduleName in modulesName) {
            val pluginConfig = DynamicPluginManager.getPluginConfigByModuleName(moduleName)
            if (pluginConfig != null) {
                PluginManager.installPlugin(pluginConfig, targetContext)
            }
        }
        callback.onResponse(DataResponse2.success())
    }

    /**
     * Treats the names as a bundle key. It cancels that bundle download through its controller,
     * when a handle was kept, and discards the record. The record's listeners get no final status
     * from here. Success is returned even when no record matched.
     */
    override fun fetchModuleInfo(modulesName: List<String>, callback: ResponseCallback2?) {
        val sessionKey = sessionKey(modulesName)
        reactDownloads[sessionKey]?.let {
            val controller = it.pluginDownloadController
            controller?.cancel()
        }
        reactDownloads.remove(sessionKey)
        callback?.let {
            it.onResponse(DataResponse2.success())
        }
    }

    override fun uninstallModules(listener: RnSessionStatusListener) {
        globalListeners.remove(listener)
    }

    override fun installModules(listener: RnSessionStatusListener) {
        globalListeners.add(listener)
    }

    /**
     * Cancels the split-install session recorded for these names and reports a CANCELLED event.
     * Success is sent without waiting for the cancel task. The session record is kept, so later
     * state updates still reach its listeners.
     */
    override fun fetchDownloadStatus(moduleNames: List<String>, callback: CancelInstallCallback?) {
        if (moduleNames.isEmpty()) {
            callback?.let {
                it.onResponse(DataResponse2.error("moduleNames should not be empty"))
            }
            return
        }
        val sessionKey = sessionKey(moduleNames)
        if (!bundleSessions.containsKey(sessionKey)) {
            callback?.let {
                it.onResponse(DataResponse2.error("Download session cannot be found"))
            }
            return
        }
        // The event's duration uses the start timestamp from first registration. Total bytes fall
        // back to 0.0 when no download-state update has been seen.
        bundleSessions[sessionKey]?.let { session ->
            splitInstallManager.cancelInstall(session.sessionId)
            val session2 = bundleSessions[sessionKey]
            FeatureEventReporter.reportEvent(
                9000,
                sessionKey,
                DynamicFeaturesErrorCode.CANCELLED.value.toDouble(),
                session2?.downloadStartTimestamp ?: 0.0,
                System.currentTimeMillis().toDouble(),
                session2?.totalBytesToDownload?.toDouble() ?: 0.0,
                this.sourceTag
            )
            callback?.let {
                it.onResponse(DataResponse2.success())
            }
        }
    }

    /**
     * Only sessions registered with a listener can be found here. The reply comes asynchronously
     * from the Play Core task, either as the current state fields or as the exception message, or
     * an empty string when the message is null.
     */
    override fun startDownload(moduleNames: List<String>, callback: DownloadSessionStatusListener) {
        if (moduleNames.isEmpty()) {
            callback.onResponse(DataResponse2.error("moduleNames should not be empty"))
            return
        }
        val sessionKey = sessionKey(moduleNames)
        if (!bundleSessions.containsKey(sessionKey)) {
            callback.onResponse(DataResponse2.error("Download session cannot be found"))
            return
        }
        bundleSessions[sessionKey]?.let { session ->
            val task = splitInstallManager.getSessionState(session.sessionId)
            task.addOnSuccessListener(object : OnSuccessListener<SplitInstallSessionState> {
                override fun onSuccess(state: SplitInstallSessionState) {
                    val sessionId = state.sessionId()
                    val modules = state.moduleNames()
                    val status = state.status()
                    val errorCode = state.errorCode()
                    val bytesDownloaded = state.bytesDownloaded()
                    val totalBytes = state.totalBytesToDownload()
                    val data = GetDownloadSessionStatusResponse(sessionId, modules, status, errorCode, bytesDownloaded, totalBytes)
                    val response = DataResponse2.success(data)
                    callback.onResponse(response)
                }
            })
            task.addOnFailureListener(object : OnFailureListener {
                override fun onFailure(exception: Exception) {
                    callback.onResponse(DataResponse2.error(exception.message ?: ""))
                }
            })
        }
    }

    override fun deleteModules(moduleNames: List<String>, loadingUI: Int?, callback: DownloadModulesListener, listener: DownloadSessionStatusListener) {
        // Same as startRnBundleDownload with the cancel button kept visible.
        startRnBundleDownload(moduleNames, loadingUI, false, callback, listener)
    }

    /**
     * Starts one split-install request covering every listed module; the reply is sent from the
     * task's success or failure listener.
     */
    override fun startRnBundleDownload(moduleNames: List<String>, loadingUI: Int?, hideCancelButton: Boolean, callback: DownloadModulesListener, listener: DownloadSessionStatusListener) {
        if (moduleNames.isEmpty()) {
            callback.onResponse(DataResponse2.error("moduleNames should not be empty"))
            return
        }
        val builder = SplitInstallRequest.newBuilder()
        for (moduleName in moduleNames) {
            builder.addModule(moduleName)
        }
        val task = splitInstallManager.startInstall(builder.build())
        task.addOnSuccessListener(object : OnSuccessListener<Int> {
            override fun onSuccess(sessionId: Int) {
                // A session id of 0 is treated as no session. Nothing is registered and no loading
                // screen opens, but the response still reports 0.
                if (sessionId != 0) {
                    // Registering before answering means the caller's listener is in place by the
                    // time the callback fires. Later state updates still depend on the global
                    // listener.
                    registerBundleSession(sessionId, moduleNames, listener)
                    if (loadingUI != null && loadingUI > 0) {
                        val intent = DynamicFeatureLoadingActivity_.intent(this@DynamicFeatureManager.context)
                            .withDownloadType(0)
                            .withSessionId(sessionId)
                            .withLoadingUI(loadingUI)
                            .withHideCancelButton(hideCancelButton)
                            .withModuleNames(ArrayList(moduleNames))
                        intent.flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.start()
                    }
                }
                val response = DataResponse2.success(DynamicFeaturesDownloadDFModulesResponse(sessionId))
                callback.onResponse(response)
            }
        })
        task.addOnFailureListener(object : OnFailureListener {
            override fun onFailure(exception: Exception) {
                callback.onResponse(DataResponse2.error(exception.message ?: ""))
            }
        })
    }

    /**
     * Calls deferredUninstall for the listed modules, which asks Play Core to remove them later
     * rather than at once. Both outcomes are dropped when the callback is null.
     */
    override fun fetchInstalledModules(modulesName: List<String>, callback: InstalledModulesListener?) {
        if (modulesName.isEmpty()) {
            callback?.let {
                it.onResponse(DataResponse2.error("moduleNames should not be empty"))
            }
            return
        }
        val task = splitInstallManager.deferredUninstall(modulesName)
        task.addOnSuccessListener(object : OnSuccessListener<Void> {
            override fun onSuccess(v: Void?) {
                callback?.let {
                    it.onResponse(DataResponse2.success())
                }
            }
        })
        task.addOnFailureListener(object : OnFailureListener {
            override fun onFailure(exception: Exception) {
                callback?.let {
                    it.onResponse(DataResponse2.error(exception.message ?: ""))
                }
            }
        })
    }

    /**
     * Combines the module status rule used by fetchModuleSizes with the bundle rule used by
     * checkModuleStatus. Both lists must be non-empty and every bundle must be known to the
     * manifest.
     */
    override fun updateModules(moduleNames: List<String>, bundleNames: List<String>, callback: UpdateModulesListener) {
        if (moduleNames.isEmpty()) {
            callback.onResponse(DataResponse2.error("moduleNames should not be empty"))
            return
        }
        if (bundleNames.isEmpty()) {
            callback.onResponse(DataResponse2.error("bundleNames should not be empty"))
            return
        }
        val unknownBundles = findMissingBundles(bundleNames)
        if (unknownBundles.isNotEmpty()) {
            callback.onResponse(DataResponse2.error("These bundle names are invalid: ${unknownBundles.joinToString(", ")}"))
            return
        }
        val moduleStatuses = arrayListOf<DFModuleStatus>()
        val bundleStatuses = arrayListOf<RNBundleStatus>()
        for (moduleName in moduleNames) {
            // Plugin mode starts at 0, becomes 1 when installed but not loaded, and 2 when
            // installed and loaded. Outside plugin mode the start is 1, or 2 when a plugin config
            // is loaded, and the installed set is not consulted. Example: plugin mode with the
            // module installed but not loaded gives 1.
            var status = if (this.isPluginMode) 0 else 1
            val isInstalled = splitInstallManager.installedModules.contains(moduleName)
            val pluginConfig = DynamicPluginManager.getPluginConfigByModuleName(moduleName)
            // A module with no plugin config counts as not loaded.
            val isActivated = pluginConfig?.let { PluginManager.isLoaded(it) } ?: false
            if (this.isPluginMode && isInstalled && isActivated) {
                status = 2
            }
            if (this.isPluginMode && isInstalled && !isActivated) {
                status = 1
            }
            if (!this.isPluginMode && isActivated) {
                status = 2
            }
            moduleStatuses.add(DFModuleStatus(moduleName, status))
        }
        for (bundleName in bundleNames) {
            bundleStatuses.add(RNBundleStatus(bundleName, if (resolveBundleNames(bundleNames).contains(bundleName)) 0 else 1))
        }
        val response = DataResponse2.success(DynamicFeaturesModuleAndBundleStatusResponse(moduleStatuses, bundleStatuses))
        callback.onResponse(response)
    }

    /**
     * Acts only if the state listener has already cached a state for this id and that state's
     * status is 8; otherwise the call does nothing. 12021 is the request code the activity
     * receives in its result.
     */
    override fun requestInstall(activity: Activity, sessionId: Int) {
        sessionStates[sessionId]?.let { state ->
            if (state.status() == 8) {
                splitInstallManager.startConfirmationDialogForResult(state, activity, 12021)
            }
        }
    }

    /**
     * Both lists must be non-empty and all bundles known. Outside plugin mode no split install is
     * started; startDownloadAndRespond runs only the bundle side with module session id 0. In
     * plugin mode the bundle download begins only after Play Core accepts the install, so a failed
     * install means no bundle download and only the error response.
     */
    override fun startDownloadSession(moduleNames: List<String>, bundleNames: List<String>, loadingUI: Int?, hideCancelButton: Boolean, callback: DownloadModulesAndRnListener, combinedListener: ModulesAndRnResponseListener, listener: DownloadSessionStatusListener?, rnListener: RnSessionStatusListener?) {
        if (moduleNames.isEmpty()) {
            callback.onResponse(DataResponse2.error("moduleNames should not be empty"))
            return
        }
        if (bundleNames.isEmpty()) {
            callback.onResponse(DataResponse2.error("bundleNames should not be empty"))
            return
        }
        val unknownBundles = findMissingBundles(bundleNames)
        if (unknownBundles.isNotEmpty()) {
            callback.onResponse(DataResponse2.error("These bundle names are invalid: ${unknownBundles.joinToString(", ")}"))
            return
        }
        val builder = SplitInstallRequest.newBuilder()
        for (moduleName in moduleNames) {
            builder.addModule(moduleName)
        }
        // This key format is what findCombinedKey and the state listener split on "&" to match
        // either side.
        val sessionKey = "${sessionKey(moduleNames)}&${sessionKey(bundleNames)}"
        if (!this.isPluginMode) {
            startDownloadAndRespond(sessionKey, moduleNames, bundleNames, loadingUI, rnListener, combinedListener, callback)
            return
        }
        val task = splitInstallManager.startInstall(builder.build())
        task.addOnSuccessListener(object : OnSuccessListener<Int> {
            override fun onSuccess(sessionId: Int) {
                if (sessionId != 0) {
                    // Skipped for id 0, and also inside registerBundleSession when listener is
                    // null.
                    registerBundleSession(sessionId, moduleNames, listener)
                }
                val rnSessionId = registerReactDownload(bundleNames, rnListener)
                // A combined session is recorded only if at least one side actually started.
                if (sessionId != 0 || rnSessionId != 0) {
                    registerCombinedSession(sessionKey, sessionId, rnSessionId, moduleNames, bundleNames, combinedListener)
                }
                // Download type 2 tells the loading screen to follow both ids; either may be 0.
                if (loadingUI != null && loadingUI > 0 && (sessionId != 0 || rnSessionId != 0)) {
                    val intent = DynamicFeatureLoadingActivity_.intent(this@DynamicFeatureManager.context)
                        .withDownloadType(2)
                        .withSessionId(sessionId)
                        .withRnSessionId(rnSessionId)
                        .withBundleNames(ArrayList(bundleNames))
                        .withModuleNames(ArrayList(moduleNames))
                        .withLoadingUI(loadingUI)
                        .withHideCancelButton(hideCancelButton)
                    intent.flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.start()
                }
                val response = DataResponse2.success(DynamicFeaturesDownloadDFModulesAndRNBundlesResponse(sessionId, rnSessionId))
                callback.onResponse(response)
            }
        })
        task.addOnFailureListener(object : OnFailureListener {
            override fun onFailure(exception: Exception) {
                callback.onResponse(DataResponse2.error(exception.message ?: ""))
            }
        })
    }

    /**
     * Appends without checking for duplicates, so the same listener added twice receives each
     * update twice.
     */
    override fun cancelDownload(listener: DownloadSessionStatusListener) {
        callbacks.add(listener)
    }

    /**
     * Returns only per-module status numbers, using the same rule as updateModules; no size
     * figures are computed.
     */
    override fun fetchModuleSizes(moduleNames: List<String>, callback: ModuleSizesListener) {
        if (moduleNames.isEmpty()) {
            callback.onResponse(DataResponse2.error("moduleNames should not be empty"))
            return
        }
        val moduleStatuses = arrayListOf<DFModuleStatus>()
        for (moduleName in moduleNames) {
            var status = if (this.isPluginMode) 0 else 1
            val isInstalled = splitInstallManager.installedModules.contains(moduleName)
            val pluginConfig = DynamicPluginManager.getPluginConfigByModuleName(moduleName)
            val isActivated = pluginConfig?.let { PluginManager.isLoaded(it) } ?: false
            if (this.isPluginMode && isInstalled && isActivated) {
                status = 2
            }
            if (this.isPluginMode && isInstalled && !isActivated) {
                status = 1
            }
            if (!this.isPluginMode && isActivated) {
                status = 2
            }
            moduleStatuses.add(DFModuleStatus(moduleName, status))
        }
        val response = DataResponse2.success(DynamicFeaturesModuleStatusResponse(moduleStatuses))
        callback.onResponse(response)
    }

    /**
     * A side whose id is 0 starts at 5, otherwise at 1, and the merged status is 1 if either side
     * started. Example: sessionId 0 and rnSessionId 3 give module 5, bundle 1, status 1.
     * Re-registering an existing key replaces the record and resets its statuses and errors,
     * keeping only the listener list. The new listener is appended even if already present.
     */
    private fun registerCombinedSession(sessionKey: String, sessionId: Int, rnSessionId: Int, moduleNames: List<String>, bundleNames: List<String>, listener: ModulesAndRnResponseListener) {
        if (!combinedSessions.containsKey(sessionKey)) {
            val moduleDownloadStatus = if (sessionId == 0) 5 else 1
            val bundleDownloadStatus = if (rnSessionId == 0) 5 else 1
            val status = if (sessionId != 0 || rnSessionId != 0) 1 else 5
            combinedSessions[sessionKey] = CombinedDownloadSession(sessionId, rnSessionId, moduleNames, bundleNames, moduleDownloadStatus, bundleDownloadStatus, status, "", 0, arrayListOf())
        } else {
            val existingListeners = combinedSessions[sessionKey]?.listeners
            val moduleDownloadStatus = if (sessionId == 0) 5 else 1
            val bundleDownloadStatus = if (rnSessionId == 0) 5 else 1
            val status = if (sessionId != 0 || rnSessionId != 0) 1 else 5
            combinedSessions[sessionKey] = CombinedDownloadSession(sessionId, rnSessionId, moduleNames, bundleNames, moduleDownloadStatus, bundleDownloadStatus, status, "", 0, existingListeners ?: arrayListOf())
        }
        combinedSessions[sessionKey]?.listeners?.add(listener)
    }

    /**
     * Without a listener nothing is stored, so startDownload and fetchDownloadStatus later answer
     * "Download session cannot be found" for these names. Events also lose the start timestamp and
     * fall back to 0.0.
     */
    private fun registerBundleSession(sessionId: Int, moduleNames: List<String>, listener: DownloadSessionStatusListener?) {
        if (listener == null) {
            return
        }
        val sessionKey = sessionKey(moduleNames)
        if (!bundleSessions.containsKey(sessionKey)) {
            bundleSessions[sessionKey] = DFModuleDownloadSession(sessionId, moduleNames, System.currentTimeMillis().toDouble(), null, arrayListOf())
        } else {
            // On re-registration only the id changes; the first start timestamp and any recorded
            // total bytes are kept.
            bundleSessions[sessionKey]?.sessionId = sessionId
        }
        bundleSessions[sessionKey]?.listeners?.add(listener)
    }

    /**
     * Returns 0 when the loader reports no missing bundles, which callers treat as no bundle
     * download. Otherwise it returns the id of a new or already running download for the same name
     * set.
     */
    private fun registerReactDownload(bundleNames: List<String>, listener: RnSessionStatusListener?): Int {
        val resolvedBundleNames = resolveBundleNames(bundleNames)
        if (resolvedBundleNames.isEmpty()) {
            return 0
        }
        val sessionKey = sessionKey(bundleNames)
        if (!reactDownloads.containsKey(sessionKey)) {
            val sessionId = ++sessionCounter
            // The handle may be null; fetchModuleInfo then has nothing to cancel.
            val handle = startReactDownload(bundleNames, sessionId)
            reactDownloads[sessionKey] = RNBundleDownloadSession(sessionId, bundleNames, arrayListOf(), handle)
        }
        listener?.let {
            reactDownloads[sessionKey]?.listeners?.add(it)
        }
        return reactDownloads[sessionKey]?.rnSessionId ?: 0
    }

    /**
     * Only the bundles the loader reports missing are handed to the downloader. Each outcome is
     * mapped to a status number, failure 6, progress 2 and success 5, and sent both to bundle
     * listeners and to the combined session.
     */
    private fun startReactDownload(bundleNames: List<String>, sessionId: Int): BundleDownloader.DownloadHandle? {
        // Built the same way as sessionKey(), so it matches the reactDownloads key chosen in
        // registerReactDownload.
        val sessionKey = bundleNames.sorted().joinToString(",")
        val downloader = ReactApplication.get().component.downloadManager
        return downloader.downloadPlugins(resolveBundleNames(bundleNames), object : BundleDownloader.DownloadListener {
            override fun onFailure(exception: Exception) {
                // Listeners get an empty string when the exception has no message. The combined
                // session gets null, which leaves its stored message unchanged.
                dispatchReactResponse(sessionKey, 6, exception.message ?: "", 0)
                // With module names absent, findCombinedKey matches on the bundle half of the key
                // alone.
                updateCombinedSession(
                    bundleDownloadStatus = 6,
                    bundleDownloadErrorMessage = exception.message,
                    rnSessionId = sessionId,
                    bundleNames = bundleNames
                )
            }

            // Bundle listeners get every progress value, but the combined session notifies only on
            // the first rise to 2.
            override fun onProgress(progress: Int) {
                dispatchReactResponse(sessionKey, 2, "", progress)
                updateCombinedSession(
                    bundleDownloadStatus = 2,
                    rnSessionId = sessionId,
                    bundleNames = bundleNames
                )
            }

            override fun onSuccess() {
                dispatchReactResponse(sessionKey, 5, "", 100)
                updateCombinedSession(
                    bundleDownloadStatus = 5,
                    rnSessionId = sessionId,
                    bundleNames = bundleNames
                )
            }
        }, 1)
    }

    // Sorted so that the key does not depend on the order of the names
    private fun sessionKey(modules: List<String>): String {
        // Example: ["b","a"] and ["a","b"] both give "a,b".
        return modules.sorted().joinToString(",")
    }

    /**
     * Collects names the manifest does not contain. When the manifest is null the list stays empty
     * and every name is accepted.
     */
    private fun findMissingBundles(bundleNames: List<String>): List<String> {
        val unknownBundles = arrayListOf<String>()
        val manifest = ReactApplication.get().component.loader.manifest
        manifest?.let {
            for (bundleName in bundleNames) {
                if (!it.containsBundle(bundleName)) {
                    unknownBundles.add(bundleName)
                }
            }
        }
        return unknownBundles
    }

    private fun resolveBundleNames(bundleNames: List<String>): List<String> {
        // The result drives two things: bundle status (0 when listed) and the set passed to the
        // downloader, where an empty result means no download.
        return ReactApplication.get().component.loader.getMissingBundles(bundleNames)
    }

    /**
     * Each update is first cached by id. Then, by status: 2 records total bytes once per module
     * session, 5 reports a success event for a non-zero id, and 6 reports the error code. The same
     * response then goes to every broad callback, to the listeners of the module session with the
     * same key, and to each combined session whose module half equals that key.
     */
    private fun registerStateListener() {
        splitInstallManager.registerListener(object : SplitInstallStateUpdatedListener {
            override fun onStateUpdate(session: SplitInstallSessionState) {
                val sessionId = session.sessionId()
                sessionStates[sessionId] = session
                val modules = session.moduleNames()
                val status = session.status()
                val errorCode = session.errorCode()
                val bytesDownloaded = session.bytesDownloaded()
                val totalBytes = session.totalBytesToDownload()
                // Matches stored sessions only if Play Core reports the same module set that was
                // requested, in any order.
                val key = sessionKey(modules)
                when (status) {
                    2 -> {
                        bundleSessions[key]?.let {
                            // Only the first download-state update sets the total, so later
                            // updates do not overwrite the figure used in events.
                            if (it.totalBytesToDownload == null) {
                                it.totalBytesToDownload = totalBytes
                            }
                        }
                    }
                    5 -> {
                        if (sessionId != 0) {
                            FeatureEventReporter.reportEvent(
                                9000,
                                key,
                                DynamicFeaturesErrorCode.SUCCESS.value.toDouble(),
                                bundleSessions[key]?.downloadStartTimestamp ?: 0.0,
                                System.currentTimeMillis().toDouble(),
                                totalBytes.toDouble(),
                                sourceTag
                            )
                        }
                    }
                    6 -> {
                        val startTime = bundleSessions[key]?.downloadStartTimestamp ?: 0.0
                        FeatureEventReporter.reportEvent(
                            9000,
                            key,
                            errorCode.toDouble(),
                            startTime,
                            System.currentTimeMillis().toDouble(),
                            totalBytes.toDouble(),
                            sourceTag
                        )
                    }
                }
                val response = DataResponse2.success(GetDownloadSessionStatusResponse(sessionId, modules, status, errorCode, bytesDownloaded, totalBytes))
                for (callback in callbacks) {
                    callback.onResponse(response)
                }
                bundleSessions[key]?.let { session ->
                    for (listener in session.listeners) {
                        listener.onResponse(response)
                    }
                }
                // Iterates over a copy because updateCombinedSession may remove the entry;
                // removing from the live map during iteration would throw
                // ConcurrentModificationException.
                for (entry in combinedSessions.entries.toList()) {
                    val parts = entry.key.split("&")
                    if (parts.size == 2 && parts[0] == key) {
                        // Passing both name lists makes findCombinedKey require the exact full
                        // key.
                        updateCombinedSession(
                            sessionId = sessionId,
                            moduleNames = modules,
                            bundleNames = entry.value.bundleNames,
                            moduleDownloadStatus = status,
                            moduleDownloadErrorCode = errorCode
                        )
                    }
                }
            }
        })
    }

    /**
     * Covers the non-plugin path. No split install is started, the combined session is created
     * with module id 0 so its module side starts at 5, and the response always reports module
     * session 0.
     */
    private fun startDownloadAndRespond(sessionKey: String, modulesName: List<String>, bundleNames: List<String>, loadingUI: Int?, listener: RnSessionStatusListener?, combinedListener: ModulesAndRnResponseListener, callback: DownloadModulesAndRnListener) {
        val rnSessionId = registerReactDownload(bundleNames, listener)
        if (rnSessionId != 0) {
            // Without a bundle download there is nothing to track, so no combined session is
            // recorded.
            registerCombinedSession(sessionKey, 0, rnSessionId, modulesName, bundleNames, combinedListener)
        }
        if (loadingUI != null && loadingUI > 0 && rnSessionId != 0) {
            val intent = DynamicFeatureLoadingActivity_.intent(this.context)
                .withDownloadType(2)
                .withSessionId(0)
                .withRnSessionId(rnSessionId)
                .withBundleNames(ArrayList(bundleNames))
                .withModuleNames(ArrayList(modulesName))
                .withLoadingUI(loadingUI)
            intent.flags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.start()
        }
        val response = DataResponse2.success(DynamicFeaturesDownloadDFModulesAndRNBundlesResponse(0, rnSessionId))
        callback.onResponse(response)
    }

    /**
     * Null arguments leave the stored fields unchanged. The merged status is recomputed only from
     * the side being reported in this call.
     */
    private fun updateCombinedSession(
        sessionId: Int? = null,
        rnSessionId: Int? = null,
        moduleNames: List<String>? = null,
        bundleNames: List<String>? = null,
        moduleDownloadStatus: Int? = null,
        bundleDownloadStatus: Int? = null,
        moduleDownloadErrorCode: Int? = null,
        bundleDownloadErrorMessage: String? = null
    ) {
        // Returns quietly when no combined session matches, for example after it was removed at 5
        // or 7.
        val combinedSessionKey = findCombinedKey(moduleNames, bundleNames) ?: return
        val combinedSession = combinedSessions[combinedSessionKey] ?: return
        if (sessionId != null) combinedSession.sessionId = sessionId
        if (rnSessionId != null) combinedSession.rnSessionId = rnSessionId
        if (moduleDownloadStatus != null) combinedSession.moduleDownloadStatus = moduleDownloadStatus
        if (bundleDownloadStatus != null) combinedSession.bundleDownloadStatus = bundleDownloadStatus
        if (moduleDownloadErrorCode != null) combinedSession.moduleDownloadErrorCode = moduleDownloadErrorCode
        if (bundleDownloadErrorMessage != null) combinedSession.bundleDownloadErrorMessage = bundleDownloadErrorMessage
        val finalDfModuleStatus = combinedSession.moduleDownloadStatus
        val finalRnStatus = combinedSession.bundleDownloadStatus
        val lastStatus = combinedSession.status ?: 0
        var currentStatus = combinedSession.status ?: 0
        // Plugin-mode trace: both sides start at 1. Module 2 gives min(1,2)=1, no change. Bundle 2
        // gives min(2,2)=2 and notifies. Module 5 gives min(2,5)=2, no change. Bundle 5 gives
        // min(5,5)=5, notifies and removes the session. Values outside the set, such as 3 or 4,
        // leave the merged status alone.
        if (moduleDownloadStatus != null && retryStatusCodes.contains(moduleDownloadStatus) && finalRnStatus != null) {
            currentStatus = minOf(finalRnStatus, moduleDownloadStatus)
        }
        if (bundleDownloadStatus != null && retryStatusCodes.contains(bundleDownloadStatus) && finalDfModuleStatus != null) {
            currentStatus = minOf(finalDfModuleStatus, bundleDownloadStatus)
        }
        if (moduleDownloadStatus == 6 || bundleDownloadStatus == 6) {
            currentStatus = 6
        }
        // Only the module side can set 7.
        if (moduleDownloadStatus == 7) {
            currentStatus = 7
        }
        // Combined status only moves upward, and listeners hear nothing unless it rises. If
        // modules report 2 while the stored status is already 2, no one is notified. A status of 6
        // from either side always wins over 1, 2 and 5, because it is larger than them.
        if (currentStatus > lastStatus) {
            // Stored only when it rises, so a lower recomputed value never overwrites a higher
            // one.
            combinedSession.status = currentStatus
            val response = GetCombinedDownloadSessionStatusResponse(
                combinedSession.sessionId,
                combinedSession.rnSessionId,
                combinedSession.moduleNames,
                combinedSession.bundleNames,
                combinedSession.status,
                combinedSession.moduleDownloadStatus,
                combinedSession.bundleDownloadStatus,
                combinedSession.moduleDownloadErrorCode,
                combinedSession.bundleDownloadErrorMessage
            )
            // Each listener gets its own DataResponse2 wrapper around the same status object.
            for (listener in combinedSession.listeners) {
                val resWrapper = DataResponse2.success(response)
                listener.onResponse(resWrapper)
            }
            for (listener in combinedListeners) {
                val resWrapper = DataResponse2.success(response)
                listener.onResponse(resWrapper)
            }
            // Ends the session on 5 or 7. After a 6 it stays, and a later rise to 7 is still
            // possible.
            if (currentStatus == 5 || currentStatus == 7) {
                combinedSessions.remove(combinedSessionKey)
            }
        }
    }

    /**
     * Keys have the form "modules&bundles". A session matches when either half equals the sorted,
     * comma-joined names. When both lists are given, only the exact full key matches. Otherwise
     * module names are checked before bundle names, and if several keys share
     * a half, whichever the map yields first is returned. Names containing "&" give more than two
     * parts and never match.
     */
    private fun findCombinedKey(modules: List<String>?, bundles: List<String>?): String? {
        if (modules != null && bundles != null) {
            val fullKey = "${sessionKey(modules)}&${sessionKey(bundles)}"
            return if (combinedSessions.containsKey(fullKey)) fullKey else null
        }
        if (modules != null) {
            val moduleStr = modules.sorted().joinToString(",")
            for (entry in combinedSessions) {
                val parts = entry.key.split("&")
                if (parts.size == 2 && parts[0] == moduleStr) {
                    return entry.key
                }
            }
        }
        if (bundles != null) {
            val bundleStr = bundles.sorted().joinToString(",")
            for (entry in combinedSessions) {
                val parts = entry.key.split("&")
                if (parts.size == 2 && parts[1] == bundleStr) {
                    return entry.key
                }
            }
        }
        return null
    }

    /**
     * Sends the status to the session's listeners and to every global listener, but only while a
     * record for the key exists.
     */
    private fun dispatchReactResponse(sessionKey: String, status: Int, errorMessage: String, progressPercentage: Int) {
        reactDownloads[sessionKey]?.let { session ->
            val response = DataResponse2.success(GetRNDownloadSessionStatusResponse(session.rnSessionId, session.bundleNames, status, errorMessage, progressPercentage))
            session.listeners?.let { listeners ->
                for (listener in listeners) {
                    listener.onResponse(response)
                }
            }
            for (listener in globalListeners) {
                listener.onResponse(response)
            }
        }
        // Runs even when no record matched. After 5 or 6 a request for the same names gets a new
        // id and a new download.
        if (status == 5 || status == 6) {
            reactDownloads.remove(sessionKey)
        }
    }
}
