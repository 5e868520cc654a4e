/*
 * Exposes two methods to page JavaScript, and each hands its work to the callback.
 * finishTransaction builds a landing URL from the payload's merchantReference and finishes with
 * it. When the payload is null or lacks the expected fields, it finishes with null.
 * checkAppInstallation passes the package name through unchanged.
 */
package com.dalveren.app.web

import android.webkit.JavascriptInterface
import com.dalveren.app.data.store.LoginStore
import com.dalveren.app.util.DeepLinkChecker
import org.json.JSONException
import org.json.JSONObject

@Suppress("UNUSED")
class DBSJavascriptHandler(
    private val callback: DBSJSCallback,
    private val loginStore: LoginStore
) {
    @JavascriptInterface
    fun finishTransaction(json: String?) {
        if (json == null) {
            callback.finishTransaction(null)
            return
        }
        // for DBS Webview landing url parsing
        var finishUrl: String? = null
        try {
            val rootJObject = JSONObject(json)
            val jObject = rootJObject.getJSONObject("formParameters")
            val merchantReference = jObject.getString("merchantReference")
            // Example: {"formParameters":{"merchantReference":"R1"}} gives a URL ending
            // merchantTxnRefNo=R1. The host prefix is picked from the login store's environment.
            finishUrl =
                "https://wsa.spm.${DeepLinkChecker.getHostPrefix(loginStore.getEnv())}mall.example/ui/callback/dbs_paylah?merchantTxnRefNo=$merchantReference"
        } catch (e: JSONException) {
            // malformed payload: finish without a landing url
        } catch (e: NullPointerException) {
        }
        callback.finishTransaction(finishUrl)
    }

    @JavascriptInterface
    fun checkAppInstallation(packageName: String?) {
        callback.checkAppInstallation(packageName)
    }

    interface DBSJSCallback {
        fun finishTransaction(url: String?)
        fun checkAppInstallation(packageName: String?)
    }
}
