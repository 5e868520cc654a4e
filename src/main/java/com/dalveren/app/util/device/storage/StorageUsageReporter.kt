/*
 * Builds and sends a report of the app's internal storage for a sampled share of launches.
 * scheduleReport checks the sample rate from the setting config store and, if the launch is
 * sampled, queues UsageReportTask on a background executor. The task lists cache and user data
 * entries, removes the base directory prefix from each path, and works out how many calendar
 * months have passed since install. It saves the collection time and data size to the device stats
 * store and then sends the report.
 */
package com.dalveren.app.util.device.storage

import android.content.Context
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.addon.bitracker.impl.PerformanceReporter
import com.dalveren.addon.bitracker.proto.BiTrackerResult
import com.dalveren.libdeviceinfo.app.AppInternalStorageSnapshot
import com.dalveren.libdeviceinfo.app.FileSnapshot
import org.androidannotations.api.BackgroundExecutor
import java.io.File
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

class StorageUsageReporter {
    fun scheduleReport() {
        val appComponent = ShopeeApplication.get()
        val sampleRate = appComponent.getComponent().settingConfigStore().getTrackingInternalStorageUsageSampleRate()
        if (PerformanceReporter.isSampled(sampleRate)) {
            // Tasks that share this serial id run one after another on AndroidAnnotations'
            // BackgroundExecutor, so two reports never build at the same moment.
            BackgroundExecutor.execute(UsageReportTask(), "internal_storage_reporter", "internal_storage_reporter_serial")
        }
    }

    private class UsageReportTask : Runnable {

        private fun getContext(): Context = ShopeeApplication.getApplication()

        /**
         * Falls back to the current time when the package install time is not after EPOCH_DATE or
         * the lookup throws, so the month count comes out as 1.
         */
        private fun getFirstInstallDate(): Date {
            return try {
                val info = getContext().packageManager.getPackageInfo(getContext().packageName, 0)
                val date = Date(info.firstInstallTime)
                if (date.after(EPOCH_DATE.time)) {
                    date
                } else {
                    Date()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                Date()
            }
        }

        /**
         * Returns null when the stored value can't be parsed, or when it is not after EPOCH_DATE,
         * so the caller falls back to the package install time.
         */
        private fun getAppsFlyerInstallDate(): Date? {
            return try {
                val formatter = SimpleDateFormat("yyyy-MM-dd_HHmmssZ")
                val date = formatter.parse(
                        ShopeeApplication.getSharedPrefs("appsflyer-data")
                                .getString("appsFlyerFirstInstall", ""))
                if (date.after(EPOCH_DATE.time)) {
                    date
                } else {
                    null
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
        }

        private fun getMonthsSinceInstall(): Int {
            return try {
                val installCal = GregorianCalendar()
                val date = getAppsFlyerInstallDate()
                installCal.time = date ?: getFirstInstallDate()
                val toDay = GregorianCalendar()

                val yearDiff = toDay.get(Calendar.YEAR) - installCal.get(Calendar.YEAR)
                val toMonth = toDay.get(Calendar.MONTH)
                val installMonth = installCal.get(Calendar.MONTH)

                // Counts calendar months inclusively, with zero-based months. Install month 10 of
                // the previous year and current month 1 give 1*12 + 1 - 10 + 1 = 4. A same-month
                // install gives 1.
                yearDiff * 12 + toMonth - installMonth + 1
            } catch (ex: Exception) {
                // Any failure while computing counts as one month.
                1
            }
        }

        private fun buildReport(): InternalStorageUsageReport {
            val snapshots = arrayListOf<FileSnapshot>()
            val component = WeakReference<Context>(ShopeeApplication.get())
            val internalSnapshot = AppInternalStorageSnapshot(component)
            // If the snapshot has no user data directory, the parent of cacheDir is used as the
            // base.
            val baseStorage = internalSnapshot.userDataDir ?: ShopeeApplication.get().cacheDir.parent.run(::File)
            snapshots.addAll(internalSnapshot.cacheEntries)
            snapshots.addAll(
                    internalSnapshot.userDataEntries
                            .filter {
                                // The cache directory shows up among the user data entries too.
                                // Leaving it out here stops its contents from being counted twice,
                                // because cacheEntries were already added.
                                it.name != internalSnapshot.cacheDir?.name
                            }
            )
            // Takes the path text after the first match of the base path. With base /b and path
            // /b/files/x this gives /files/x.
            val simpleReports = snapshots.map { snapshot ->
                val relativePath = snapshot.path.split(baseStorage.path)[1]
                SimpleFileSnapshot(relativePath, snapshot.sizeInKB)
            }
            val activatedMonths = getMonthsSinceInstall()
            val basePath = baseStorage.path
            val cacheSize = internalSnapshot.cacheSize
            val dataSize = internalSnapshot.userDataSize
            return InternalStorageUsageReport(
                    payload = simpleReports,
                    userActivateTime = activatedMonths,
                    basePath = basePath,
                    cacheSize = cacheSize,
                    userDataSize = dataSize
            )
        }

        private fun wasReportAccepted(report: InternalStorageUsageReport): Boolean {
            // Only an Idle result counts as accepted. run ignores the return value.
            return PerformanceReporter.report(report) is BiTrackerResult.Idle
        }

        override fun run() {
            val report = buildReport()
            val component = ShopeeApplication.get()
            val store = component.getComponent().deviceStatsStore()
            // The stats store is updated before the report is sent, whatever the send result.
            store.lastDataSizeCollectionTime = System.currentTimeMillis()
            store.dataSize = report.userDataSize
            wasReportAccepted(report)
        }
    }

    companion object {
        // Install dates not after this one are treated as invalid
        val EPOCH_DATE = GregorianCalendar(2015, Calendar.MARCH, 3)
    }
}
