/*
 * Shows a progress or loading screen while dynamic feature modules, RN bundles, or both are
 * downloaded, and closes itself once the tracked progress is complete. downloadMode picks which
 * provider calls onCreate, onDestroy, startDownloads and cancelSessions make, and uiMode picks the
 * screen that buildContentView sets. Module session updates arrive at onResponse, and RN session
 * updates reach onRnDownloadStatus through rnStatusListener. For successful updates whose id
 * matches the stored session id, each writes modulesProgress or rnProgress and calls
 * updateProgressBar, which decides when finishDelayed runs. Failures swap in an error view whose
 * action calls startDownloads to reset progress and begin new sessions.
 */
package com.dalveren.app.plugin.df

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.ixtefen.android.appkit.tools.helper.SpacingConstants
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesHolder
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadDFModulesAndRNBundlesResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadDFModulesResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadRNBundlesResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesErrorCode
import com.dalveren.addon.dynamicfeatures.proto.DownloadModulesAndRnListener
import com.dalveren.addon.dynamicfeatures.proto.DownloadModulesListener
import com.dalveren.addon.dynamicfeatures.proto.DownloadRnBundlesListener
import com.dalveren.addon.dynamicfeatures.proto.DownloadSessionStatusListener
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetDownloadSessionStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetRNDownloadSessionStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.RnSessionStatusListener
import com.dalveren.app.react.dynamic.BaseErrorView
import com.dalveren.app.react.dynamic.BaseErrorView.ErrorViewCallback
import com.dalveren.app.react.dynamic.DynamicRnViewFactory
import com.dalveren.app.react.dynamic.DynamicViewHelper
import com.dalveren.app.react.dynamic.ProgressView
import com.dalveren.app.react.ReactContainerView.ProcessingListener
import com.dalveren.app.ui.common.LoadingViewFactory
import com.dalveren.app.util.StorageUtil
import com.dalveren.co.R
import com.dalveren.sdk.util.ThreadUtils

open class DynamicFeatureLoadingActivity : Activity(), DownloadSessionStatusListener {
    /**
     * Ids of the module and RN sessions that status updates are matched against. 0 counts as no
     * session, and MODULE_AND_RN treats that part as already complete.
     */
    @JvmField var modulesSessionId = 0
    @JvmField var rnSessionId = 0

    /**
     * downloadMode is read by onCreate, onDestroy, startDownloads, cancelSessions and
     * updateProgressBar, and uiMode by buildContentView. onCreate reads both, so they need their
     * values before onCreate runs. A value outside MODE or UI_MODE matches no branch, so nothing
     * is started or shown.
     */
    @JvmField var downloadMode = MODE.PLAIN
    @JvmField var uiMode = UI_MODE.NONE
    /**
     * When true, buildContentView hides the processing view's cancel button. The same flag is
     * passed to each start call in startDownloads.
     */
    @JvmField var cancelHidden = false

    /**
     * Percent complete for each kind of session, normally 0 to 100. updateProgressBar shows one of
     * them or their average.
     */
    private var modulesProgress = 0
    private var rnProgress = 0
    /**
     * Holds the last status from any module session, not only modulesSessionId, or 5 when no
     * module session is needed. PLAIN and
     * MODULE_AND_RN finish only when it equals 5.
     */
    private var sessionStatus = 0
    /**
     * Processing view, built once in PROCESSING mode and then reused. In other UI modes it stays
     * null, so updateProgressBar draws nothing and finishDelayed finishes at once.
     */
    private var modulesView: ProgressView? = null
    /**
     * Error view, created on the first error and reused for later ones.
     */
    private var rnView: BaseErrorView? = null
    /** Takes the RN sessions' status updates to onRnDownloadStatus. */
    private val rnStatusListener = object : RnSessionStatusListener {
        override fun onResponse(response: DataResponse2<DynamicFeaturesGetRNDownloadSessionStatusResponse>) =
            onRnDownloadStatus(response)
    }

    /**
     * Name lists handed to the provider when sessions are started and in cancelSessions:
     * moduleNames for module sessions, rnBundleNames for RN bundles.
     */
    @JvmField var moduleNames = ArrayList<String?>()
    @JvmField var rnBundleNames = ArrayList<String?>()

