/*
 * Decides what happens when a WebView is about to navigate to a URL. External deep links, a
 * QR-login link and several app-specific schemes are launched as intents instead of loaded, and
 * intent: URLs are tried with fallbacks. openUrl returns true when it consumed the URL and false
 * to let the WebView load it normally. Separately, dialNumber and sendSms open the dialer or
 * messaging app. If that fails, they show an "unavailable" dialog, and a volatile flag per action
 * keeps a second dialog from opening until the first is cancelled.
 */
package com.dalveren.app.util.deeplink

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.WebView
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.devalert.library.DevAlert
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ext.lowerCaseHost
import com.dalveren.app.ext.lowerCaseScheme
import com.dalveren.app.ui.dialog.DialogHelper
import com.dalveren.app.ui.webview.WebPageActivity_
import com.dalveren.app.util.DeepLinkChecker
import com.dalveren.co.R
import java.net.URISyntaxException

object DeepLinkHandler {
    /**
     * Set when the dial-unavailable dialog is shown. It is cleared only by the cancel callbacks
     * below, never by dismiss.
     */
    @Volatile
    private var dialUnavailableShown = false

    @Volatile
    private var smsUnavailableShown = false

    /**
     * Only cancellation clears the flag; onDismiss does nothing.
     */
    private val dialDialogListener: DialogHelper.DialogCallback = object : DialogHelper.DialogCallback {
        override fun onDismiss() {
        }

        override fun onCancel() {
            dialUnavailableShown = false
        }
    }

    /**
     * A second cancel hook. Both it and dialDialogListener are handed to showDialog and reset the
     * same flag.
     */
    private val dialCancelListener: DialogHelper.OnCancelListener = DialCancelListener

    private val smsDialogListener: DialogHelper.DialogCallback = object : DialogHelper.DialogCallback {
        override fun onDismiss() {
        }

        override fun onCancel() {
            smsUnavailableShown = false
        }
    }

    private val smsCancelListener: DialogHelper.OnCancelListener = SmsCancelListener

    /**
     * Prefixes a missing plus sign before building the tel: URI, for example "12345" becomes
     * "tel:+12345". A number already starting with + is kept as is.
     */
    @JvmStatic
    fun callPhone(activity: Activity, phoneNumber: String) {
        var phoneNumber = phoneNumber
        if (!phoneNumber.startsWith("+")) {
            phoneNumber = "+$phoneNumber"
        }
        dialNumber(activity, Uri.parse("tel:$phoneNumber"))
    }

    /**
     * Scheme and host compare case-insensitively. A null scheme or host compares unequal, so the
     * result is false.
     */
    private fun isBkebankIdLink(uri: Uri): Boolean {
        return uri.scheme.equals("bkebankid", ignoreCase = true) &&
                uri.host.equals("app", ignoreCase = true)
    }

    private fun isDbsPayLink(uri: Uri): Boolean {
        return uri.scheme?.equals("dbspaylah", ignoreCase = true) ?: false
    }

    /**
     * All three must hold: the scheme, the host, and the presence of a paymentRequestId query
     * parameter, whatever its value.
     */
    private fun isBualuangPaymentLink(uri: Uri): Boolean {
        val schemeCheck = uri.scheme.equals("bualuangmbanking", ignoreCase = true)
        val hostCheck = uri.host.equals("mbanking.payment", ignoreCase = true)
        val paramCheck = uri.queryParameterNames.contains("paymentRequestId")
        return schemeCheck && hostCheck && paramCheck
    }

    private fun isKbankPlusLink(uri: Uri): Boolean {
        val scheme = uri.scheme
        val host = uri.host
        return scheme.equals("kbank.kplus", ignoreCase = true) && host.equals(
            "actionwithkplus",
            ignoreCase = true
        )
    }

    private fun isNextThaiLink(uri: Uri): Boolean {
        // Country code of this build compared against Thailand
        val localeCheck = "CO" == "TH"
        val schemeCheck = listOf("ktbnext").contains(uri.lowerCaseScheme())
        val hostCheck = uri.lowerCaseHost() == "next.co.th"
        return localeCheck && schemeCheck && hostCheck
    }

    private fun isSingpassLoginLink(uri: Uri): Boolean {
        val path = uri.path
        return (uri.scheme.equals("intent", ignoreCase = true) || uri.scheme.equals("https", ignoreCase = true)) &&
                (uri.host.equals("singpassmobile.sg", ignoreCase = true) || uri.host.equals("www.singpassmobile.sg", ignoreCase = true)) &&
                path != null && path.contains("qrlogin")
    }

    /**
     * The prefix check is case-sensitive, so "INTENT:..." is not treated as an intent URL.
     */
    private fun isIntentUrl(url: String): Boolean {
        return url.startsWith("intent:", false)
    }

    @JvmStatic
    fun isPlayStoreAvailable(): Boolean {
        val uri = Uri.parse("market://details?id=${ShopeeApplication.get().packageName}")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        val pm = ShopeeApplication.get().packageManager
        val resolveInfo = goToMarket.resolveActivity(pm)
        val infos = pm.queryIntentActivities(goToMarket, PackageManager.MATCH_DEFAULT_ONLY)
        return resolveInfo != null && infos.isNotEmpty()
    }

