/*
 * Reports app-install attribution events once per app version and records in private
 * SharedPreferences which version has already sent each event. A launch entry point queues the
 * install, install-report and pre-install-properties events on a two-thread scheduler. The install
 * event first queries the Google Play install referrer, retrying the connection with a delay, then
 * merges referrer, device and third-party data before tracking it. For a fresh install without a
 * meta_install_referrer value, a follow-up MIR report is polled for about ten minutes, and later
 * launches can send it within five days. A separate deep-link path gathers device and referrer
 * data and hands it to DDLUtil after four seconds.
 */
package com.dalveren.shopeetracker.mmp

import android.content.Context
import android.telephony.TelephonyManager

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.TrackerFactory
import com.dalveren.shopeetracker.config.model.Config
import com.dalveren.shopeetracker.deviceInfo.DeviceInfoManager
import com.dalveren.shopeetracker.interfaces.RunnableWrapper
import com.dalveren.shopeetracker.manager.ExecutorsManager
import com.dalveren.shopeetracker.model.EventDataSource
import com.dalveren.shopeetracker.utils.GsonUtils
import com.dalveren.shopeetracker.utils.Logger
import com.dalveren.shopeetracker.utils.LoggerHandler
import com.dalveren.shopeetracker.utils.NetworkUtils

import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import kotlin.math.ceil

object MMPUtil {
    /**
     * Nullable, so the info logs in the referrer callbacks are skipped when the tracker has no
     * handler.
     */
    private val loggerHandler: LoggerHandler? by lazy {
        ShopeeTracker.getInstance().loggerHandler
    }

    private val mmpApmLogger = MMPAPMLogger()

    /**
     * Random per process and created on first use, so every event sent in one process run shares
     * this id, which links them.
     */
    private val actionInstallId by lazy {
        UUID.randomUUID().toString()
    }

    private const val name = "TRACKER_CONFIG"

    /**
     * Each key holds the versionName that last sent the matching event; a mismatch with the
     * current version makes that event fire again.
     */
    private const val installVersionKey = "latest_install_version"
    private const val installReportVersionKey = "latest_install_report_version"
    private const val installAFVersionKey = "latest_install_af_version"

    /**
     * The first-trigger key holds epoch milliseconds from when MIR polling started; both keys are
     * removed together once MIR is sent or expires.
     */
    private const val mirFirstTriggerKey = "mir_first_trigger_time"
    private const val mirRetryOnceKey = "mir_has_retry_once"

