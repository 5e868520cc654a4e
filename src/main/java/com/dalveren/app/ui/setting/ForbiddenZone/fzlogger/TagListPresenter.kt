/*
 * Drives the tag list screen. loadTags reads every tag from LogFacade, keeps the list and shows
 * it, while filterTags narrows what is shown without changing that list. A menu action either asks
 * for storage permission and then exports the logs of every kept tag into one CSV file, or asks
 * the view to confirm deletion. ExportAllLogsTask does the reading, formatting and writing on
 * BackgroundExecutor. loadTags must run before filtering, resetting or exporting, because all
 * three read the lateinit items list.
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
import org.androidannotations.api.BackgroundExecutor

class TagListPresenter : BasePresenter2<FzLoggerView>() {
    private val eventBus: EventBusRegistration = EventHandler.get(this)
    private lateinit var items: List<String>

    private val storagePermissions: Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        } else {
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }

    fun loadTags() {
        items = LogFacade.getTags().toList()
        view.showLogs(items)
    }

    fun filterTags(query: String) {
        // An empty query shows the full list again.
        if (query.isEmpty()) {
            view.showLogs(items)
        } else {
            val filteredItems = mutableListOf<String>()
            for (item in items) {
                // The match is a case-sensitive substring test that keeps list order. With the
                // tags ZENBEDEX, FA-MANAGER and WORK_MANAGER, the query "MANAGER" shows FA-MANAGER
                // and WORK_MANAGER, while "manager" shows nothing.
                if (item.contains(query)) {
                    filteredItems.add(item)
                }
            }
            view.showLogs(filteredItems)
        }
    }

    fun resetFilter() {
        view.showLogs(items)
    }

    fun onMenuAction(data: Pair<Int?, Any?>) {
        when (data.first) {
            -1001 -> {
                requestExportPermission()
            }
            -1101 -> view.confirmDeleteLogs()
        }
    }

    fun onPermissionResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The full kept list is exported, not the filtered one on screen. Only the first
                // grant result is checked.
                exportToCsv(items)
            }
        }
    }

    private fun requestExportPermission() {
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
                    exportToCsv(items)
                }

                override fun onPopupNegative() {
                    // do nothing
                }

                override fun onPopupPositive() {
                    // do nothing
                }
            })
    }

    fun exportToCsv(tags: List<String>) {
        BackgroundExecutor.execute(ExportAllLogsTask(tags))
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

    class ExportAllLogsTask(private var logs: List<String>) : Runnable {

        override fun run() {
            // Each tag's entries are read here on the background thread, so the file holds the
            // logs as they are at export time, with one formatted section per tag in list order.
            // With no tags, an empty file is still written.
            val builder = StringBuilder()
            for (item in logs) {
                val content =
                    FzLoggerExporter.formatLogs(item, LogFacade.getLogItems(item))
                builder.append(content)
            }
            val fileName = "all_logs_${BBTimeHelper.now()}.csv"
            FzLoggerExporter.writeLogFile(fileName, builder.toString())
            ToastUtils2.showSuccessMessage("$fileName was saved to disk successfully!")
        }
    }

    companion object {
        private const val REQUEST_STORAGE_PERMISSION = 1000
    }

}
