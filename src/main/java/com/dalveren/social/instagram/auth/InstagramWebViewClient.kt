/*
 * Watches navigation in the WebView that shows the authorization page and turns the redirect to
 * redirectURL into an Activity result for InstagramAuthImpl.onActivityResult. A code query
 * parameter yields RESULT_OK with a code extra. Otherwise the three error parameters are copied
 * and RESULT_ERROR is set. The Activity finishes in either case.
 */
package com.dalveren.social.instagram.auth

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dalveren.social.instagram.InstagramClient

class InstagramWebViewClient(private val activity: Activity, private val client: InstagramClient) :
    WebViewClient() {
    private val redirectUrl: String = client.redirectURL

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        if (url.startsWith(redirectUrl)) {
            val intent = Intent()
            val uri = Uri.parse(url)
            val code = uri.getQueryParameter("code")
            if (code != null) {
                intent.putExtra("code", code)
                activity.setResult(Activity.RESULT_OK, intent)
            } else {
                intent.putExtra("error", uri.getQueryParameter("error"))
                intent.putExtra("error_reason", uri.getQueryParameter("error_reason"))
                intent.putExtra("error_description", uri.getQueryParameter("error_description"))
                activity.setResult(InstagramAuth.RESULT_ERROR, intent)
            }
            activity.finish()
        } else if (url.matches("https?://(www.)?instagram.com/?".toRegex())) {
            // Landing on the bare instagram.com home page reloads the authorization URL. Any other
            // URL returns false, so the WebView loads it normally.
            view.loadUrl(client.authManager().authUrl)
        } else return false

        return true
    }

}
