/*
 * Exposes five persisted storage and disk-speed metrics, each backed by a typed data field. Sizes
 * and times default to 0, and speeds default to 0.0. Every property get or set calls its field's
 * getValue or setValue, and this class keeps no copy of its own.
 */
package com.dalveren.app.data.store

import com.dalveren.app.util.datastore.BaseDataStore
import com.dalveren.app.util.datastore.DoubleDataField
import com.dalveren.app.util.datastore.LongDataField
import com.dalveren.core.datastore.DataStore

class StorageMetricsStore(store: DataStore) : BaseDataStore(store) {
    /**
     * These key strings name the saved values. Changing one makes the property read its default
     * instead of what was stored before.
     */
    private val dataSizeField = LongDataField(store, "data_size", 0)
    private val lastDataSizeCollectionTimeField = LongDataField(store, "last_data_size_collection_time", 0)
    private val sequentialReadSpeedField = DoubleDataField(store, "sequential_read_speed", 0.0)
    private val sequentialWriteSpeedField = DoubleDataField(store, "sequential_write_speed", 0.0)
    private val lastDiskSpeedMeasurementTimeField = LongDataField(store, "last_disk_speed_measurement_time", 0)

    var dataSize: Long
        get() = dataSizeField.getValue()
        set(value) = dataSizeField.setValue(value)

    var lastDataSizeCollectionTime: Long
        get() = lastDataSizeCollectionTimeField.getValue()
        set(value) = lastDataSizeCollectionTimeField.setValue(value)

    var sequentialReadSpeed: Double
        get() = sequentialReadSpeedField.getValue()
        set(value) = sequentialReadSpeedField.setValue(value)

    var sequentialWriteSpeed: Double
        get() = sequentialWriteSpeedField.getValue()
        set(value) = sequentialWriteSpeedField.setValue(value)

    var lastDiskSpeedMeasurementTime: Long
        get() = lastDiskSpeedMeasurementTimeField.getValue()
        set(value) = lastDiskSpeedMeasurementTimeField.setValue(value)
}
