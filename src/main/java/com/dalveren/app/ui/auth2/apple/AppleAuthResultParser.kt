package com.dalveren.app.ui.auth2.apple

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.dalveren.app.apple.AppleAuthData
import org.json.JSONException
import org.json.JSONObject

/**
 * Starts Sign in with Apple on the web ([AppleLoginActivity], for result under [REQUEST_CODE_APPLE], the code the
 * login and sign-up pages route to their Apple handlers) and reads its result. Apple answers on the redirect
 * address with `code`, `id_token` and, the first time, `user` (a JSON object with the name) in the fragment or
 * the query.
 */
object AppleAuthResultParser {
    const val REQUEST_CODE_APPLE = 32
    const val EXTRA_AUTH_DATA = "apple_auth_data"

    @JvmStatic
    fun startAppleLogin(activity: Activity) {
        AppleAuthActivity_.intentBuilder(activity).startForResult(REQUEST_CODE_APPLE)
    }

    @JvmStatic
    fun authorizeUrl(clientId: String, redirectUri: String): String =
        Uri.parse("https://appleid.apple.com/auth/authorize").buildUpon()
            .appendQueryParameter("client_id", clientId)
            .appendQueryParameter("redirect_uri", redirectUri)
            .appendQueryParameter("response_type", "code id_token")
            .appendQueryParameter("response_mode", "fragment")
            .build().toString()

    /** The sign-in data in Apple's answer, or null when it holds no code and id token (an error or a cancel). */
    @JvmStatic
    fun parseRedirect(uri: Uri): AppleAuthData? {
        val params = if (uri.fragment.isNullOrEmpty()) uri else Uri.parse("apple://result?" + uri.encodedFragment)
        val code = params.getQueryParameter("code")
        val idToken = params.getQueryParameter("id_token")
        if (code.isNullOrEmpty() || idToken.isNullOrEmpty()) {
            return null
        }
        var firstName: String? = null
        var lastName: String? = null
        params.getQueryParameter("user")?.let {
            try {
                val name = JSONObject(it).optJSONObject("name")
                firstName = name?.optString("firstName")?.takeIf { n -> n.isNotEmpty() }
                lastName = name?.optString("lastName")?.takeIf { n -> n.isNotEmpty() }
            } catch (e: JSONException) {
                // A user object that is not JSON leaves the name out.
            }
        }
        return AppleAuthData(idToken, code, firstName, lastName)
    }

    /** Ends the Apple page with the answer on [uri]: OK with the sign-in data, or cancelled. */
    @JvmStatic
    fun finishWith(activity: Activity, uri: Uri) {
        val authData = parseRedirect(uri)
        if (authData != null) {
            activity.setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_AUTH_DATA, authData))
        } else {
            activity.setResult(Activity.RESULT_CANCELED)
        }
        activity.finish()
    }

    @JvmStatic
    fun parseResult(resultCode: Int, data: Intent?): AppleAuthData? {
        if (resultCode != Activity.RESULT_OK) {
            return null
        }
        return data?.getSerializableExtra(EXTRA_AUTH_DATA) as? AppleAuthData
    }
}