    /**
     * Lazy, so ShopeeTracker must already have a context when preferences are first touched.
     */
    private val sp by lazy {
        return@lazy ShopeeTracker.getInstance().context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    private val packageManager by lazy {
        return@lazy instance.packageManager
    }

    private val instance by lazy {
        return@lazy ShopeeTracker.getInstance().context
    }

    /**
     * Runs the launch work, the referrer callbacks, the 1-second retries and the MIR polling.
     */
    private val installService by lazy {
        Executors.newScheduledThreadPool(2) { r -> Thread(r, "ST.install") }
    }

    /**
     * With these values a failing referrer connection is tried at most three times: the first
     * attempt plus two retries, each 1 second apart.
     */
    private const val RETRY_DELAY_SECOND = 1L
    private const val MAX_RETRY_COUNT = 2
    /**
     * Kept only in memory, so handleInstallEventOnLaunch does its work at most once per process.
     */
    private var hasTriggerEvent = false
    private var retryCount = 0
    /**
     * Shared by the install flow and handleDDL; closeReferrer ends and nulls it so the next
     * attempt builds a new client.
     */
    private var referrerClient: InstallReferrerClient? = null

    /**
     * These counters only feed the info logs that count connection starts and setup callbacks.
     */
    private var onStartCount = 0
    private var onFinishedCount = 0

    private val ddlUtil by lazy {
        DDLUtil()
    }

    /**
     * In other units: 5 days to expire, 3 minutes for the first stage, 10 minutes in total, and
     * polls every 10 or 30 seconds.
     */
    private const val MIR_RETRY_EXPIRE = 432000000L // 过期时间（毫秒）
    private const val MIR_RETRY_DURATION_FIRST = 180000L // 第一阶段的重试时长（毫秒）
    private const val MIR_RETRY_DURATION_SECOND = 600000L // 第二阶段的重试时长（毫秒）
    private const val MIR_RETRY_DELAY_FIRST = 10000L // 第一阶段的重试间隔（毫秒）
    private const val MIR_RETRY_DELAY_SECOND = 30000L // 第二阶段的重试间隔（毫秒）

    /**
     * The value is the content of the file named by that system property, or an empty string.
     */
    private fun getAppsflyerProps(): Map<String, String> {
        val path = readFileFromSystemPropertyPath("ro.appsflyer.preinstall.path")
        return mapOf("preload_system_properties" to path)
    }

    /**
     * Returns an empty string when package info can't be read, so the stored version and the
     * upgrade check then see an empty value.
     */
    private fun getCurrentVersion(): String {
        return try {
            packageManager.getPackageInfo(instance.packageName, 0).versionName
        } catch (e: Exception) {
            Logger.error(e)
            ""
        }
    }

    /**
     * device_memory is rounded up with ceil, so a reported 3.5 becomes 4.0.
     */
    private fun getDeviceInfo(): Map<String, Any?> {
        val userAgent = DeviceInfoManager.userAgent
        val hardwareConcurrency = DeviceInfoManager.hardwareConcurrency
        val language = DeviceInfoManager.language
        val connection = NetworkUtils.getNetWorkStatus(ShopeeTracker.getInstance().context)
        val memory = ceil(DeviceInfoManager.memory)
        val supportCookie = DeviceInfoManager.supportCookie
        val touchPoint = DeviceInfoManager.maxTouchPoints
        val isOnline = NetworkUtils.isNetworkAvailable(ShopeeTracker.getInstance().context)
        val devicePixelRatio = DeviceInfoManager.devicePixelRatio
        val screenHeight = DeviceInfoManager.screenHeight
        val screenWidth = DeviceInfoManager.screenWidth
        val timeZone = DeviceInfoManager.timezone
        return mapOf(
            "user_agent" to userAgent,
            "hardware_concurrency" to hardwareConcurrency,
            "language" to language,
            "connection" to connection,
            "device_memory" to memory,
            "cookie_enable" to supportCookie,
            "max_touch_points" to touchPoint,
            "on_line" to isOnline,
            "device_pixel_ratio" to devicePixelRatio,
            "screen_height" to screenHeight,
            "screen_width" to screenWidth,
            "timezone" to timeZone
        )
    }

    /**
     * Returns -1 when no MIR polling is pending; handleMirEventOnLaunch treats any value of 0 or
     * below as none pending.
     */
    private fun getFirMirRecordTime(): Long {
        return sp.getLong(mirFirstTriggerKey, -1L)
    }

    private fun getSharedPreferencesInstallAFVersionValue(): String? {
        return sp.getString(installAFVersionKey, null)
    }

    private fun getSharedPreferencesInstallReportVersionValue(): String? {
        return sp.getString(installReportVersionKey, null)
    }

    private fun getSharedPreferencesInstallVersionValue(): String? {
        return sp.getString(installVersionKey, null)
    }


    /**
     * Codes sent in referrer_result_code; the first six mirror Play referrer outcomes, and the
     * last three cover failures after a successful setup.
     */
    enum class ReferrerResultCode(val code: Int) {
        SUCCESS(200000),
        ServiceNotAvailable(200001),
        FeatureNotSupport(200002),
        ServiceDisconnect(200004),
        Unknown(200006),
        DeveloperError(200007),
        NotReady(200008), // referrerClient 为 null 或者 !client.isReady
        ReferrerGetException(200009), // referrerClient.installReferrer 异常
        NullException(200010) // installReferrerDetails 为 null
    }


    /**
     * retryCount is read when this is called, so it reports how many retries were scheduled before
     * the outcome.
     */
    private fun getReferrerCodeData(code: Int): Map<String, Any?> {
        return mapOf(
            "referrer_result_code" to code,
            "referrer_retry_cnt" to retryCount
        )
    }

    /**
     * Called right after the matching track call, which marks the event as sent for the current
     * version.
     */
    private fun alreadySendInstallAFEvent() {
        sp.edit().putString(installAFVersionKey, getCurrentVersion()).apply()
    }

    private fun alreadySendInstallEvent() {
        sp.edit().putString(installVersionKey, getCurrentVersion()).apply()
    }

    private fun alreadySendInstallReportEvent() {
        sp.edit().putString(installReportVersionKey, getCurrentVersion()).apply()
    }

    /**
     * google 获取失败，取消
     */
    private fun getReferrerFailed(
        dataSource: EventDataSource,
        code: Int
    ) {
        // Reached only from retry once retryCount hits MAX_RETRY_COUNT, so the event is still
        // sent, just without Play referrer fields.
        mmpApmLogger.recordRetryData(getReferrerCodeData(code))
        mmpApmLogger.logGoogleCostTime()

        // With Map plus, keys on the right replace equal keys already in the event data.
        val currentData = dataSource.data ?: emptyMap()
        dataSource.data = currentData + getAdditionInfo(code)

        afterGenerate(dataSource)
    }

    /**
     * google 获取成功
     */
    internal fun getReferrerSuccess(dataSource: EventDataSource) {


        // Runs after setup reports OK, yet the client may already be closed or not ready, so every
        // failure below goes back through retry.
        if (referrerClient == null || referrerClient?.isReady != true) {
            retry(dataSource, ReferrerResultCode.NotReady.code) // google 获取失败，重试
            return
        }

        var details: ReferrerDetails? = null

        try {
            details = referrerClient?.installReferrer // 这里可能抛出 RemoteException
        } catch (e: Exception) {
            Logger.error(e)

            retry(dataSource, ReferrerResultCode.ReferrerGetException.code) // google 获取失败，重试
            return
        }

        if (details == null) {
            retry(dataSource, ReferrerResultCode.NullException.code) // google 获取失败，重试
            return
        }

        // From here on the referrer was read, so its fields and the SUCCESS code are merged in
        // before sending.
        val report = ReferrerResultCode.SUCCESS


        mmpApmLogger.recordRetryData(getReferrerCodeData(report.code))
        mmpApmLogger.logGoogleCostTime()

        val currentData = dataSource.data ?: emptyMap()
        dataSource.data = currentData + getInstallReferrerData(details) + getAdditionInfo(report.code)

        afterGenerate(dataSource)
    }

    /**
     * The maps are joined left to right, so on a shared key vivo data wins over retry data, which
     * wins over device data, which wins over meta data.
     */
    private fun getAdditionInfo(code: Int): Map<String, Any?> {
        val address = ThirdReferrerHandler.queryMetaReferrerData()
        val device = getDeviceInfo()
        val retry = getReferrerCodeData(code)
        val vivo = ThirdReferrerHandler.queryVivoReferrerData()

        return address + device + retry + vivo
    }

    /**
     * Runs getprop for the property, takes the trimmed output as a file path and returns that
     * file's whole text.
     */
    private fun readFileFromSystemPropertyPath(propertyName: String): String {
        mmpApmLogger.recordAFStartTime()
        var output = ""
        try {
            val process = Runtime.getRuntime().exec("getprop $propertyName")
            val reader = BufferedReader(InputStreamReader(process.inputStream))
            val lines = reader.readLines().joinToString("")
            // The output is read to the end before waiting, so the process can't block on a full
            // output pipe.
            process.waitFor()
            process.destroy()
            val path = lines.trim()
            // An empty property means no pre-install file, which is logged as a failed read.
            if (path.isEmpty()) {
                mmpApmLogger.logAFPropsCostTime(false)
                return ""
            }
            val file = File(path)
            output = file.readText()
        } catch (e: Exception) {

            // On an exception the output stays empty, and the cost time is still logged as a
            // success.
            Logger.error(e)
        }
        mmpApmLogger.logAFPropsCostTime(true)

        return output
    }

    /**
     * Trace: the first failure moves retryCount from 0 to 1 and schedules a new attempt 1 second
     * later, the second moves it to 2, and the third hits the limit and sends the event as failed.
     */
    internal fun retry(
        dataSource: EventDataSource,
        code: Int
    ) {
        // The client is closed before each new attempt, so sendActionFirstOpenApp builds a new
        // one.
        closeReferrer()

        if (retryCount >= MAX_RETRY_COUNT) {
            getReferrerFailed(dataSource, code)
            return
        }

        retryCount++
        installService.schedule({
            sendActionFirstOpenApp(dataSource)
        }, RETRY_DELAY_SECOND, TimeUnit.SECONDS)
    }

    /**
     * Sends the pre-install extension event with the AppsFlyer property file content and any
     * pre-install names from trackingMeta.
     */
    private fun sendAFProps() {
        val preInstall = mutableMapOf<String, String>()
        ShopeeTracker.getInstance().trackingMeta?.let { tm ->
            tm.mmp_pre_install_name?.let {
                preInstall["mmp_pre_install_name"] = it
            }
            tm.af_pre_install_name?.let {
                preInstall["af_pre_install_name"] = it
            }
        }

        // Pre-install names are added last, and only the ones that are non-null.
        val data = mapOf<String, Any?>(
            "action_install_id" to actionInstallId
        ) + getAppsflyerProps() + preInstall

        val dataSource = EventDataSource().apply {
            operation = "action_install_extend"
            target_type = "install_extend_channel"
            this.data = data
        }

        TrackerFactory.getUbtTracker().track(dataSource)
        alreadySendInstallAFEvent()
    }


    /**
     * Starts a referrer connection; the result arrives later through the listener, and every path
     * ends in either getReferrerSuccess or retry.
     */
    private fun sendActionFirstOpenApp(
        dataSource: EventDataSource
    ) {
        if (referrerClient == null) {
            referrerClient = InstallReferrerClient.newBuilder(ShopeeTracker.getInstance().context).build()
        }

        onStartCount++
        loggerHandler?.info("sendActionFirstOpenApp $onStartCount")


        // Both callbacks move their work onto installService, so retry and the event send run on
        // the install threads rather than the listener thread.
        referrerClient?.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerServiceDisconnected() {
                installService.execute(RunnableWrapper.wrap {
                    retry(dataSource, ReferrerResultCode.ServiceDisconnect.code)
                })
            }

            override fun onInstallReferrerSetupFinished(code: Int) {
                installService.execute(RunnableWrapper.wrap {
                    onFinishedCount++
                    loggerHandler?.info("onInstallReferrerSetupFinished $onFinishedCount")

                    when (code) {
                        InstallReferrerClient.InstallReferrerResponse.OK -> {
                            getReferrerSuccess(dataSource)
                        }
                        else -> {
                            // Play response codes are mapped to this file's result codes, and
                            // anything unlisted is reported as Unknown.
                            val res = when (code) {
                                InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                                    ReferrerResultCode.ServiceNotAvailable.code
                                }
                                InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                                    ReferrerResultCode.FeatureNotSupport.code
                                }
                                InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR -> {
                                    ReferrerResultCode.DeveloperError.code
                                }
                                InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED -> {
                                    ReferrerResultCode.ServiceDisconnect.code
                                }
                                else -> {
                                    ReferrerResultCode.Unknown.code
                                }
                            }

                            retry(dataSource, res)
                        }
                    }
                })
            }
        })
    }

    /**
     * Builds the action_install event with package, carrier, operator and language data, and
     * starts the referrer lookup that sends it later.
     */
    private fun sendActionInstall(
        isUpgrade: Boolean
    ) {
        val packageName = getPackageName()
        val appsflyerId = ShopeeTracker.getInstance().configInstance?.appsflyerId ?: ""

        var simOperatorName = ""
        var carrier = ""

        // The inner try keeps the SIM operator name even when reading the network operator name
        // fails.
        try {
            val telephonyManager = instance.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            simOperatorName = telephonyManager.simOperatorName
            try {
                carrier = telephonyManager.networkOperatorName
            } catch (e: Exception) {
                Logger.error(e)
            }
        } catch (e: Exception) {
            Logger.error(e)

        }

        val locale = Locale.getDefault()
        val language = locale.language

        val dataSource = EventDataSource().apply {
            operation = "action_install"
            tracker_id = 52
            target_type = "install_channel"
            this.data = mapOf(
                "is_upgrade" to isUpgrade,
                "bundleIdentifier" to packageName,
                "appsflyer_id" to appsflyerId,
                "carrier" to carrier,
                "language" to language,
                "operator" to simOperatorName,
                "action_install_id" to actionInstallId
            )
        }

        // Marks the start of the Google referrer timing that logGoogleCostTime closes on success
        // or final failure.
        mmpApmLogger.recordGoogleStartTime()
        sendActionFirstOpenApp(dataSource)
    }

    /**
     * Sends the action_install_report event right away without waiting for the referrer, and marks
     * it sent.
     */
    private fun sendActionInstallReport(
        isUpgrade: Boolean
    ) {
        val data = mapOf<String, Any?>(
            "is_upgrade" to isUpgrade,
            "action_install_id" to actionInstallId
        )

        val dataSource = EventDataSource().apply {
            operation = "action_install_report"
            this.data = data
        }

        TrackerFactory.getUbtTracker().track(dataSource)
        alreadySendInstallReportEvent()
    }

    /**
     * time_diff_since_action_install carries the stored first-trigger value as read from
     * preferences, or -1 if it is absent.
     */
    private fun sendMirPoint(installReferrer: String, installId: String) {
        val timeDiff = getFirMirRecordTime()

        val data = mapOf<String, Any?>(
            "install_referrer" to installReferrer,
            "action_install_id" to installId,
            "time_diff_since_action_install" to timeDiff
        )

        val dataSource = EventDataSource().apply {
            operation = "action_mir_report"
            this.data = data
        }

        TrackerFactory.getUbtTracker().track(dataSource)
    }

    /**
     * Sends MIR only once meta referrer data exists and then clears the polling record; when no
     * data exists yet, only scheduled calls poll again.
     */
    private fun sendMirReferrerImp(fromSchedule: Boolean) {

        val meta = ThirdReferrerHandler.queryMetaReferrer()

        if (meta == null) {
            if (fromSchedule) {
                sendMirReferrerImpSchedule()
            }
            return
        }

        val referrer = GsonUtils.toJson(meta, false)

        sendMirPoint(referrer, actionInstallId)
        setExpiredMirRecordTime()
    }

    /**
     * Trace: 60 seconds after the first trigger the next poll waits 10 seconds; at 200 seconds it
     * waits 30 seconds; from 600 seconds on polling stops.
     */
    private fun sendMirReferrerImpSchedule() {
        val firstRecordTime = getFirMirRecordTime()
        val time = System.currentTimeMillis() - firstRecordTime

        // Once the record is cleared, the stored -1 makes the elapsed time huge, so polling also
        // stops here.
        if (time >= MIR_RETRY_DURATION_SECOND) {
            return
        }

        val delay = if (time >= MIR_RETRY_DURATION_FIRST) {
            MIR_RETRY_DELAY_SECOND
        } else {
            MIR_RETRY_DELAY_FIRST

        }

        installService.schedule({
            sendMirReferrerImp(true)
        }, delay, TimeUnit.MILLISECONDS)
    }

    /**
     * Clears both MIR keys, which ends polling now and makes later launches skip MIR.
     */
    private fun setExpiredMirRecordTime() {
        sp.edit().run {
            remove(mirFirstTriggerKey)
            remove(mirRetryOnceKey)
            apply()
        }
    }

    private fun setFirMirRecordTime() {
        sp.edit().putLong(mirFirstTriggerKey, System.currentTimeMillis()).apply()
    }

    /**
     * Safe to call repeatedly; after the first call the client is null and nothing else happens.
     */
    private fun closeReferrer() {
        referrerClient?.endConnection()
        referrerClient = null
    }

    /**
     * Shared by the success and failure paths: it closes the client, sends the install event and
     * marks it sent for this version.
     */
    private fun afterGenerate(dataSource: EventDataSource) {
        closeReferrer()
        TrackerFactory.getUbtTracker().track(dataSource)
        alreadySendInstallEvent()

        // 非升级
        val data = dataSource.data
        // MIR polling starts only on a non-upgrade install whose data has no meta_install_referrer
        // value, and it records its start time first.
        if (data?.get("meta_install_referrer") == null && data?.get("is_upgrade") == false) {
            setFirMirRecordTime()
            sendMirReferrerImpSchedule()
        }
    }

    /**
     * Does nothing without a DDL interface; otherwise it starts a referrer connection and sends
     * whatever data has been collected four seconds later.
     */
    fun handleDDL() {
        val ddl = ShopeeTracker.getInstance().ddlInterface ?: return

        val mutableDeviceDate = getDeviceInfo().toMutableMap()

        if (referrerClient == null) {
            referrerClient = InstallReferrerClient.newBuilder(ShopeeTracker.getInstance().context).build()
        }

        // A disconnect is ignored here, so the DDL send then goes out with device data only.
        referrerClient?.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerServiceDisconnected() {
            }

            override fun onInstallReferrerSetupFinished(code: Int) {
                // Referrer fields reach mutableDeviceDate only if this runs before the scheduled
                // send.
                ExecutorsManager.networkService.execute(RunnableWrapper.wrap {
                    if (referrerClient != null && referrerClient?.isReady == true) {
                        val details = referrerClient?.installReferrer
                        if (details == null) {
                            return@wrap
                        }
                        mutableDeviceDate.putAll(getInstallReferrerData(details))
                    }
                })
            }
        })

        // The map is passed as it stands at 4 seconds; referrer data added later is not included.
        ExecutorsManager.networkService.schedule({
            ddlUtil.sendDDL(actionInstallId, mutableDeviceDate, ddl)
        }, 4L, TimeUnit.SECONDS)
    }

    /**
     * Each of the three events fires independently when its stored version differs from the
     * current one, and each runs on installService.
     */
    fun handleInstallEventOnLaunch() {
        try {
            if (hasTriggerEvent) {
                return
            }

            hasTriggerEvent = true

            val currentVersion = getCurrentVersion()

            val isAlreadySendInstallEvent = getSharedPreferencesInstallVersionValue()
            if (isAlreadySendInstallEvent != currentVersion) {
                // isUpgrade is true only when a non-empty version was stored before, e.g. stored
                // 1.0 with current 1.1; a null or empty value means a fresh install.
                val isUpgrade = isAlreadySendInstallEvent?.isNotEmpty() == true
                installService.execute {
                    sendActionInstall(isUpgrade)
                }

            }

            val isAlreadySendInstallReportEvent = getSharedPreferencesInstallReportVersionValue()
            if (isAlreadySendInstallReportEvent != currentVersion) {
                // This flag is taken from the action_install record, the same one used above.
                val isUpgrade = isAlreadySendInstallEvent?.isNotEmpty() == true
                installService.execute {
                    sendActionInstallReport(isUpgrade)
                }

            }

            // The AF event has no upgrade flag and only checks its own stored version.
            val isAlreadySendInstallAfEvent = getSharedPreferencesInstallAFVersionValue()
            if (isAlreadySendInstallAfEvent != currentVersion) {
                installService.execute {
                    sendAFProps()
                }
            }
        } catch (e: Exception) {
            Logger.error(e)
        }

    }

    /**
     * Resumes MIR on launch when a polling record exists: it clears the record after 5 days,
     * otherwise it makes one attempt.
     */
    fun handleMirEventOnLaunch() {

        val mirFirTime = getFirMirRecordTime()

        if (mirFirTime <= 0) {
            return
        }

        val time = System.currentTimeMillis() - mirFirTime

        // 超过过期时间了
        if (time >= MIR_RETRY_EXPIRE) {
            setExpiredMirRecordTime()
            return
        }

        // Passing false means a missing meta referrer doesn't start polling again on this launch.
        installService.execute {
            sendMirReferrerImp(false)
        }
    }

    /**
     * The following methods only pass DDL settings and callbacks through to the shared DDLUtil.
     */
    fun runCallback(googleFirstDDLEmpty: Boolean, callback: () -> Unit) {
        ddlUtil.runCallback(googleFirstDDLEmpty, callback)
    }

    fun setDDLConfig(config: Config?) {
        ddlUtil.setDDLConfig(config)
    }

    fun setGoogleDDL(ddl: String?) {
        ddlUtil.setGoogleDDL(ddl)
    }

    fun setGoogleTimestamp(timestamp: Long?) {
        ddlUtil.setGoogleTimestamp(timestamp)
    }

    fun setMetaDDL(ddl: String?) {
        ddlUtil.setMetaDDL(ddl)
    }

    /**
     * Returns the package name from package info, or an empty string if the lookup throws.
     */
    private fun getPackageName(): String {
        return try {
            packageManager.getPackageInfo(instance.packageName, 0).packageName
        } catch (e: Exception) {
            Logger.error(e)
            ""
        }
    }

    /**
     * Copies each Play referrer field into event keys; both this and handleDDL use it.
     */
    private fun getInstallReferrerData(
        installReferrerDetails: ReferrerDetails
    ): Map<String, Any?> {
        return mapOf(
            "install_version" to installReferrerDetails.installVersion,
            "install_referrer" to installReferrerDetails.installReferrer,
            "install_begin_timestamp_seconds"
                to installReferrerDetails.installBeginTimestampSeconds,
            "install_begin_timestamp_server_seconds"
                to installReferrerDetails.installBeginTimestampServerSeconds,
            "referrer_click_timestamp_seconds"
                to installReferrerDetails.referrerClickTimestampSeconds,
            "referrer_click_timestamp_server_seconds"
                to installReferrerDetails.referrerClickTimestampServerSeconds,
            "google_play_instant" to installReferrerDetails.googlePlayInstantParam
        )
    }
}
