/*
 * Holds URL and host rules for the app's WebView: per-page cookie and viewport settings, and
 * checks for allowed hosts, payment pages, the help host and the app domain. The host checks share
 * matchesDomain, which accepts the exact domain or any subdomain. Payment checks use regexes built
 * from escaped base URLs.
 */
package com.dalveren.app.ui.webview

import android.net.Uri
import android.os.Build
import android.webkit.CookieManager
import android.webkit.WebView
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.util.CONST
import kotlin.text.Regex

object WebViewUrlHelper {

    private val allowedHosts: List<String> = listOf(
        CONST.DOMAIN,
        ".lender.example",
        ".vietinbank.vn"
    )

    /**
     * Forced to https and escaped so its dots match literally; payment URLs on plain http
     * therefore never match these patterns.
     */
    private val countryDomainBase: String = CONST.COUNTRY_DOMAIN_BASE
        .replace("http://", "https://")
        .let(Regex::escape)

    private val urlBase: String = Regex.escape(CONST.URL_BASE)

    /**
     * Each pattern must match the whole URL; the edit_addresses one also accepts the bare path
     * with nothing after it.
     */
    private val paymentUrlPatterns: List<Regex> = listOf(
        Regex("^${countryDomainBase}buyer/wallet/.*"),
        Regex("^${countryDomainBase}buyer/payment/.*"),
        Regex("^${countryDomainBase}payment/.*"),
        Regex("^${urlBase}buyer/bankaccount/.*"),
        Regex("^${urlBase}buyer/edit_addresses(?:/.*)?$")
    )

    @JvmStatic
    fun configureThirdPartyCookies(webView: WebView, url: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val cookieDomain = CONST.DOMAIN
            val cookieDomainWithoutLeadingDot = if (cookieDomain.startsWith('.')) {
                cookieDomain.substring(1)
            } else {
                cookieDomain
            }

            // Third-party cookies are allowed only for pages whose URL contains <domain>/payment/,
            // and turned off for every other page loaded in this view.
            val urlNeedCookie = url.contains("$cookieDomainWithoutLeadingDot/payment/")
            try {
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, urlNeedCookie)
            } catch (e: Exception) {
                Logger2.d(e)
            }
        }
    }

    @JvmStatic
    fun configureViewport(webView: WebView, url: String) {
        // A URL without a host takes the else branch, which restores the default scale (0) and the
        // normal viewport.
        when (Uri.parse(url).host) {
            "payments.gcash.com" -> {
                webView.setInitialScale(1)
                webView.settings.useWideViewPort = true
            }
            else -> {
                webView.setInitialScale(0)
                webView.settings.useWideViewPort = false
            }
        }
    }

    @JvmStatic
    fun isAllowedHost(uri: Uri?): Boolean {
        val host = uri?.host ?: return false

        return allowedHosts.any { matchesDomain(host, it) }
    }

    private fun matchesDomain(host: String, domain: String): Boolean {
        val bareDomain = domain.removePrefix(".")
        // For ".lender.example", both a.lender.example and lender.example match, but
        // otherlender.example does not, because of the added dot.
        return host.equals(bareDomain, ignoreCase = true) ||
                host.endsWith(".$bareDomain", ignoreCase = true)
    }

    @JvmStatic
    fun isPaymentUrl(url: String?): Boolean {
        if (url == null) return false
        val isCOTW = "CO" == "TW"
        return isCOTW && paymentUrlPatterns.any { it.matches(url) }
    }

    @JvmStatic
    fun isHelpHost(uri: Uri?): Boolean {
        if (uri == null) return false
        return try {
            // Builds help.<host of the country base>; any exception is logged and treated as not a
            // help host.
            uri.host == "help." + Uri.parse(CONST.COUNTRY_DOMAIN_BASE)!!.host
        } catch (e: Exception) {
            Logger2.d(e)
            false
        }
    }

    @JvmStatic
    fun isAllowedDomain(url: String?): Boolean {
        return try {
            val domain = Uri.parse(url)?.host
            // Unlike isAllowedHost, only CONST.DOMAIN and its subdomains qualify; a null or
            // hostless URL gives false.
            domain != null && matchesDomain(domain, CONST.DOMAIN)
        } catch (e: Exception) {
            false
        }
    }
}
