package com.dalveren.app.ui.setting.ForbiddenZone

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper
import com.google.gson.Gson
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.data.store.PermissionRequestStore
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.react.modules.app.appmanager.AppInfoHelper
import com.dalveren.app.ui.actionbar.ActionBarController
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.setting.SettingComponentImpl
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.util.Provider2
import com.dalveren.app.util.datapoint.FreefireInfoDelegate
import com.dalveren.app.util.datapoint.base.common.ContentInfo
import com.dalveren.app.util.datapoint.base.common.DataPointCallback
import com.dalveren.app.util.datapoint.base.common.DataPointFilter
import com.dalveren.app.util.datapoint.base.common.DataPointType
import com.dalveren.app.util.datapoint.base.common.SyncManager
import com.dalveren.app.util.datapoint.base.common.TriggerSource
import com.dalveren.app.util.datapoint.deviceinfo.payload.HighFrequencyReporter
import com.dalveren.app.util.datapoint.deviceinfo.payload.InstalledAppsReporter
import com.dalveren.app.util.datapoint.deviceinfo.payload.LowFrequencyReporter
import com.dalveren.app.util.datapoint.deviceinfo.payload.MiddleFrequencyReporter
import com.dalveren.app.util.datapoint.deviceinfo.payload.PermissionReporter
import com.dalveren.app.util.datapoint.location.DataPointLocationCollector
import com.dalveren.app.util.datapoint.location.LocationCollectListener
import com.dalveren.app.util.datapoint.notification.NotificationDataPoint
import com.dalveren.co.R
import com.dalveren.libdeviceinfo.DeviceInfoCollector
import com.dalveren.libdeviceinfo.celltower.CellTowerCollector
import com.dalveren.libdeviceinfo.wifi.ScanListener
import com.dalveren.libdeviceinfo.wifi.WifiInfo
import com.dalveren.libdeviceinfo.wifi.WifiScanner
import loan.data_point.LocationInfo
import org.androidannotations.api.BackgroundExecutor

open class DeviceInfoActivity2 : BaseActivity2(), Provider2<SettingComponent> {
    private val freefireInfoDelegate = FreefireInfoDelegate()
    private val separator = "\n\n========================================\n"
    private lateinit var component: SettingComponent

    private fun buildDeviceInfoSection(): String {
        val deviceFingerPrint = AppInfoHelper.getDeviceUid()
        return "** DeviceInfo **" + "\n\n" + "DeviceFingerPrint :  $deviceFingerPrint"
    }

    private fun buildFreefireSection(): String {
        val encryptedFingerprint = freefireInfoDelegate.getEncryptedFingerprint()
        val rawFingerprint = freefireInfoDelegate.getRawFingerprint()
        val encryptedOpenId = freefireInfoDelegate.getEncryptedOpenId()
        val encryptedOpenIdRaw = freefireInfoDelegate.getEncryptedOpenIdRaw()
        return "** Freefire Info **" + "\n\n" + "Encrypted fingerprint : " + encryptedFingerprint +
                "\n\n" + "Raw fingerprint : " + rawFingerprint + "\n\n" + " Encrypted openId : " + encryptedOpenId +
                "\n\n" + " Encrypted openIdRaw : " + encryptedOpenIdRaw
    }

    // Pretty-prints JSON text by breaking lines at brackets and commas and indenting with tabs
    private fun formatJsonText(jsonText: String): String {
        // Each '{' or '[' goes on its own line and adds one tab of indent; each ',' ends a line.
        // For {"a":1,"b":[2]} the output is "\n{\n\t"a":1,\n\t"b":\n\t[\n\t\t2\n\t]\n}". Brackets
        // and commas are matched character by character, so any inside string values are broken up
        // the same way.
        val builder = StringBuilder()
        var indentationLevel = ""
        for (char in jsonText) {
            when (char) {
                '[', '{' -> {
                    builder.append("\n$indentationLevel" + char + "\n")
                    indentationLevel += "\t"
                    builder.append(indentationLevel)
                }

                ']', '}' -> {
                    // Removes one tab per closer; on an empty indent nothing changes, so
                    // unbalanced closers never push the indent below zero.
                    indentationLevel = indentationLevel.replaceFirst("\t".toRegex(), "")
                    builder.append("\n$indentationLevel" + char)
                }

                ',' -> builder.append(char.toString() + "\n" + indentationLevel)
                else -> builder.append(char)
            }
        }
        return builder.toString()
    }

