package com.dalveren.datapoint

import android.util.Base64
import com.dalveren.datapoint.model.DataPointEvent
import com.dalveren.datapoint.model.EncryptedPayload
import com.dalveren.datapoint.model.EventSnapshot
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.manager.ExecutorsManager
import com.dalveren.shopeetracker.model.UserAction
import com.dalveren.shopeetracker.utils.GsonUtils

/**
 * Completes each snapshot with the app's tracking values, encrypts it (the JSON with a session AES
 * key, the key with the data-point RSA key) and stores it as a data-point action (type 4), which
 * the tracker's DataPointSender posts. The work runs on the tracker's data executor; a failure is
 * printed and the snapshot dropped.
 */
class DataPointReporter : DataPointSink {

    override fun track(snapshot: EventSnapshot) {
        ExecutorsManager.dataService.execute {
            try {
                DataPointAction(System.currentTimeMillis(), GsonUtils.toJson(encrypt(buildEvent(snapshot)), false)).syncLog()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun buildEvent(snapshot: EventSnapshot): DataPointEvent {
        val tracker = ShopeeTracker.getInstance()
        val meta = tracker.trackingMeta
        val config = tracker.configInstance
        return DataPointEvent().apply {
            setAppVersion(meta.app_version)
            setAppId(meta.appId)
            setUserId(config?.userId)
            setDeviceFingerprint(config?.fingerPrint ?: meta.finger_print)
            setPlatform("android")
            setEventTimestamp(System.currentTimeMillis())
            setDeviceId(snapshot.deviceId)
            setAdvertisementId(snapshot.advertisementId)
            setClientId(snapshot.clientId)
            setTaskId(snapshot.taskId)
            setLowFrequency(snapshot.lowFrequency)
            setMiddleFrequency(snapshot.middleFrequency)
            setHighFrequency(snapshot.highFrequency)
            setNotification(snapshot.notification)
            setLocationInfo(snapshot.locationInfo)
            setInstalledApp(snapshot.installedApp)
            setPermissionStatus(snapshot.permissionStatus)
        }
    }

    private fun encrypt(event: DataPointEvent): EncryptedPayload {
        val key = DataEncryptor.getAesKey() ?: throw IllegalStateException("no AES key")
        val data = DataEncryptor.encryptAes(key, GsonUtils.toJson(event, false).toByteArray(Charsets.UTF_8))
        val encryptedKey = DataEncryptor.encryptRsa(key.encoded)
        if (data.isEmpty() || encryptedKey.isEmpty()) {
            throw IllegalStateException("data point encryption failed")
        }
        return EncryptedPayload().apply {
            setEncryptedData(Base64.encodeToString(data, Base64.NO_WRAP))
            setEncryptedKey(Base64.encodeToString(encryptedKey, Base64.NO_WRAP))
        }
    }

    private class DataPointAction(time: Long, private val json: String) : UserAction(time) {
        override fun getType(): Int = 4

        override fun getActionData(): String = json
    }
}
