/*
 * Handles in-app update requests by combining two sources: whether the update engine reports an
 * update as available, and the update type the store configures for the running app version.
 * requestUpdate checks the requested type code, checks availability, reads the store type, rejects
 * combinations that conflict, then starts the update and reports the result as a numeric code.
 * notifyResult reports the store type code, availability and engine support together. Both run on
 * one shared main-thread scope that cancel() tears down. Blocking calls are moved to
 * Dispatchers.Default, so listener callbacks arrive on the main thread.
 */
package com.dalveren.app.inappupdate.addon

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.addon.common.DataResponse
import com.dalveren.addon.inappupdate.InAppUpdateApi
import com.dalveren.addon.inappupdate.proto.AvailableUpdateInfo
import com.dalveren.addon.inappupdate.proto.AvailableUpdateInfoListener
import com.dalveren.addon.inappupdate.proto.TriggerInAppUpdateListener
import com.dalveren.addon.inappupdate.proto.TriggerInAppUpdateResponse
import com.dalveren.app.inappupdate.impl.ShopeeInAppUpdate
import com.dalveren.app.react.modules.app.appmanager.AppManagerHelper
import com.dalveren.inappupdate.getInAppUpdateType
import com.dalveren.inappupdate.model.InAppUpdateResult
import com.dalveren.inappupdate.model.InAppUpdateType
import com.dalveren.inappupdate.store.InAppUpdateStore
import com.dalveren.inappupdate.store.model.UpdateType
import com.dalveren.inappupdate.store.model.Version
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShopeeInAppUpdateProvider(
    private val inAppUpdate: ShopeeInAppUpdate,
    private val inAppUpdateStore: InAppUpdateStore,
) : InAppUpdateApi {
    /**
     * Created lazily on first use. The Job is the parent of every launch, so cancelling the scope
     * stops all pending requests at once.
     */
    private val coroutineScope: CoroutineScope by lazy { CoroutineScope(Job() + Dispatchers.Main) }

    override fun requestUpdate(
        pageType: String?,
        updateType: Int?,
        listener: TriggerInAppUpdateListener,
    ) {
        inAppUpdate.pageType = pageType ?: "unknown"

        // A null type code is treated as 0. Codes outside 0..3 are answered at once with code 1
        // and nothing is launched.
        when (val resolvedUpdateType = updateType ?: 0) {
            in 0..3 -> {
                coroutineScope.launch(
                    CoroutineExceptionHandler { _, e ->
                        Logger2.error("unexpected exception: ${e.message}")
                        // Any exception thrown inside the launch ends up here and is sent to the
                        // listener as an error response. A null message becomes an empty string.
                        listener.onResponse(DataResponse.error(e.message ?: ""))
                    },
                ) {
                    val updateAvailable =
                        withContext(Dispatchers.Default) { inAppUpdate.isUpdateAvailable() }
                    // Code 2 means no update is available. It returns before the store is read.
                    if (!updateAvailable) {
                        listener.onResponse(
                            DataResponse.success(
                                TriggerInAppUpdateResponse(
                                    2,
                                    "Update not available.",
                                ),
                            ),
                        )
                        return@launch
                    }

                    val versionInStore =
                        withContext(Dispatchers.Default) {
                            getInAppUpdateType(
                                inAppUpdateStore,
                                Version(AppManagerHelper.getAppVersionName()),
                            )
                        }

                    // The update type configured in the store must agree with the requested one
                    val updateTypeInStore = when (versionInStore) {
                        UpdateType.FORCE -> InAppUpdateType.IMMEDIATE.also {
                            // mapUpdateTypeToCode(FLEXIBLE) is 2, so a request for 2 conflicts
                            // with a FORCE store type. Requests 0, 1 and 3 go ahead as IMMEDIATE.
                            if (resolvedUpdateType == mapUpdateTypeToCode(UpdateType.FLEXIBLE)) {
                                notifyTypeMismatch(listener)
                                return@launch
                            }
                        }

                        UpdateType.FLEXIBLE -> InAppUpdateType.FLEXIBLE.also {
                            // mapUpdateTypeToCode(FORCE) is 1, so a request for 1 conflicts with a
                            // FLEXIBLE store type. Requests 0, 2 and 3 go ahead as FLEXIBLE.
                            if (resolvedUpdateType == mapUpdateTypeToCode(UpdateType.FORCE)) {
                                notifyTypeMismatch(listener)
                                return@launch
                            }
                        }

                        else -> {
                            // For any other store type, only request code 3 goes ahead, as
                            // FLEXIBLE. For example, request 0 gets a mismatch response.
                            if (resolvedUpdateType == 3) {
                                InAppUpdateType.FLEXIBLE
                            } else {
                                notifyTypeMismatch(listener)
                                return@launch
                            }
                        }
                    }

                    val result =
                        withContext(Dispatchers.Default) {
                            // The engine result is reported through mapResultToCode with an empty
                            // message; a Failed result, for instance, becomes 1.
                            inAppUpdate.start(updateTypeInStore)
                        }
                    listener
                        .onResponse(
                            DataResponse.success(
                                TriggerInAppUpdateResponse(
                                    mapResultToCode(result),
                                    "",
                                ),
                            ),
                        )
                }
            }

            else ->
                listener.onResponse(
                    DataResponse.success(
                        TriggerInAppUpdateResponse(
                            1,
                            "Invalid update type.",
                        ),
                    ),
                )
        }
    }

    /**
     * Replies with the store type code, engine availability and support in one response. It does
     * not start an update.
     */
    override fun notifyResult(listener: AvailableUpdateInfoListener) {
        coroutineScope.launch(
            CoroutineExceptionHandler { _, e ->
                Logger2.error("unexpected exception: ${e.message}")
                listener.onResponse(DataResponse.error(e.message ?: ""))
            },
        ) {
            val updateTypeInStore =
                withContext(Dispatchers.Default) {
                    getInAppUpdateType(
                        inAppUpdateStore,
                        Version(AppManagerHelper.getAppVersionName()),
                    )
                }
            // This runs only after the store lookup has finished, because each withContext
            // suspends until its block completes.
            val updateAvailableInGooglePlay =
                withContext(Dispatchers.Default) { inAppUpdate.isUpdateAvailable() }
            listener.onResponse(
                DataResponse.success(
                    AvailableUpdateInfo(
                        mapUpdateTypeToCode(updateTypeInStore),
                        updateAvailableInGooglePlay,
                        inAppUpdate.isSupported(),
                    ),
                ),
            )
        }
    }

    /**
     * Cancels the scope's Job. Later launches on this scope will not run, so the provider cannot
     * be reused after this call.
     */
    fun cancel() {
        coroutineScope.cancel()
    }

    /**
     * This when must cover every result type. Failed is matched with is because it is a class, not
     * a single object. Codes run from 0 to 6.
     */
    fun mapResultToCode(result: InAppUpdateResult): Int =
        when (result) {
            InAppUpdateResult.Success -> 0
            is InAppUpdateResult.Failed -> 1
            InAppUpdateResult.Downloaded -> 2
            InAppUpdateResult.Cancelled -> 3
            InAppUpdateResult.Installed -> 4
            InAppUpdateResult.Pending -> 5
            InAppUpdateResult.Unavailable -> 6
        }

    /**
     * Any UpdateType other than FLEXIBLE or FORCE maps to 0. Note that these codes do not line up
     * with the request codes.
     */
    fun mapUpdateTypeToCode(updateType: UpdateType): Int =
        when (updateType) {
            UpdateType.FLEXIBLE -> 2
            UpdateType.FORCE -> 1
            else -> 0
        }

    /**
     * Uses the same code 1 as an invalid type code. Only the message tells the two cases apart.
     */
    private fun notifyTypeMismatch(listener: TriggerInAppUpdateListener) {
        listener.onResponse(
            DataResponse.success(
                TriggerInAppUpdateResponse(
                    1,
                    "Update available but does not match specified update type.",
                ),
            ),
        )
    }
}