    /**
     * Always loads any fallback in the same WebView, never a new activity.
     */
    @JvmStatic
    fun handleUrl(webView: WebView, targetUrl: String?): Boolean {
        return openUrl(webView, false, targetUrl)
    }

    /**
     * Checks run in a fixed order and the first match wins. Any exception is reported and still
     * returns true, so the WebView does not try to load a deep link that failed to launch.
     */
    @JvmStatic
    fun openUrl(webView: WebView, loadInNewActivity: Boolean, targetUrl: String?): Boolean {
        if (targetUrl == null || targetUrl.isBlank()) {
            // return false so that default handler can process the url
            return false
        }

        val context = webView.context
        try {
            // External deep links are recognised from the raw string, before any parsing.
            if (DeepLinkChecker.isExternalDeepLink(targetUrl)) {
                openViewIntent(context, targetUrl)
                return true
            }

            val uri = Uri.parse(targetUrl)
            if (isSingpassLoginLink(uri)) {
                openIntentOrHttps(webView, loadInNewActivity, uri)
                return true
            }

            // These open as a plain ACTION_VIEW intent. If no app handles the scheme,
            // startActivity throws and the catch below reports it.
            if ((isKbankPlusLink(uri) || isBkebankIdLink(uri) || isDbsPayLink(uri) || isNextThaiLink(uri))) {
                openViewIntent(context, targetUrl)
                return true
            }

            // Launched for a result, which needs an Activity context. Any other context fails the
            // cast and lands in the catch below.
            if (isBualuangPaymentLink(uri)) {
                openViewIntentForResult(context, targetUrl)
                return true
            }

            // An intent: URL that none of the fallbacks could handle is only warned about, then
            // falls through to false so the WebView can deal with it.
            if (isIntentUrl(targetUrl)) {
                if (handleIntentUrl(webView, context, targetUrl)) {
                    return true
                }
                DevAlert.warn("WebPageView", "Unhandled intent url: $targetUrl")
            }
        } catch (ex: Exception) {
            DevAlert.reportException("Cannot open app with deeplink $targetUrl", ex)
            return true
        }

        // return false so that default handler can process the url
        return false
    }

    /**
     * Every path that does not return early ends by loading the fixed QR-login web page. This
     * covers no resolvable app, a missing or non-web fallback, another scheme, or any exception.
     */
    private fun openIntentOrHttps(webView: WebView, loadInNewActivity: Boolean, uri: Uri) {
        val context = webView.context
        try {
            val pm = context.packageManager

            if (uri.scheme.equals("intent", ignoreCase = true)) {
                val intent = parseBrowsableIntent(uri.toString())
                // Resolving first avoids an ActivityNotFoundException from startActivity.
                if (pm.resolveActivity(intent, 0) != null) {
                    context.startActivity(intent)
                    return
                }

                // Only an http or https fallback is used. For example, a javascript: fallback is
                // skipped and the fixed page loads instead.
                val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                if (fallbackUrl != null && isWebAddress(fallbackUrl)) {
                    openInWebPage(webView, loadInNewActivity, fallbackUrl)
                    return
                }
            } else if (uri.scheme.equals("https", ignoreCase = true)) {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // Check if a suitable app is available just in case
                if (pm.resolveActivity(intent, 0) != null) {
                    // If there is a chooser, lets see if singpass is there so we can force to
                    // open it in singpass. If singpass is not there, we treat it as a weblink
                    val candidates = pm.queryIntentActivities(intent, 0)
                    // The https link is launched only when that specific package is among the
                    // handlers, and it is then pinned to that package. Otherwise the link falls
                    // through to the web page.
                    if (candidates.any {
                            it.activityInfo.packageName.equals("sg.ndi.sp", true)
                        }
                    ) {
                        intent.setPackage("sg.ndi.sp")
                        context.startActivity(intent)
                        return
                    }
                }
            }
        } catch (ex: Exception) {
            Logger2.logException(ex)
        }

        // Open singpass website so they can download app, scan QR and continue login flow in browser
        openInWebPage(webView, loadInNewActivity, "https://singpassmobile.sg/qrlogin")
    }

    /**
     * Tries three things in order and stops at the first success: start the parsed intent, load
     * its browser_fallback_url in this WebView, then open the store listing for the intent's
     * package. Returns false if parsing fails or all three fail.
     */
    private fun handleIntentUrl(webView: WebView, context: Context, url: String): Boolean {
        val intent: Intent = try {
            parseBrowsableIntent(url)
        } catch (ex: URISyntaxException) {
            DevAlert.reportError("Unable to parse url into into intent", ex.message, ex)
            return false
        }

        // try to handle the intent
        if (startActivitySafely(context, intent)) return true

        // try to open the provided fallback url
        if (loadFallbackUrl(webView, intent)) return true

        // Use a fallback to the play store
        val packageName = intent.getPackage()
        if (packageName != null && openPlayStoreLink(context, packageName)) return true
        return false
    }

