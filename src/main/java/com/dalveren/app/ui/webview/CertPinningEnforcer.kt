/*
 * Decides, for WebView requests, whether to answer with an empty blocking response because a
 * pinned host failed its certificate pin check. interceptRequest samples requests whose URL names
 * a pinned domain, and tryBlockResponse runs checkSslFailure. That check sends a HEAD request
 * through either the network data source's client with a lazily built pinner, or a local OkHttp
 * client carrying the same pins. The blocked flag and the request counter persist across calls.
 * Once blocked, every request is blocked until reset clears both.
 */
package com.dalveren.app.ui.webview

import android.os.Build
import android.webkit.WebResourceResponse
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.tracking.splogger.helper.SPLoggerHelper
import com.dalveren.app.util.CertificatePins
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.arch.network.ShopeeNetworkDataSource
import com.dalveren.shopeenetwork.common.http.HttpCertificatePinner
import com.dalveren.shopeenetwork.common.http.HttpRequest
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import javax.net.ssl.SSLException

class CertPinningEnforcer(
    okHttpClient: OkHttpClient,
    settingConfigStore: SettingConfigStore,
    featureToggleManager: FeatureToggleManager,
    val shopeeNetworkDataSource: ShopeeNetworkDataSource
) {
    /**
     * Set by tryBlockResponse after a failed check; while true, interceptRequest returns the
     * blocking response for every URL, pinned or not.
     */
    private var blocked = false
    private val certPinningThreshold = settingConfigStore.webviewCertPinningThreshold

    /**
     * Fixed at construction; all four conditions must hold, and when false interceptRequest
     * returns null for everything and neither client gets pins.
     */
    private val pinningEnabled =
        Build.VERSION.SDK_INT <= Build.VERSION_CODES.M &&
                certPinningThreshold > 0 &&
                "CO" == "MY" &&
                featureToggleManager.isEnabled("c12209ce813e9a495221efeddac5ba1af0dfa29f102fa1d80319ac836c452494")

    /**
     * Fallback client for checkSslFailure: a copy of the injected client whose pinner holds every
     * entry of pins when pinning is enabled, and no pins otherwise.
     */
    private val pinnedClient = okHttpClient.newBuilder().apply {
        val certificatePinner = CertificatePinner.Builder()
        if (pinningEnabled) {
            pins.forEach {
                certificatePinner.add(it.key, *it.value)
            }
        }
        certificatePinner(certificatePinner.build())
    }.build()

    /**
     * Position in the sampling cycle, kept between 0 and certPinningThreshold - 1.
     */
    private var requestCount = 0

    /**
     * Built on first access in checkSslFailure and then reused; null when pinning is off or the
     * data source has no HTTP setup, which sends checks to pinnedClient.
     */
    private val requestConfig = lazy {
        if (pinningEnabled && shopeeNetworkDataSource.isHttpConfigured()) {
            val certPinnerBuilder = HttpCertificatePinner.HttpCertificatePinnerBuilder()
            pins.forEach {
                certPinnerBuilder.add(it.key, *it.value)
            }
            certPinnerBuilder.build()
        } else null
    }

    private fun isPinnedDomain(it: String?): Boolean {
        if (it.isNullOrEmpty()) {
            return false
        }
        val domainPart = it.substringBefore('?')
        return pinnedDomains.any { domain -> domainPart.contains(domain) }
    }

    private fun tryBlockResponse(url: String): WebResourceResponse? {
        return if (checkSslFailure(url)) {
            blocked = true
            blockedResponse
        } else {
            blocked = false
            null
        }
    }

    // Sends a HEAD request through a pinned client; an SSL failure means the pins did not match.
    private fun checkSslFailure(url: String): Boolean {
        if (shopeeNetworkDataSource.isHttpConfigured()) {
            val okHttpClient2 = shopeeNetworkDataSource.getHttpClient2()
            val httpPinner = requestConfig.value
            if (okHttpClient2 != null && httpPinner != null) {
                val request = HttpRequest.HttpRequestBuilder().apply {
                    setUrl(url)
                    head()
                    setCertificatePinner(httpPinner)
                }.build()
                try {
                    okHttpClient2.intercept(ShopeeApplication.get().shopeeContext, request).execute()
                } catch (e: IOException) {
                    if (e is SSLException) {
                        SPLoggerHelper.logException(e)
                        return true
                    }
                }
                // A received response and a non-SSL IO error such as a timeout both count as
                // passing.
                return false
            }
        }
        // Reached when the data source has no HTTP setup, or when it lacks a client or a pinner.
        val request = Request.Builder().url(url).head().build()
        try {
            pinnedClient.newCall(request).execute()
        } catch (e: IOException) {
            if (e is SSLException) {
                SPLoggerHelper.logException(e)
                return true
            }
        }
        return false
    }

    fun interceptRequest(url: String?): WebResourceResponse? {
        if (!pinningEnabled || url == null) {
            return null
        }

        when {
            blocked -> return blockedResponse
            !blocked -> {
                if (isPinnedDomain(url)) {
                    // Only every threshold-th request to a pinned domain is actually checked.
                    if (requestCount == 0) {
                        // With threshold 3 the counter goes 0→1 (checked), 1→2, 2→0, 0→1
                        // (checked), so the first pinned request and every third one after it are
                        // checked.
                        requestCount = (requestCount + 1) % certPinningThreshold
                        return tryBlockResponse(url)
                    } else {
                        requestCount = (requestCount + 1) % certPinningThreshold
                    }
                }
            }
        }

        return null
    }

    /**
     * Clears the block and restarts sampling, so the next pinned request is checked.
     */
    fun reset() {
        requestCount = 0
        blocked = false
    }

    companion object {

        /**
         * One shared instance with no body is returned for every blocked request.
         */
        private val blockedResponse: WebResourceResponse = WebResourceResponse("application/html", "UTF-8", null)

        private val pinnedDomains = arrayListOf(
            "finance.lender.example",
            "seller-admin.lender.example",
            "seller.lender.example",
            "uat.lender.example"
        )

        /**
         * Maps each pinned host to its pin set; the keys match pinnedDomains, and both clients are
         * built from this map.
         */
        private val pins = hashMapOf(
            "finance.lender.example" to CertificatePins.getSecondaryPins(),
            "seller-admin.lender.example" to CertificatePins.getTertiaryPins(),
            "seller.lender.example" to CertificatePins.getQuaternaryPins(),
            "uat.lender.example" to CertificatePins.getBackupPins()
        )
    }
}
