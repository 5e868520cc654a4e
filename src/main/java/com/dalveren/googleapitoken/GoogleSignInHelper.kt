/*
 * Reads the last signed-in Google account and revokes the app's access for it, reporting the
 * revoke result to an optional TokenCallback.
 */
package com.dalveren.googleapitoken

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task

class GoogleSignInHelper {
  companion object {
    fun getSignedInAccount(appContext: Context): GoogleSignInAccount? {
      return GoogleSignIn.getLastSignedInAccount(appContext.applicationContext)
    }

    fun revokeAccess(appContext: Context, callback: TokenCallback?) {
      // Uses the default sign-in options plus email, as GoogleTokenFetcher builds for a fresh
      // sign-in before it adds scopes.
      val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()
      val client = GoogleSignIn.getClient(appContext.applicationContext, gso)
      // The complete listener fires whether the revoke succeeds or fails, so a callback gets
      // onComplete together with one of onSuccess or onFailure.
      client.revokeAccess()
        .addOnCompleteListener(RevokeCompleteListener(callback))
        .addOnSuccessListener(RevokeSuccessListener(callback))
        .addOnFailureListener(RevokeFailureListener(callback))
    }

    /**
     * Each listener forwards one task outcome; with a null callback they do nothing.
     */
    private class RevokeCompleteListener(private val callback: TokenCallback?) : OnCompleteListener<Void> {
      override fun onComplete(task: Task<Void>) {
        callback?.onComplete()
      }
    }

    private class RevokeSuccessListener(private val callback: TokenCallback?) : OnSuccessListener<Void> {
      override fun onSuccess(voidTask: Void?) {
        callback?.onSuccess()
      }
    }

    private class RevokeFailureListener(private val callback: TokenCallback?) : OnFailureListener {
      override fun onFailure(error: Exception) {
        callback?.onFailure(error)
      }
    }
  }
}