    /**
     * Adds CATEGORY_BROWSABLE and clears any explicit component and selector named in the URL. The
     * intent then resolves like an implicit browsable intent rather than targeting a chosen
     * component.
     */
    private fun parseBrowsableIntent(url: String): Intent {
        val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null
        return intent
    }

    /**
     * Only ActivityNotFoundException is turned into false. Other exceptions reach the caller,
     * which in openUrl is the outer catch.
     */
    @JvmStatic
    fun startActivitySafely(context: Context, intent: Intent): Boolean {
        return try {
            context.startActivity(intent)
            true
        } catch (ex: ActivityNotFoundException) {
            false
        }
    }

    /**
     * Chooses between a new WebPageActivity_ showing the URL and reusing the current WebView.
     */
    private fun openInWebPage(webView: WebView, loadInNewActivity: Boolean, targetUrl: String) {
        if (loadInNewActivity) {
            WebPageActivity_.intent(webView.context).url(targetUrl).start()
        } else {
            webView.loadUrl(targetUrl)
        }
    }

    private fun openViewIntent(context: Context, targetUrl: String) {
        val start = Intent(Intent.ACTION_VIEW)
        start.data = Uri.parse(targetUrl)
        context.startActivity(start)
    }

    /**
     * Unlike openViewIntent, this needs the context to be an Activity, because the result comes
     * back to it.
     */
    private fun openViewIntentForResult(context: Context, targetUrl: String) {
        val start = Intent(Intent.ACTION_VIEW)
        start.data = Uri.parse(targetUrl)
        (context as Activity).startActivityForResult(start, 53662)
    }

    /**
     * A missing extra is forced into an exception, so it ends in the same warn-and-false path as a
     * launch failure. A non-web URL returns false without a warning.
     */
    private fun loadFallbackUrl(webView: WebView, intent: Intent): Boolean {
        return try {
            val url =
                intent.getStringExtra("browser_fallback_url") ?: throw IllegalArgumentException(
                    "Required value was null."
                )

            if (!isWebAddress(url)) {
                return false
            }

            webView.loadUrl(url)
            true
        } catch (t: Throwable) {
            DevAlert.warn("DeepLinkUtils", "Unable to launch fallback browser URL.")
            false
        }
    }

    // A page-supplied fallback address is loaded only when it is a web (http or https) address.
    private fun isWebAddress(url: String) = Uri.parse(url).lowerCaseScheme() in listOf("http", "https")

    /**
     * Opens the store listing for the given package. Any Throwable, including no store app,
     * becomes false after a warning.
     */
    private fun openPlayStoreLink(context: Context, packageName: String): Boolean {
        return try {
            val uri = Uri.parse("market://details?id=$packageName")
            val intent = Intent(Intent.ACTION_VIEW).setData(uri)
            context.startActivity(intent)
            true
        } catch (t: Throwable) {
            DevAlert.warn("DeepLinkUtils", "Unable to launch fallback Play Store link.")
            false
        }
    }

    @JvmStatic
    @Synchronized
    fun sendSms(activity: Activity, phoneNumber: String) {
        var actionDone = false
        try {
            val uri = Uri.parse("smsto:$phoneNumber")
            val intent = Intent(Intent.ACTION_SENDTO).setData(uri)
            activity.startActivity(intent)
            actionDone = true
        } catch (ignored: Throwable) {
        }
        if (!actionDone && !smsUnavailableShown) {
            DialogHelper.showDialog(
                activity,
                activity.getString(R.string.sp_function_unavailable_title),
                activity.getString(R.string.sp_function_unavailable_message),
                null,
                activity.getString(R.string.sp_label_ok),
                smsDialogListener,
                smsCancelListener
            )
            smsUnavailableShown = true
        }
    }

    /**
     * Same pattern as sendSms. A null uri still starts ACTION_DIAL, just with no number filled in.
     */
    @JvmStatic
    @Synchronized
    fun dialNumber(activity: Activity, uri: Uri?) {
        var actionDone = false
        try {
            val intent = Intent(Intent.ACTION_DIAL).setData(uri)
            activity.startActivity(intent)
            actionDone = true
        } catch (ignored: Throwable) {
        }
        if (!actionDone && !dialUnavailableShown) {
            DialogHelper.showDialog(
                activity,
                activity.getString(R.string.sp_function_unavailable_title),
                activity.getString(R.string.sp_function_unavailable_message),
                null,
                activity.getString(R.string.sp_label_ok),
                dialDialogListener,
                dialCancelListener
            )
            dialUnavailableShown = true
        }
    }

    /**
     * Singleton cancel hook that clears the dial flag, mirroring dialDialogListener.onCancel.
     */
    private object DialCancelListener :
        DialogHelper.OnCancelListener {
        override fun onCancel() {
            dialUnavailableShown = false
        }
    }

    /**
     * Singleton cancel hook that clears the SMS flag, mirroring smsDialogListener.onCancel.
     */
    private object SmsCancelListener :
        DialogHelper.OnCancelListener {
        override fun onCancel() {
            smsUnavailableShown = false
        }
    }
}
