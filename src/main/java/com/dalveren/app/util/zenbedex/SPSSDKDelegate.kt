/*
 * Gates a fingerprint SDK behind a feature toggle and wires its callbacks into the app. initSDK
 * builds the SDK only when that toggle is on and both host and key settings are non-empty. A
 * successful fingerprint triggers a client-stats report on the IO dispatcher, and other outcomes
 * are only logged. getDeviceFingerprint uses the same toggle check.
 */
package com.dalveren.app.util.zenbedex

import android.content.Context
import android.text.TextUtils
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.sdk.spspdt.SPSCallback
import com.dalveren.sdk.spspdt.SPSSDK
import com.dalveren.sdk.spspdt.SPSType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object SPSSDKDelegate {

    /**
     * Both lookups run when the object is first accessed, so the application component must exist
     * by then.
     */
    private val settingConfigStore = ShopeeApplication.get().appComponent().settingConfigStore()

    private val featureToggleManager = ShopeeApplication.get().appComponent().featureToggleManager()

    private fun isSdkEnabled(): Boolean {
        return featureToggleManager.isEnabled("e46af15bebfdec3c33eb8256b42c8f210d077b5b01f214cca0341934f1d746c0")
    }

    private fun isDeviceToggleEnabled(): Boolean {
        return featureToggleManager.isEnabled("0d6302e747bc663f9a94dce3c1a71e4eb3b0aff94720b11da2128be22b7a1de6")
    }

    fun getDeviceFingerprint(context: Context): String {
        if (!isSdkEnabled()) {
            // While the toggle is off, callers get this fixed text instead of a fingerprint, so an
            // emptiness check will not detect the disabled case.
            return "Toggle OFF"
        }
        val fingerPrint: String = SPSSDK.getInstance().getDeviceFingerPrint(context)
        return fingerPrint
    }

    fun initSDK() {
        if (!isSdkEnabled()) {
            return
        }

        // The setting holds a bare host; the scheme is added when the API URL is built below.
        val spsUrl: String = settingConfigStore.digitalSignatureSdkFingerprintHost
        val spsKey: String = settingConfigStore.digitalSignatureSdkHostKey

        if (!TextUtils.isEmpty(spsUrl) && !TextUtils.isEmpty(spsKey)) {
            // The second toggle is passed to the SDK as its own flag, separate from the gate
            // above.
            val builder = SPSSDK.Builder(ShopeeApplication.getContext())
                    .api("https://$spsUrl")
                    .appId(1001)
                    .toggle(isDeviceToggleEnabled())
                    .callback(object : SPSCallback {
                        override fun onGetDeviceFingerprintSuccess(s: String) {
                            // GlobalScope ties the report to no lifecycle, so it is not cancelled
                            // when the caller goes away.
                            GlobalScope.launch(Dispatchers.IO) {
                                reportClientStats(s)
                            }
                        }

                        override fun onGetDeviceFingerprintFail(code: Int, s: String) {
                            Logger2.log("CMD_CLIENT_STATS : init Fail %s", s)
                        }

                        override fun isReady(b: Boolean) {}
                        override fun spsLog(i: Int, s: String) {
                            Logger2.log("CMD_CLIENT_STATS : spsLog %s", s)
                        }

                        override fun pollResult(spsType: SPSType) {}
                        override fun onVerifyCertificationFail(s: String) {
                            Logger2.log("CMD_CLIENT_STATS : onVerifyCertificationFail Fail %s", s)
                        }
                    })
            builder.build()
        }
    }

    private suspend fun reportClientStats(fp: String) {
        val clientStatsSyncManager = ShopeeApplication.get().appComponent().clientStatsSyncManager()
        // The fingerprint is not passed here; it appears only in the log line below.
        clientStatsSyncManager.sendDeviceInfoAsync("SPS SDK init Success")
        Logger2.log("CMD_CLIENT_STATS : init Success %s", fp)
    }

}