    /**
     * Selects which downloads the activity tracks: modules only, RN bundles only, or both.
     */
    object MODE {
        const val PLAIN = 0
        const val RN_ONLY = 1
        const val MODULE_AND_RN = 2
    }

    /**
     * Selects the screen: a progress view with a cancel action, a centred loading view, or, for
     * NONE, no content view at all.
     */
    object UI_MODE {
        const val NONE = 0
        const val PROCESSING = 1
        const val LOADING = 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        buildContentView()

        // Passes this activity and rnStatusListener to the provider according to downloadMode.
        // onDestroy passes the same objects to removeSession and uninstallModules for the same
        // mode.
        when (downloadMode) {
            MODE.PLAIN -> {
                DynamicFeaturesHolder
                    .provider
                    .cancelDownload(this)
            }
            MODE.RN_ONLY -> {
                DynamicFeaturesHolder
                    .provider
                    .installModules(rnStatusListener)
            }
            MODE.MODULE_AND_RN -> {
                DynamicFeaturesHolder
                    .provider
                    .cancelDownload(this)
                DynamicFeaturesHolder
                    .provider
                    .installModules(rnStatusListener)
                // A session id left at 0 makes that part count as complete. Example: if both ids
                // are still 0, progress is (100 + 100) / 2 = 100 and sessionStatus is 5, so
                // updateProgressBar calls finishDelayed right away.
                if (modulesSessionId == 0) {
                    sessionStatus = 5
                    modulesProgress = 100
                }
                if (rnSessionId == 0) {
                    rnProgress = 100
                }
                updateProgressBar()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        when (downloadMode) {
            MODE.PLAIN -> {
                DynamicFeaturesHolder
                    .provider
                    .removeSession(this)
            }
            MODE.RN_ONLY -> {
                DynamicFeaturesHolder
                    .provider
                    .uninstallModules(rnStatusListener)
            }
            MODE.MODULE_AND_RN -> {
                DynamicFeaturesHolder
                    .provider
                    .removeSession(this)
                DynamicFeaturesHolder
                    .provider
                    .uninstallModules(rnStatusListener)
            }
        }
    }

    /**
     * Passing 0 for both animations makes the activity close without a transition, including every
     * finish triggered by status updates.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_CANCELED result for request code 12021 closes the activity. Other codes
        // and results are ignored.
        when (requestCode) {
            12021 -> {
                when (resultCode) {
                    RESULT_CANCELED -> finish()
                }
            }
        }
    }

    /**
     * Module session status callback. A failed response shows the network error whatever the
     * session. A successful one first stores its status in sessionStatus and acts further only
     * when its session id matches modulesSessionId.
     */
    override fun onResponse(response: DataResponse2<DynamicFeaturesGetDownloadSessionStatusResponse>) {
        if (response.errorCode == DynamicFeaturesErrorCode.SUCCESS.value) {
            val statusResponse = response.data as DynamicFeaturesGetDownloadSessionStatusResponse

            // keep the latest status; updateProgressBar checks it for completion
            val sessionId = statusResponse.sessionId
            sessionStatus = statusResponse.status

            if (sessionId == modulesSessionId) {
                when (statusResponse.status) {
                    // Progress is bytesDownloaded over totalBytesToDownload as a percentage,
                    // computed in Double and then truncated by toInt. For example, 1,500 of 6,000
                    // bytes gives 0.25 * 100 = 25. A total of 0 or less skips the update and so
                    // avoids dividing by zero.
                    2, 3, 4 -> {
                        if (statusResponse.totalBytesToDownload > 0) {
                            modulesProgress =
                                (
                                    statusResponse.bytesDownloaded.toDouble() /
                                        statusResponse.totalBytesToDownload *
                                        100
                                    ).toInt()
                            updateProgressBar()
                        }
                    }
                    // Status 5 meets both completion conditions at once, because sessionStatus was
                    // already set to 5 above and progress becomes 100 here.
                    5 -> {
                        modulesProgress = 100
                        updateProgressBar()
                    }
                    // Error code -10 picks the insufficient storage view and any other code the
                    // network view. Both retry through startDownloads.
                    6 -> {
                        if (statusResponse.errorCode == -10) {
                            showInsufficientStorageError(object : ErrorViewCallback {
                                override fun onAction() {
                                    startDownloads()
                                }
                            })
                        } else {
                            showNetworkError(object : ErrorViewCallback {
                                override fun onAction() {
                                    startDownloads()
                                }
                            })
                        }
                    }
                    // Status 7 closes the activity straight away, without the delay that
                    // finishDelayed adds.
                    7 -> {
                        finish()
                    }
                    // Status 8 hands this activity and the current module session id to the
                    // provider's requestInstall.
                    8 -> {
                        DynamicFeaturesHolder
                            .provider
                            .requestInstall(
                                this,
                                modulesSessionId
                            )
                    }
                }
            }
        } else {
            showNetworkError(object : ErrorViewCallback {
                override fun onAction() {
                    startDownloads()
                }
            })
        }
    }

    /**
     * RN session status callback, reached through rnStatusListener. Updates for other RN session
     * ids are dropped. Status 6 shows an error view chosen by StorageUtil: an available storage of
     * exactly 0 gives the storage error, anything else the network error. The reported progress is
     * applied after the status check in every case, status 6 included.
     */
    fun onRnDownloadStatus(response: DataResponse2<DynamicFeaturesGetRNDownloadSessionStatusResponse>) {
        if (response.errorCode == DynamicFeaturesErrorCode.SUCCESS.value) {
            val rnResponse = response.data as DynamicFeaturesGetRNDownloadSessionStatusResponse
            if (rnResponse.rnSessionId == rnSessionId) {
                if (rnResponse.status == 6) {
                    if (StorageUtil.getAvailableStorage() == 0L) {
                        showInsufficientStorageError(object : ErrorViewCallback {
                            override fun onAction() {
                                startDownloads()
                            }
                        })
                    } else {
                        showNetworkError(object : ErrorViewCallback {
                            override fun onAction() {
                                startDownloads()
                            }
                        })
                    }
                }

                rnProgress = rnResponse.progress.toInt()
                updateProgressBar()
            }
        } else {
            showNetworkError(object : ErrorViewCallback {
                override fun onAction() {
                    startDownloads()
                }
            })
        }
    }

    /**
     * Sets the content view for uiMode on the UI thread through ThreadUtils. PROCESSING creates
     * modulesView once, wires its action to cancelSessions and applies cancel visibility again on
     * every call. LOADING builds a new white FrameLayout each time, with the loading view centred
     * in a LOADING_VIEW_SIZE square. NONE sets nothing. In PROCESSING mode, the call from
     * startDownloads puts the progress view back in place of an error view.
     */
    fun buildContentView() {
        ThreadUtils.runOnUiThread(object : Runnable {
            override fun run() {
                when (uiMode) {
                    UI_MODE.PROCESSING -> {
                        if (modulesView == null) {
                            modulesView =
                                DynamicViewHelper.create(this@DynamicFeatureLoadingActivity, object : ProcessingListener {
                                    override fun onAction() {
                                        cancelSessions()
                                    }
                                })
                            modulesView?.applyStatusBarInset(false)
                            modulesView?.setBackgroundColor(
                                ContextCompat.getColor(
                                    this@DynamicFeatureLoadingActivity,
                                    R.color.background
                                )
                            )
                        }

                        modulesView?.cancelButton?.isVisible = !cancelHidden

                        setContentView(modulesView)
                    }
                    UI_MODE.LOADING -> {
                        val loadingView = LoadingViewFactory().createView(this@DynamicFeatureLoadingActivity)

                        val layoutParams = FrameLayout.LayoutParams(SpacingConstants.LOADING_VIEW_SIZE, SpacingConstants.LOADING_VIEW_SIZE)
                        layoutParams.gravity = Gravity.CENTER

                        val root = FrameLayout(this@DynamicFeatureLoadingActivity)
                        root.setBackgroundColor(ContextCompat.getColor(this@DynamicFeatureLoadingActivity, R.color.white))
                        root.addView(loadingView, layoutParams)

                        setContentView(root)
                    }
                }
            }
        })
    }

    /**
     * Called from the processing view's listener action. Hands the name lists to the provider with
     * a null second argument: moduleNames to fetchDownloadStatus, rnBundleNames to
     * fetchModuleInfo, or both in MODULE_AND_RN. It changes no progress and does not finish the
     * activity itself; any change on screen comes through the status callbacks.
     */
    private fun cancelSessions() {
        when (downloadMode) {
            MODE.PLAIN -> {
                DynamicFeaturesHolder
                    .provider
                    .fetchDownloadStatus(moduleNames, null)
            }
            MODE.RN_ONLY -> {
                DynamicFeaturesHolder
                    .provider
                    .fetchModuleInfo(
                        rnBundleNames,
                        null
                    )
            }
            MODE.MODULE_AND_RN -> {
                DynamicFeaturesHolder
                    .provider
                    .fetchDownloadStatus(moduleNames, null)
                DynamicFeaturesHolder
                    .provider
                    .fetchModuleInfo(
                        rnBundleNames,
                        null
                    )
            }
        }
    }

    /**
     * Each error view's action calls this to retry. It rebuilds the screen, resets both progress
     * values to 0 and shows that, then starts new sessions for downloadMode. Each start callback
     * either stores the new session id or, for id 0, marks that part complete. A failed start
     * shows the network error with this same retry.
     */
    private fun startDownloads() {
        buildContentView()
        modulesProgress = 0
        rnProgress = 0
        updateProgressBar()

        when (downloadMode) {
            MODE.PLAIN -> {
                // The last argument is a no-op status listener, so this call's own status
                // callbacks change nothing. Progress here is updated through onResponse and
                // onRnDownloadStatus.
                DynamicFeaturesHolder
                    .provider
                    .startRnBundleDownload(
                        moduleNames,
                        0,
                        cancelHidden,
                        object : DownloadModulesListener {
                            override fun onResponse(it: DataResponse2<DynamicFeaturesDownloadDFModulesResponse>) {
                                if (it.errorCode == DynamicFeaturesErrorCode.SUCCESS.value) {
                                    val sessionId = (it.data as DynamicFeaturesDownloadDFModulesResponse).sessionId
                                    if (sessionId == 0) {
                                        // session id 0: nothing to download
                                        sessionStatus = 5
                                        modulesProgress = 100
                                        updateProgressBar()
                                    } else {
                                        // onResponse compares incoming ids with this field, so
                                        // updates that arrive before this assignment are not
                                        // counted toward progress.
                                        modulesSessionId = sessionId
                                    }
                                } else {
                                    showNetworkError(object : ErrorViewCallback {
                                        override fun onAction() {
                                            startDownloads()
                                        }
                                    })
                                }
                            }
                        },
                        NoOpDownloadSessionStatusListener()
                    )
            }
            MODE.RN_ONLY -> {
                DynamicFeaturesHolder
                    .provider
                    .downloadRnBundles(
                        rnBundleNames,
                        0,
                        cancelHidden,
                        object : DownloadRnBundlesListener {
                            override fun onResponse(it: DataResponse2<DynamicFeaturesDownloadRNBundlesResponse>) {
                                if (it.errorCode == DynamicFeaturesErrorCode.SUCCESS.value) {
                                    val rnSessionId = (it.data as DynamicFeaturesDownloadRNBundlesResponse).rnSessionId
                                    if (rnSessionId == 0) {
                                        // session id 0: nothing to download
                                        rnProgress = 100
                                        updateProgressBar()
                                    } else {
                                        // The qualified this is needed because the local val of
                                        // the same name shadows the field.
                                        this@DynamicFeatureLoadingActivity.rnSessionId = rnSessionId
                                    }
                                } else {
                                    showNetworkError(object : ErrorViewCallback {
                                        override fun onAction() {
                                            startDownloads()
                                        }
                                    })
                                }
                            }
                        },
                        NoOpRnSessionStatusListener()
                    )
            }
            MODE.MODULE_AND_RN -> {
                DynamicFeaturesHolder
                    .provider
                    .startDownloadSession(
                        moduleNames,
                        rnBundleNames,
                        0,
                        cancelHidden,
                        object : DownloadModulesAndRnListener {
                            override fun onResponse(it: DataResponse2<DynamicFeaturesDownloadDFModulesAndRNBundlesResponse>) {
                                if (it.errorCode == DynamicFeaturesErrorCode.SUCCESS.value) {
                                    val combinedResponse = it.data as DynamicFeaturesDownloadDFModulesAndRNBundlesResponse

                                    val sessionId = combinedResponse.sessionId
                                    val rnSessionId = combinedResponse.rnSessionId

                                    // Either id may be 0 on its own. That part is marked complete
                                    // before updateProgressBar averages the two, and both ids are
                                    // stored afterwards. Example: module id 0 with a real RN
                                    // session gives (100 + 0) / 2 = 50.
                                    if (sessionId == 0) {
                                        sessionStatus = 5
                                        modulesProgress = 100
                                    }

                                    if (rnSessionId == 0) {
                                        rnProgress = 100
                                    }

                                    updateProgressBar()

                                    modulesSessionId = sessionId
                                    this@DynamicFeatureLoadingActivity.rnSessionId = rnSessionId
                                } else {
                                    showNetworkError(object : ErrorViewCallback {
                                        override fun onAction() {
                                            startDownloads()
                                        }
                                    })
                                }
                            }
                        },
                        NoOpModulesAndRnResponseListener(),
                        null,
                        null
                    )
            }
        }
    }

    /**
     * Runs on the UI thread, draws the mode's progress on modulesView if there is one, and decides
     * completion. PLAIN needs modulesProgress at 100 and sessionStatus at 5. RN_ONLY needs only
     * rnProgress at 100. MODULE_AND_RN needs the average at 100 and sessionStatus at 5.
     */
    private fun updateProgressBar() {
        ThreadUtils.runOnUiThread(object : Runnable {
            override fun run() {
                when (downloadMode) {
                    MODE.PLAIN -> {
                        modulesView?.updateProgress(modulesProgress)
                        if (modulesProgress == 100 && sessionStatus == 5) {
                            finishDelayed()
                        }
                    }
                    MODE.RN_ONLY -> {
                        modulesView?.updateProgress(rnProgress)
                        if (rnProgress == 100) {
                            finishDelayed()
                        }
                    }
                    MODE.MODULE_AND_RN -> {
                        // Integer division: 99 and 100 give 199 / 2 = 99, so this reaches 100 only
                        // when both parts are at 100.
                        val progress = (modulesProgress + rnProgress) / 2

                        modulesView?.updateProgress(progress)

                        if (progress == 100 && sessionStatus == 5) {
                            finishDelayed()
                        }
                    }
                }
            }
        })
    }

    /**
     * With a progress view, finish is posted through that view to run 200 ms later. Without one,
     * as in LOADING or NONE, the activity finishes at once.
     */
    private fun finishDelayed() {
        if (modulesView != null) {
            modulesView?.postDelayed(object : Runnable {
                override fun run() {
                    finish()
                }
            }, 200)
        } else {
            finish()
        }
    }

    /**
     * Swaps the content view for the error view on the UI thread and fills it from the given
     * resource ids. The callback is set when the view is created and again on every call, so the
     * latest caller's retry action is the one used.
     */
    fun showErrorState(
        errorIcon: Int,
        errorTitle: Int,
        errorMessage: Int,
        callback: ErrorViewCallback
    ) {
        ThreadUtils.runOnUiThread(object : Runnable {
            override fun run() {
                if (rnView == null) {
                    rnView = DynamicRnViewFactory.create(this@DynamicFeatureLoadingActivity)
                    rnView?.applyStatusBarInset(false)
                    rnView?.setBackgroundColor(
                        ContextCompat.getColor(
                            this@DynamicFeatureLoadingActivity,
                            R.color.background
                        )
                    )
                    rnView?.setCallback(callback)
                }
                setContentView(rnView)
                rnView?.setErrorIcon(errorIcon)
                rnView?.setErrorTitle(errorTitle)
                rnView?.setErrorMessage(errorMessage)
                rnView?.setCallback(callback)
            }
        })
    }

    /**
     * Network error preset, used for failed provider responses and for error statuses that are not
     * put down to storage.
     */
    fun showNetworkError(callback: ErrorViewCallback) {
        showErrorState(
            R.drawable.ic_network_error,
            R.string.label_rn_network_error,
            R.string.text_rn_network_error_message,
            callback
        )
    }

    /**
     * Storage error preset, chosen for module error code -10 or when RN status 6 finds available
     * storage at 0.
     */
    fun showInsufficientStorageError(callback: ErrorViewCallback) {
        showErrorState(
            R.drawable.ic_insufficient_storage_error,
            R.string.label_rn_insufficient_storage,
            R.string.text_rn_insufficient_storage_message,
            callback
        )
    }
}
