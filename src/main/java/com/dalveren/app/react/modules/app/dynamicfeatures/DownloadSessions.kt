package com.dalveren.app.react.modules.app.dynamicfeatures

import com.dalveren.addon.dynamicfeatures.proto.DownloadSessionStatusListener
import com.dalveren.addon.dynamicfeatures.proto.ModulesAndRnResponseListener
import com.dalveren.addon.dynamicfeatures.proto.RnSessionStatusListener
import com.ixtefen.reactpush.v4.download.BundleDownloader

/**
 * A split-install download of dynamic-feature modules: its install session, the modules, when it was
 * first asked for (ms), its total size once the install reports it, and who listens to it.
 */
class DFModuleDownloadSession(
    var sessionId: Int,
    val moduleNames: List<String>,
    val downloadStartTimestamp: Double,
    var totalBytesToDownload: Long?,
    val listeners: ArrayList<DownloadSessionStatusListener>,
)

/** A download of React bundles: its session id, the bundles, who listens, and the running download. */
class RNBundleDownloadSession(
    val rnSessionId: Int,
    val bundleNames: List<String>,
    val listeners: ArrayList<RnSessionStatusListener>,
    val pluginDownloadController: BundleDownloader.DownloadHandle?,
)

/**
 * Modules and bundles fetched together: both sessions, each side's status and error, and the
 * combined status (the lower of the two while both run).
 */
class CombinedDownloadSession(
    var sessionId: Int,
    var rnSessionId: Int,
    val moduleNames: List<String>,
    val bundleNames: List<String>,
    var moduleDownloadStatus: Int,
    var bundleDownloadStatus: Int,
    var status: Int,
    var bundleDownloadErrorMessage: String,
    var moduleDownloadErrorCode: Int,
    val listeners: ArrayList<ModulesAndRnResponseListener>,
)
