/*
 * Records two storage metrics in StorageMetricsStore, each at most once per 24 hours: the app's
 * user-data size, and the average sequential write and read speed of an 8 MiB scratch file in the
 * cache directory. The format methods turn stored values into 50-wide range labels and return null
 * when a value is not positive. The benchmark writes three times, then reads three times, and
 * always deletes the file. Its timestamp is saved only after a full run succeeds, so a failed run
 * is tried again on the next call.
 */
package com.dalveren.app.util

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.StorageMetricsStore
import com.dalveren.libdeviceinfo.app.AppInternalStorageSnapshot
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.lang.ref.WeakReference

class StorageBenchmarkHelper(private val store: StorageMetricsStore) {
    companion object {
        private const val BASE_RANGE_STEP_MB = 50L
        private const val BENCHMARK_FILE_NAME = "disk_benchmark.dat"
        private const val MEASUREMENT_INTERVAL_MILLIS = 24 * 60 * 60 * 1000L
    }

    fun formatStorageRange(): String? {
        // Divides by 1,000,000 here, while the speed range divides by 1024*1024.
        val dataSizeMb = store.dataSize / 1000000
        if (dataSizeMb <= 0) return null

        // Example: 237 floors to 200 through integer division, giving "200 ~ 250 MB".
        val rangeStart = dataSizeMb / BASE_RANGE_STEP_MB * BASE_RANGE_STEP_MB
        val rangeEnd = rangeStart + BASE_RANGE_STEP_MB

        return "$rangeStart ~ $rangeEnd MB"
    }

    fun formatWriteSpeedRange(): String? {
        val writeSpeedMb = store.sequentialWriteSpeed / (1024.0 * 1024.0) // Convert to MB/s
        if (writeSpeedMb <= 0) return null

        val rangeStart = writeSpeedMb.toLong() / BASE_RANGE_STEP_MB * BASE_RANGE_STEP_MB
        val rangeEnd = rangeStart + BASE_RANGE_STEP_MB

        return "$rangeStart ~ $rangeEnd MB/s"
    }

    fun refreshStorageSnapshot() {
        val now = System.currentTimeMillis()
        // Exactly 24 hours since the last collection is still too soon; only a strictly longer gap
        // takes a new snapshot.
        if (now - store.lastDataSizeCollectionTime <= MEASUREMENT_INTERVAL_MILLIS) return

        val appInternalStorageSnapshot = AppInternalStorageSnapshot(
            WeakReference(ShopeeApplication.getApplication())
        )

        store.lastDataSizeCollectionTime = now
        store.dataSize = appInternalStorageSnapshot.userDataSize
    }

    fun runDiskBenchmark() {
        val now = System.currentTimeMillis()
        val elapsedTime = now - store.lastDiskSpeedMeasurementTime

        if (elapsedTime <= MEASUREMENT_INTERVAL_MILLIS) return

        val context = ShopeeApplication.getApplication()
        val benchmarkFile = File(context.cacheDir, BENCHMARK_FILE_NAME)

        try {
            var avgWriteBps = 0.0
            var avgReadBps = 0.0

            // Each write pass deletes and recreates the file, so the reads that follow see the
            // file left by the third write.
            repeat(3) {
                avgWriteBps += measureWriteSpeed(benchmarkFile)
            }

            repeat(3) {
                avgReadBps += measureReadSpeed(benchmarkFile)
            }

            avgWriteBps /= 3
            avgReadBps /= 3
            store.sequentialWriteSpeed = avgWriteBps
            store.sequentialReadSpeed = avgReadBps
            store.lastDiskSpeedMeasurementTime = now

        } catch (e: Throwable) {
            Logger2.d(e)
        } finally {
            benchmarkFile.delete()
        }
    }

    @Throws(IOException::class)
    private fun measureReadSpeed(file: File): Double {
        val fileSize = 8L * 1024 * 1024 // Assuming 8MB benchmark file

        // A missing or wrongly sized file makes that read pass count as 0.0 in the average instead
        // of failing the run.
        if (!file.isFile || file.length() != fileSize) {
            return 0.0
        }

        val raf = RandomAccessFile(file, "r")
        val buffer = ByteArray(4096)

        val startTime = System.currentTimeMillis()
        while (raf.read(buffer, 0, buffer.size) > 0) {
            // Continue reading until EOF
        }

        raf.close()
        val endTime = System.currentTimeMillis()
        val durationMs = endTime - startTime

        // Result is in bytes per second: 8388608 bytes in 250 ms gives 33554432.0, which the speed
        // formatter turns into 32 MB/s and the "0 ~ 50 MB/s" label.
        return fileSize.toDouble() / (durationMs / 1000.0)
    }

    @Throws(IOException::class)
    private fun measureWriteSpeed(file: File): Double {
        file.delete()

        val fileSize = 8L * 1024 * 1024 // Assuming 8MB benchmark file
        val rawAccess = RandomAccessFile(file, "rw")
        val buffer = ByteArray(4096)

        val startTime = System.currentTimeMillis()
        var bytesWritten = 0

        try {
            while (bytesWritten < fileSize) {
                rawAccess.write(buffer)
                bytesWritten += buffer.size
            }
        } finally {
            rawAccess.close()
        }
        val endTime = System.currentTimeMillis()
        val durationMs = endTime - startTime

        return fileSize.toDouble() / (durationMs / 1000.0)
    }
}
