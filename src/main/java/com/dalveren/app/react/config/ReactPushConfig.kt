/*
 * Decides whether a downloaded React bundle applies to this device by implementing the three
 * BundleFilter checks: minimum app version, a feature-toggle gate and a percentage rollout. The
 * version check compares against the installed app version from AppInfoHelper. The rollout check
 * buckets the device by the last byte of its stored device id. The toggle check asks
 * FeatureToggleManager. Each check that can throw returns false on failure rather than
 * propagating.
 */
package com.dalveren.app.react.config

import com.ixtefen.reactpush.v3.BundleFilter
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.data.store.ForbiddenZoneStore
import com.dalveren.app.react.modules.app.appmanager.AppInfoHelper
import com.dalveren.app.util.FeatureToggleManager
import okio.ByteString

class ReactPushConfig(
    private val deviceStore: DeviceStore,
    private val manager: FeatureToggleManager,
    forbiddenZoneStore: ForbiddenZoneStore
) : BundleFilter {

    override fun isAppVersionSupported(appVersion: Int): Boolean {
        // A required version of 0 means no minimum, so the installed version is not read at all.
        if (appVersion == 0) return true

        return try {
            // The installed version is converted with toInt; any exception along the way, such as
            // a non-numeric version, makes the bundle unsupported.
            AppInfoHelper.getAppVersion().toInt() >= appVersion
        } catch (e: Exception) {
            false
        }
    }

    override fun isManagerFlagEnabled(): Boolean {
        // The toggle is looked up by this fixed key; this class does no other processing of the
        // result.
        return manager.isEnabled("ffb6576665fdf4fe540e978b709be9a2742bf5f38c45642cba7decf3fec23a83")
    }

    // rollout range is 0..100, while last 2 digit of device id ranges from 0..255
    // so rollout value of 10 = device id last 2 digit of "00" to "1C" (29 items)
    override fun isDeviceInRollout(rolloutValue: Int): Boolean {
        // 100 short-circuits to true, though the formula below already admits every byte from 99
        // up, since 255 * 99 / 255 = 99.
        if (rolloutValue == 100) return true

        return try {
            // The stored id is Base64, decoded to bytes and re-encoded as lowercase hex; a failed
            // decode hits the !! and falls into the catch, giving false.
            val id = ByteString.decodeBase64(deviceStore.getEncodedDeviceId())!!.hex()
            // The last two hex characters are the final byte, 0..255; for example "a7" gives 167,
            // and 167 * 99 / 255 = 64 with integer division, so that device is in any rollout of
            // 64 or more.
            val lastTwoDigits = "${id[id.length - 2]}${id[id.length - 1]}".toInt(16)

            ((lastTwoDigits * 99) / 255) <= rolloutValue
        } catch (e: Exception) {
            false
        }
    }
}
