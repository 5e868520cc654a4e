/*
 * Drives the log detail screen for one tag. loadLogs reads that tag's entries from LogFacade,
 * keeps them, and hands them to the attached LogDetailView. A menu action either asks for storage
 * permission and then exports the kept entries to a CSV file, or asks the view to confirm deleting
 * them. The export runs on BackgroundExecutor through ExportTagLogsTask, which formats the
 * entries, writes the file and reports it. loadLogs must run before an export starts, because the
 * export reads the lateinit items list.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.fzlogger

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.util.Pair
import com.ixtefen.android.appkit.eventbus.EventBusRegistration
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper
import com.ixtefen.andriod.appkit.eventbus.EventHandler
import com.dalveren.app.helper.PermissionUtils
import com.dalveren.app.ui.base.BasePresenter2
import com.dalveren.app.util.FzLoggerExporter
import com.dalveren.app.util.ToastUtils2
import com.dalveren.fzlogger.LogFacade
import com.dalveren.fzlogger.LogItemData
import org.androidannotations.api.BackgroundExecutor

class LogDetailPresenter : BasePresenter2<LogDetailView>() {
    private val eventBus: EventBusRegistration = EventHandler.get(this)
    /**
     * A copy of the last loaded entries. Exports use this snapshot, so entries logged after the
     * last loadLogs are not included.
     */
    private lateinit var items: List<LogItemData>

    /**
     * From Android 11 (API 30, R) up, only read access is requested; on older versions write
     * access is requested as well.
     */
    private val storagePermissions: Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
    } else {
        arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    fun loadLogs(tag: String) {
        items = LogFacade.getLogItems(tag).toList()
        view.showLogs(items)
    }

    fun onMenuAction(data: Pair<Int?, Any?>) {
        when (data.first) {
            -1001 -> {
                requestExportPermission()
            }
            -1101 -> view.confirmDeleteAll()
        }
    }

    /**
     * Only the first result decides, and it belongs to READ_EXTERNAL_STORAGE, the first entry of
     * storagePermissions. An empty result array, as for a cancelled request, starts no export.
     */
    fun onPermissionResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                exportToCsv(view.logTag, items)
            }
        }
    }

    private fun requestExportPermission() {
        // The export can start from two places: permissionAction in this callback, or
        // onPermissionResult when the system reply arrives with REQUEST_STORAGE_PERMISSION.
        PermissionUtils.requestPermissionsWithDialog(
            view.mActivity,
            storagePermissions,
            REQUEST_STORAGE_PERMISSION,
            0,
            0,
            0,
            0,
            object : PermissionUtils.PermissionCallback {
                override fun permissionAction() {
                    exportToCsv(view.logTag, items)
                }

                override fun onPopupNegative() {
                    // do nothing
                }

                override fun onPopupPositive() {
                    // do nothing
                }
            })
    }

    private fun exportToCsv(tag: String, logs: List<LogItemData>) {
        BackgroundExecutor.execute(ExportTagLogsTask(tag, logs))
    }

    override fun onDestroy() {
        eventBus.unregister()
    }

    override fun onInit() {
        eventBus.register()
    }

    override fun onStart() {
        super.onStart()
        eventBus.unregisterUI()
    }

    override fun onStop() {
        super.onStop()
        eventBus.registerUI()
    }

    class ExportTagLogsTask(private var tag: String, private var logs: List<LogItemData>) : Runnable {

        override fun run() {
            val content = FzLoggerExporter.formatLogs(tag, logs)
            // Appending the current time gives repeated exports of one tag distinct file names,
            // e.g. ZENBEDEX_<time>.csv.
            val fileName = "${tag}_${BBTimeHelper.now()}.csv"
            FzLoggerExporter.writeLogFile(fileName, content)
            ToastUtils2.showSuccessMessage("$fileName was saved to disk successfully!")
        }
    }

    companion object {
        private const val REQUEST_STORAGE_PERMISSION = 1000
    }
}
