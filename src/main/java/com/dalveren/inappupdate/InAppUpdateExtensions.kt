/*
 * Extension helpers that read status codes from Play Core's AppUpdateInfo, choose an update type
 * by matching the current version against the store config's version ranges, and decide whether
 * past cancellations still block a new prompt. Each store-based helper calls getConfig() and falls
 * back when it is null, but the fallbacks differ: getInAppUpdateType gives SKIP, isVersionLatest
 * gives true, the count check gives false and the time check gives true.
 */
package com.dalveren.inappupdate

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.dalveren.inappupdate.store.InAppUpdateStore
import com.dalveren.inappupdate.store.model.InAppUpdateConfig
import com.dalveren.inappupdate.store.model.UpdateType
import com.dalveren.inappupdate.store.model.Version
import kotlinx.coroutines.CancellableContinuation

fun AppUpdateInfo.isUpdateAvailable(): Boolean {
    return (updateAvailability() == 2) // UpdateAvailability.UPDATE_AVAILABLE
}

fun AppUpdateInfo.isUpdateDownloaded(): Boolean {
    return (installStatus() == 11) // InstallStatus.DOWNLOADED
}

fun AppUpdateInfo.isUpdateInProgress(): Boolean {
    return (updateAvailability() == 3) // UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
}

fun getInAppUpdateType(store: InAppUpdateStore, currentVersion: Version): UpdateType {
    val config = store.getConfig() ?: return UpdateType.SKIP

    var updateType = config.getUpdateTypeFor(currentVersion) ?: return UpdateType.SKIP

    val upgradeToVersionUpdateType = config.getUpdateTypeFor(config.latestVersionInfo.version)

    if (upgradeToVersionUpdateType != null) {
        when (upgradeToVersionUpdateType) {
            UpdateType.FORCE -> {
                return UpdateType.SKIP
            }
            UpdateType.FLEXIBLE -> {
                return UpdateType.SKIP
            }
            UpdateType.SKIP -> {
            }
        }
    }

    // Reached only when the latest version matches no range or matches a SKIP range.
    return updateType
}

internal fun InAppUpdateConfig.getUpdateTypeFor(version: Version): UpdateType? {
    // The first matching range wins, so the list order decides the result when ranges overlap.
    val matchDetail = versionRangeUpdateTypeList
        .firstOrNull { it.first.contains(version) }

    return matchDetail?.second
}

internal fun InAppUpdateStore.isVersionLatest(version: Version): Boolean {
    val config = getConfig() ?: return true

    return (version >= config.latestVersionInfo.version)
}

fun InAppUpdateStore.isCancelCountThresholdCrossed(): Boolean {
    val config = getConfig() ?: return false

    // Strictly greater: with a threshold of 3, only the fourth cancel crosses it.
    return (cancelCountValue > config.userAcceptanceConfig.cancelCountThreshold)
}

fun InAppUpdateStore.isCancelTimeThresholdCrossed(): Boolean {
    val config = getConfig() ?: return true

    val userAcceptanceConfig = config.userAcceptanceConfig
    // Integer division truncates to whole hours, so 90 minutes counts as 1.
    val elapsedTime = (System.currentTimeMillis() - lastCancelTimeMillis) / (1000 * 60 * 60) // in hours

    // Past the count threshold both cooldowns must elapse; for example, short 24 and long 48 need
    // 72 hours.
    return if (cancelCountValue > userAcceptanceConfig.cancelCountThreshold) {
        (elapsedTime >= userAcceptanceConfig.cooldownShort + userAcceptanceConfig.cooldownLong)
    } else {
        (elapsedTime >= userAcceptanceConfig.cooldownShort)
    }
}

inline fun <T> CancellableContinuation<T>.resumeWithSafe(result: Result<T>) {
    // A second resume of a continuation throws IllegalStateException, so an already resumed or
    // cancelled continuation is left untouched.
    if (this.isActive) {
        resumeWith(result)
    }
}
