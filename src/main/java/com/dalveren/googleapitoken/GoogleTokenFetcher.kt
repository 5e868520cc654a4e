/*
 * Obtains an OAuth access token for a list of Google API scopes, driving sign-in or extra consent
 * through activity results when needed. requestToken checks the last signed-in account for the
 * scopes. If any are missing, it launches a sign-in or permission screen and stops, and the host
 * activity must pass its results to onActivityResult, which retries requestToken with the stored
 * scopes. Once all scopes are granted, the token is fetched on a background thread and each
 * outcome is posted to the main thread for the callback set by setCallback. A recoverable auth
 * error launches its consent screen and comes back through the same retry path.
 */
package com.dalveren.googleapitoken

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.google.android.gms.auth.GoogleAuthException
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.UserRecoverableAuthException
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import java.io.IOException
import java.lang.ref.WeakReference

/**
 * Google token helper
 * @param context Application context: used to get token
 * @property scopes Google scope
 */
class GoogleTokenFetcher(context: Context) {

  interface TokenCallback {
    fun onSuccess(token: String)

    fun onCancel()

    fun onError(error: Throwable)
  }

  private val mainHandler = Handler(Looper.getMainLooper())

  private val appContext = context.applicationContext

  private lateinit var scopes: List<String>

  /**
   * Null until setCallback runs; results produced before that are dropped.
   */
  private var callback: TokenCallback? = null

  /**
   * Fetch google api token by scopes
   *
   * @param activity current activity
   */
  fun requestToken(activity: Activity, scopes: List<String>) {
    // Kept so onActivityResult can retry with the same scopes; onActivityResult relies on this
    // having been set.
    this.scopes = scopes

    if (!hasScopes(scopes)) {
      val lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(appContext)
      if (lastSignedInAccount != null) {
        // Asks for the scopes the account already has plus the requested ones.
        GoogleSignIn.requestPermissions(
          activity,
          RC_REQUEST_PERMISSION,
          lastSignedInAccount,
          *((lastSignedInAccount.grantedScopes
            + toScopeArray(scopes)).toTypedArray())
        )
      } else {
        val permRequest = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail()
        for (scope in toScopeArray(scopes)) {
          permRequest.requestScopes(scope)
        }
        val gsClient = GoogleSignIn.getClient(
          activity,
          permRequest.build()
        )
        activity.startActivityForResult(gsClient.signInIntent, RC_REQUEST_PERMISSION)
      }
      return
    }
    // Weak so a pending fetch does not keep a finished activity alive; if the activity is gone,
    // the recovery screen is not shown.
    val activityRef = WeakReference(activity)
    org.androidannotations.api.BackgroundExecutor.execute(object : Runnable {
      override fun run() {
        try {
          val token = fetchToken(scopes)
          mainHandler.post(object : Runnable {
            override fun run() {
              callback?.onSuccess(token)
            }
          })
        } catch (e: UserRecoverableAuthException) {
          mainHandler.post(object : Runnable {
            override fun run() {
              activityRef.get()?.startActivityForResult(e.intent, RC_RECOVER_AUTH)
            }
          })
        } catch (e: Exception) {
          mainHandler.post(object : Runnable {
            override fun run() {
              callback?.onError(e)
            }
          })
        }
      }
    })
  }

  /**
   * Fetch google api token by scopes
   *
   * @param scopes Google API Scopes
   */
  @Throws(IOException::class, UserRecoverableAuthException::class, GoogleAuthException::class)
  fun fetchToken(scopes: List<String>): String {
    val account = GoogleSignIn.getLastSignedInAccount(appContext)?.account

    // Example: scopes ["a", "b"] give the scope string "oauth2: a b". This call blocks, which is
    // why requestToken runs it on a background thread.
    return GoogleAuthUtil.getToken(
      appContext,
      account,
      "oauth2: " + scopes.joinToString(" ")
    )
  }

  fun getSignInAccount(): GoogleSignInAccount? {
    return GoogleSignInHelper.getSignedInAccount(appContext)
  }

  fun hasScopes(scopes: List<String>): Boolean {
    val account = GoogleSignIn.getLastSignedInAccount(appContext)
    // False when no account has signed in or it carries no Account; otherwise true only if every
    // scope is granted.
    return account != null && account.account != null && GoogleSignIn.hasPermissions(account, *toScopeArray(scopes))
  }

  fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
    when (requestCode) {
      RC_REQUEST_PERMISSION -> {
        try {
          // getResult throws ApiException when sign-in failed; on success, requestToken checks the
          // scopes again and either fetches the token or prompts again.
          GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
          requestToken(activity, scopes)
        } catch (apiException: ApiException) {
          if (apiException.statusCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
            callback?.onCancel()
          } else {
            callback?.onError(apiException)
          }
        } catch (ex: Exception) {
          callback?.onError(ex)
        }
      }
      RC_RECOVER_AUTH -> {
        // Any result other than RESULT_OK from the recovery screen counts as a cancel.
        if (resultCode == Activity.RESULT_OK) {
          requestToken(activity, scopes)
        } else {
          callback?.onCancel()
        }
      }
    }
  }

  fun setCallback(callback: TokenCallback) {
    this.callback = callback
  }

  /**
   * Takes the top-level TokenCallback used by GoogleSignInHelper, not the nested interface above.
   */
  fun revokeAccess(tokenCallback: com.dalveren.googleapitoken.TokenCallback?) {
    GoogleSignInHelper.revokeAccess(appContext, tokenCallback)
  }

  private fun toScopeArray(scopes: List<String>): Array<Scope> {
    return Array(scopes.size) { Scope(scopes[it]) }
  }

  companion object {
    private const val RC_REQUEST_PERMISSION = 7749
    private const val RC_RECOVER_AUTH = 7750
  }
}
