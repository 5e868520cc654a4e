package com.dalveren.app.data.store

import com.dalveren.app.util.datastore.BaseDataStore
import com.dalveren.app.util.datastore.IntDataField
import com.dalveren.app.util.datastore.StringDataField
import com.dalveren.core.datastore.DataStore

/**
 * When each kind of device data point was last reported (seconds), and the hash of the last
 * reported payloads, so unchanged data is not sent again before its interval.
 */
class DataPointStore(store: DataStore) : BaseDataStore(store) {
    private val hfTime = IntDataField(store, "hf_timestamp", 0)
    private val mfTime = IntDataField(store, "mf_timestamp", 0)
    private val deviceTime = IntDataField(store, "device_timestamp", 0)
    private val locationTime = IntDataField(store, "location_timestamp", 0)
    private val permissionTime = IntDataField(store, "permission_timestamp", 0)
    private val deviceHashField = StringDataField(store, "device_hash", "")
    private val mfHashField = StringDataField(store, "mf_hash", "")
    private val permissionHashField = StringDataField(store, "permission_hash", "")

    var hfTimestamp: Int
        get() = hfTime.getValue()
        set(value) = hfTime.setValue(value)

    var mfTimestamp: Int
        get() = mfTime.getValue()
        set(value) = mfTime.setValue(value)

    var deviceTimestamp: Int
        get() = deviceTime.getValue()
        set(value) = deviceTime.setValue(value)

    var locationTimestamp: Int
        get() = locationTime.getValue()
        set(value) = locationTime.setValue(value)

    var permissionTimestamp: Int
        get() = permissionTime.getValue()
        set(value) = permissionTime.setValue(value)

    var deviceHash: String?
        get() = deviceHashField.getValue()
        set(value) = deviceHashField.setValue(value)

    var mfHash: String?
        get() = mfHashField.getValue()
        set(value) = mfHashField.setValue(value)

    var permissionHash: String?
        get() = permissionHashField.getValue()
        set(value) = permissionHashField.setValue(value)
}
