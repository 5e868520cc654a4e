package com.dalveren.app.data.store

import com.dalveren.app.util.datastore.BaseDataStore
import com.dalveren.app.util.datastore.DoubleDataField
import com.dalveren.app.util.datastore.LongDataField
import com.dalveren.core.datastore.DataStore

class StorageMetricsStore(store: DataStore) : BaseDataStore(store) {
    private val dataSize = LongDataField(store, "data_size", 0)
    private val lastDataSizeCollectionTime = LongDataField(store, "last_data_size_collection_time", 0)
    private val sequentialReadSpeed = DoubleDataField(store, "sequential_read_speed", 0.0)
    private val sequentialWriteSpeed = DoubleDataField(store, "sequential_write_speed", 0.0)
    private val lastDiskSpeedMeasurementTime = LongDataField(store, "last_disk_speed_measurement_time", 0)

    fun getDataSize(): Long = dataSize.getValue()
    fun getLastDataSizeCollectionTime(): Long = lastDataSizeCollectionTime.getValue()
    fun getLastDiskSpeedMeasurementTime(): Long = lastDiskSpeedMeasurementTime.getValue()
    fun getSequentialReadSpeed(): Double = sequentialReadSpeed.getValue()

    fun setDataSize(newDataSize: Long) = dataSize.setValue(newDataSize)
    fun setLastDataSizeCollectionTime(newLastDataSizeCollectionTime: Long) = lastDataSizeCollectionTime.setValue(newLastDataSizeCollectionTime)
    fun setLastDiskSpeedMeasurementTime(newLastDiskSpeedMeasurementTime: Long) = lastDiskSpeedMeasurementTime.setValue(newLastDiskSpeedMeasurementTime)
    fun setSequentialReadSpeed(newSequentialReadSpeed: Double) = sequentialReadSpeed.setValue(newSequentialReadSpeed)
    fun setSequentialWriteSpeed(newSequentialWriteSpeed: Double) = sequentialWriteSpeed.setValue(newSequentialWriteSpeed)
}