    private fun bindClickListeners() {
        requireViewById<TextView>(R.id.btn_fz_upload_data_point_device_info).setOnClickListener(
            DeviceInfoUploadClick
        )
        requireViewById<TextView>(R.id.btn_fz_upload_data_point_device_data).setOnClickListener(
            DeviceDataUploadClick
        )
        requireViewById<TextView>(R.id.btn_fz_upload_data_point_cell_tower).setOnClickListener(
            CellTowerUploadClick
        )
        requireViewById<TextView>(R.id.btn_fz_upload_data_point_free_fire).setOnClickListener(
            FreefireUploadClick
        )
        requireViewById<TextView>(R.id.btn_fz_upload_data_point_permission).setOnClickListener(
            PermissionUploadClick
        )

        // Returning true consumes the long press. The copied text is whatever the view shows at
        // the time of the press, including any Wi-Fi or location section.
        requireViewById<TextView>(R.id.tv_device_content).setOnLongClickListener {
            val cb = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val view = requireViewById<TextView>(R.id.tv_device_content)
            val clip = ClipData.newPlainText("copiedDeviceInfo", view.text)
            cb.setPrimaryClip(clip)
            ToastManager.getInstance().showToast("Copied to clipboard")
            true
        }

        requireViewById<TextView>(R.id.btn_fz_upload_location).setOnClickListener {
            // Collection starts off the main thread. Any exception it throws is only printed, so a
            // failure leaves the current text unchanged.
            BackgroundExecutor.execute {
                try {
                    val locationCollector = DataPointLocationCollector()
                    locationCollector.startSyncWithListener(
                        ShopeeApplication.get(),
                        TriggerSource.BACKGROUND.value,
                        LocationUploadFilter(),
                        null,
                        object : LocationCollectListener {
                            override fun onLocationCollected(data: LocationInfo) {
                                val gson = Gson()
                                val jsonText = gson.toJson(data)
                                // Replaces the whole view text with the location JSON, dropping
                                // the device, cell tower, Wi-Fi and other sections.
                                setDeviceContent(formatJsonText(jsonText))
                            }
                        }
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        requireViewById<TextView>(R.id.btn_fz_upload_data_point_notification).setOnClickListener(
            NotificationUploadClick
        )
    }

    /**
     * Every caller's content is followed by the separator, matching the sections built in
     * onCreateContent.
     */
    private fun setDeviceContent(content: String) {
        with(requireViewById<TextView>(R.id.tv_device_content)) {
            text = content + separator
        }
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        // The layout must be set before any findViewById call below, or they return null.
        setContentView(layoutInflater.inflate(R.layout.activity_fz_device_info, null))
        val builder = StringBuilder()
        // deviceInfo
        val deviceInfoText = buildDeviceInfoSection()
        builder.append(deviceInfoText)
        builder.append(separator)
        val tower = CellTowerCollector(this)
        val cellTowerInfo = tower.getCellTowersJson()
        builder.append(formatJsonText(cellTowerInfo))
        builder.append(separator)

        // freefire info
        val freeFireText = buildFreefireSection()
        builder.append(freeFireText)
        builder.append(separator)

        val deviceInfoCollector = DeviceInfoCollector(this)
        val jsonStr = deviceInfoCollector.collectJson()
        builder.append(formatJsonText(jsonStr.toString()))
        // Shown right away so the screen is filled before the Wi-Fi scan reports back.
        requireViewById<TextView>(R.id.tv_device_content).text = builder.toString()
        // The scan result arrives after the text above is already shown. It then replaces the text
        // with the Wi-Fi section placed above everything gathered so far, reusing the same
        // builder.
        WifiScanner(this@DeviceInfoActivity2).startScan(object : ScanListener {
            override fun onScanResult(wifis: List<WifiInfo>, updated: Boolean) {
                val gson = Gson()
                val wifiInfoJson = gson.toJson(wifis)
                val newBuilder = StringBuilder()
                val content = newBuilder
                    .append(formatJsonText(formatJsonText(wifiInfoJson)))
                    .append(separator)
                    .append(builder)
                requireViewById<TextView>(R.id.tv_device_content).text = content.toString()
            }
        })
        // Bound last, after the view exists and holds its first content.
        bindClickListeners()
    }

    /**
     * component is lateinit: get2 throws UninitializedPropertyAccessException if it runs before
     * this method.
     */
    override fun injectComponent(appComponent: UserComponent) {
        component =
            SettingComponentImpl.builder().userComponent(appComponent).activityModule(ActivityModule(this)).build()
        component.inject(this)
    }

    override fun get(): SettingComponent {
        return component
    }

    /**
     * Each upload button follows the same pattern: a singleton click listener posts a singleton
     * Runnable to BackgroundExecutor, so repeated taps queue repeated uploads of freshly built
     * content.
     */
    private object DeviceInfoUploadClick : View.OnClickListener {

        private object DeviceInfoUploadTask : Runnable {
            override fun run() {
                try {
                    val reporter = HighFrequencyReporter()
                    // The content timestamp is in seconds, and BACKGROUND is passed both inside
                    // ContentInfo and to the builder, so the two stay in step.
                    val builder = SyncManager.Builder(DataPointType.Companion.highFrequencyType())
                    builder.setContent(reporter.buildDataContent(ContentInfo(
                        BBTimeHelper.currentTimeSeconds(),
                        TriggerSource.BACKGROUND.value
                    )))
                    builder.setTriggerSource(TriggerSource.BACKGROUND.value)
                    builder.withTrackerContent(reporter.buildTrackerContent())

                    builder.setSuccessCallback(DeviceInfoUploadCallback())
                    // build() runs last, after the content, trigger source, tracker content and
                    // callback are all set on the builder.
                    builder.build()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            /**
             * The result code is passed in but only a fixed message is logged.
             */
            private class DeviceInfoUploadCallback : DataPointCallback {
                override fun onResult(result: Int) {
                    Logger2.log("On success")
                }
            }
        }

        override fun onClick(v: View?) {
            BackgroundExecutor.execute(DeviceInfoUploadTask)
        }
    }

    private object DeviceDataUploadClick : View.OnClickListener {

        private object DeviceDataUploadTask : Runnable {
            override fun run() {
                try {
                    val reporter = MiddleFrequencyReporter()
                    // Same sequence as the device info upload, using the middle frequency reporter
                    // and type.
                    val builder = SyncManager.Builder(DataPointType.Companion.middleFrequencyType())
                    builder.setContent(reporter.buildDataContent(ContentInfo(
                        BBTimeHelper.currentTimeSeconds(),
                        TriggerSource.BACKGROUND.value
                    )))
                    builder.setTriggerSource(TriggerSource.BACKGROUND.value)
                    builder.withTrackerContent(reporter.buildTrackerContent())

                    builder.setSuccessCallback(DeviceDataUploadCallback())
                    builder.build()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            private class DeviceDataUploadCallback : DataPointCallback {
                override fun onResult(result: Int) {
                    Logger2.log("On success")
                }
            }
        }

        override fun onClick(v: View?) {
            BackgroundExecutor.execute(DeviceDataUploadTask)
        }
    }

    private object CellTowerUploadClick : View.OnClickListener {

        private object CellTowerUploadTask : Runnable {
            override fun run() {
                try {
                    val reporter = LowFrequencyReporter()
                    // Same sequence, using the low frequency reporter and type.
                    val builder = SyncManager.Builder(DataPointType.Companion.lowFrequencyType())
                    builder.setContent(reporter.buildDataContent(ContentInfo(
                        BBTimeHelper.currentTimeSeconds(),
                        TriggerSource.BACKGROUND.value
                    )))
                    builder.setTriggerSource(TriggerSource.BACKGROUND.value)
                    builder.withTrackerContent(reporter.buildTrackerContent())

                    builder.setSuccessCallback(CellTowerUploadCallback())
                    builder.build()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            private class CellTowerUploadCallback : DataPointCallback {
                override fun onResult(result: Int) {
                    Logger2.log("On success")
                }
            }
        }

        override fun onClick(v: View?) {
            BackgroundExecutor.execute(CellTowerUploadTask)
        }
    }

    private object FreefireUploadClick : View.OnClickListener {

        private object FreefireUploadTask : Runnable {
            override fun run() {
                try {
                    val reporter = InstalledAppsReporter()
                    // Same sequence, using the installed apps reporter and type.
                    val builder = SyncManager.Builder(DataPointType.Companion.installedAppsType())
                    builder.setContent(reporter.buildDataContent(ContentInfo(
                        BBTimeHelper.currentTimeSeconds(),
                        TriggerSource.BACKGROUND.value
                    )))
                    builder.setTriggerSource(TriggerSource.BACKGROUND.value)
                    builder.withTrackerContent(reporter.buildTrackerContent())

                    builder.setSuccessCallback(FreefireUploadCallback())
                    builder.build()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            private class FreefireUploadCallback : DataPointCallback {
                override fun onResult(result: Int) {
                    Logger2.log("On success")
                }
            }
        }

        override fun onClick(v: View?) {
            BackgroundExecutor.execute(FreefireUploadTask)
        }
    }

    private object PermissionUploadClick : View.OnClickListener {

        private object PermissionUploadTask : Runnable {
            override fun run() {
                try {
                    // The permission reporter needs the application context and the
                    // PermissionRequestStore from the application component. Both are fetched inside the
                    // task, so the lookup runs on the background thread and its errors are caught
                    // below.
                    val context = ShopeeApplication.getApplication()
                    val application = ShopeeApplication.get()
                    val configuration = application.component
                    val permissionStore: PermissionRequestStore = configuration.permissionStore()
                    val reporter = PermissionReporter(context, permissionStore)
                    // Same builder sequence as the other uploads, using the permission type.
                    val builder = SyncManager.Builder(DataPointType.Companion.permissionType())
                    builder.setContent(reporter.buildDataContent(ContentInfo(
                        BBTimeHelper.currentTimeSeconds(),
                        TriggerSource.BACKGROUND.value
                    )))
                    builder.setTriggerSource(TriggerSource.BACKGROUND.value)
                    builder.withTrackerContent(reporter.buildTrackerContent())

                    builder.setSuccessCallback(PermissionUploadCallback())
                    builder.build()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            private class PermissionUploadCallback : DataPointCallback {
                override fun onResult(result: Int) {
                    Logger2.log("On success")
                }
            }
        }

        override fun onClick(v: View?) {
            BackgroundExecutor.execute(PermissionUploadTask)
        }
    }

    /**
     * Lets every data point type through, so this filter never blocks the location collection
     * started from this screen.
     */
    private class LocationUploadFilter : DataPointFilter {
        override fun isAllowed(type: Int): Boolean {
            return true
        }
    }

    override fun configureActionBar(config: ActionBarController.ActionBarConfig) {
        config.setType(1)
        config.setTitle(R.string.sp_device_info_activity_title)
        config.setStyle(0)
    }

    private object NotificationUploadClick : View.OnClickListener {

        private object NotificationUploadTask : Runnable {
            override fun run() {
                try {
                    val reporter = NotificationDataPoint()
                    // Same sequence as the other uploads, using the notification reporter and
                    // type.
                    val builder = SyncManager.Builder(DataPointType.Companion.notificationType())
                    builder.setContent(reporter.buildDataContent(ContentInfo(
                        BBTimeHelper.currentTimeSeconds(),
                        TriggerSource.BACKGROUND.value
                    )))
                    builder.setTriggerSource(TriggerSource.BACKGROUND.value)
                    builder.withTrackerContent(reporter.buildTrackerContent())

                    builder.setSuccessCallback(NotificationUploadCallback())
                    builder.build()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            private class NotificationUploadCallback : DataPointCallback {
                override fun onResult(result: Int) {
                    Logger2.log("On success")
                }
            }
        }

        override fun onClick(v: View?) {
            BackgroundExecutor.execute(NotificationUploadTask)
        }
    }
}
