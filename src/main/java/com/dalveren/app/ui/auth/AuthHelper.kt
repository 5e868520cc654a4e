package com.dalveren.app.ui.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.ixtefen.android.appkit.tools.ToolsConfig
import com.dalveren.app.google.GoogleAuthData
import com.dalveren.co.R
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException

/**
 * Google sign-in for the login, sign-up and linked-accounts screens. The sign-in page is started for result under
 * [REQUEST_CODE_GOOGLE], the code those screens route to their Google handlers. The id token the login requests
 * send is asked for with the server client id `google_server_client_id`; while that is empty, no token comes back
 * and the result reads as a failed sign-in.
 */
object AuthHelper {
    const val REQUEST_CODE_GOOGLE = 31

    @JvmStatic
    val instance: AuthHelper
        get() = this

    private val appContext: Context
        get() = ToolsConfig.application

    private fun options(context: Context): GoogleSignInOptions {
        val builder = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestProfile()
        val serverClientId = context.getString(R.string.google_server_client_id)
        if (serverClientId.isNotEmpty()) {
            builder.requestIdToken(serverClientId).requestServerAuthCode(serverClientId)
        }
        return builder.build()
    }

    /** True where Google Play services can run the sign-in page. */
    @JvmStatic
    fun isGoogleSignInSupported(): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(appContext) == ConnectionResult.SUCCESS

    @JvmStatic
    fun isGoogleSignInAvailable(): Boolean = isGoogleSignInSupported()

    @JvmStatic
    fun isGoogleLoginSupported(): Boolean = isGoogleSignInSupported()

    /** The account signed in on this device, if any. */
    @JvmStatic
    fun getSignedInAccount(): GoogleSignInAccount? = GoogleSignIn.getLastSignedInAccount(appContext)

    @JvmStatic
    fun startSignIn(activity: Activity) {
        activity.startActivityForResult(GoogleSignIn.getClient(activity, options(activity)).signInIntent, REQUEST_CODE_GOOGLE)
    }

    @JvmStatic
    fun signIn(activity: Activity) = startSignIn(activity)

    /**
     * Starts the sign-in that links a Google account. With [chooseAccount] the account signed in before is
     * signed out first, so that the user picks the account to link.
     */
    @JvmStatic
    fun startAuth(activity: Activity, chooseAccount: Boolean) {
        if (chooseAccount) {
            GoogleSignIn.getClient(activity, options(activity)).signOut().addOnCompleteListener { startSignIn(activity) }
        } else {
            startSignIn(activity)
        }
    }

    /** The sign-in page's result as the login requests need it, or null when sign-in failed or gave no token. */
    @JvmStatic
    fun getGoogleAuthData(data: Intent?): GoogleAuthData? {
        val account = try {
            GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
        } catch (e: ApiException) {
            null
        } ?: return null
        val idToken = account.idToken ?: return null
        return GoogleAuthData(idToken, account.serverAuthCode, account.id ?: "", account.email, account.photoUrl?.toString())
    }

    @JvmStatic
    fun parseSignInResult(data: Intent?): GoogleAuthData? = getGoogleAuthData(data)

    object AppComponentHolder {
        /** YouTube is linked through the Google account, so it is offered where Google sign-in is. */
        @JvmStatic
        fun isYoutubeEnabled(): Boolean = isGoogleSignInSupported()
    }
}
