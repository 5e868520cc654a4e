/*
 * Checks that a Google sign-in holding the YouTube read-only scope matches the app's linked Google
 * social account, and reports the outcome as a YoutubeAccount. signIn stores its listener and asks
 * tokenManager for a token. The callback registered in init sends a granted token to handleToken,
 * which compares ids and answers that stored listener. getAccountInfo runs a similar check without
 * showing any UI and answers through its own listener. When scopes are missing, ids differ or user
 * action is needed, it reports unlinkedResponse as a success instead of an error. unlink revokes
 * access and reports success whether or not the revoke succeeded.
 */
package com.dalveren.addon.youtubeaccount.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.google.android.gms.auth.UserRecoverableAuthException
import com.dalveren.addon.common.DataResponse
import com.dalveren.addon.socialaccount.LinkedSocialAccountInfo
import com.dalveren.addon.socialaccount.SocialAccountCallback
import com.dalveren.addon.socialaccount.SocialAccountController
import com.dalveren.addon.socialaccount.SocialAccountType
import com.dalveren.addon.youtubeaccount.YoutubeAccountApi
import com.dalveren.addon.youtubeaccount.proto.YoutubeAccount
import com.dalveren.addon.youtubeaccount.proto.YoutubeAccountListener
import com.dalveren.addon.youtubeaccount.proto.YoutubeErrorCode
import com.dalveren.addon.youtubeaccount.proto.YoutubeSignInListener
import com.dalveren.addon.youtubeaccount.proto.YoutubeUnlinkListener
import com.dalveren.googleapitoken.GoogleTokenFetcher
import com.dalveren.googleapitoken.TokenCallback
import org.androidannotations.api.BackgroundExecutor

class GoogleYoutubeAccount(
    appContext: Context,
    private val socialAccountRequest: SocialAccountController
) : YoutubeAccountApi {
    /**
     * Built once from the app context and used by sign-in, account lookup and unlink.
     */
    private val tokenManager: GoogleTokenFetcher = GoogleTokenFetcher(appContext)

    /**
     * Set only by signIn, so a later signIn replaces the earlier listener. While it is null, the
     * init callbacks and handleToken send no response.
     */
    private var listener: YoutubeSignInListener? = null
    /**
     * The same list is used to check for, request and fetch the token, so all three stay in step.
     */
    private val scopes = listOf("https://www.googleapis.com/auth/youtube.readonly")

    init {
        tokenManager.setCallback(object : GoogleTokenFetcher.TokenCallback {
            override fun onSuccess(token: String) {
                handleToken(token)
            }

            override fun onCancel() {
                listener?.onResponse(DataResponse.error(YoutubeErrorCode.USER_CANCELLED.value, "User Cancelled"))
            }

            // Falls back to an empty message when the throwable has none.
            override fun onError(throwable: Throwable) {
                listener?.onResponse(DataResponse.error(YoutubeErrorCode.ERROR.value, throwable.message ?: ""))
            }
        })
    }

    override fun getAccountInfo(listener: YoutubeAccountListener) {
        // A missing scope counts as "not linked" and returns a success, so no login call is made.
        if (!tokenManager.hasScopes(scopes)) {
            listener.onResponse(DataResponse.success(unlinkedResponse))
            return
        }

        socialAccountRequest.login(SocialAccountType.GOOGLE, object : SocialAccountCallback {
            override fun onSuccess(data: LinkedSocialAccountInfo) {
                val accountId = data.id
                val googleAccount = tokenManager.getSignInAccount()
                if (googleAccount == null) {
                    listener.onResponse(DataResponse.error(YoutubeErrorCode.ERROR.value, "LastGoogleSignInAccount is null!"))
                } else {
                    if (TextUtils.isEmpty(googleAccount.id)) {
                        listener.onResponse(DataResponse.error(YoutubeErrorCode.ERROR.value, "googleAccount.id is empty!"))
                    } else {
                        // The ids are compared only when the social account id is non-empty. For
                        // example, social id "a" and Google id "b" lead to a revoke and then an
                        // unlinked reply. An empty social id accepts any Google id.
                        if (!TextUtils.isEmpty(accountId) && googleAccount.id != accountId) {
                            tokenManager.revokeAccess(object : TokenCallback {
                                override fun onSuccess() {
                                }

                                override fun onFailure(e: java.lang.Exception) {
                                }

                                // Replies from onComplete, which does not depend on whether the
                                // revoke succeeded or failed.
                                override fun onComplete() {
                                    listener.onResponse(DataResponse.success(unlinkedResponse))
                                }
                            })
                        } else {
                            // The token fetch runs on BackgroundExecutor, so this listener is
                            // called on that background thread, not on the caller's thread.
                            BackgroundExecutor.execute(Runnable {
                                val token: String
                                try {
                                    token = tokenManager.fetchToken(scopes)
                                    val acc = YoutubeAccount(googleAccount.id, googleAccount.email, googleAccount.displayName, token)
                                    listener.onResponse(DataResponse.success(acc))
                                } catch (e: UserRecoverableAuthException) {
                                    listener.onResponse(DataResponse.success(unlinkedResponse))
                                } catch (e: Exception) {
                                    listener.onResponse(DataResponse.error(YoutubeErrorCode.ERROR.value, e.message ?: "Fetch token error!"))
                                }
                            })
                        }
                    }
                }
            }

            override fun onFailure(code: Int, errorMessage: String) {
                listener.onResponse(DataResponse.error(YoutubeErrorCode.ERROR.value, errorMessage))
            }
        })
    }

    override fun signIn(activity: Activity, listener: YoutubeSignInListener) {
        this.listener = listener
        // The result comes back through onActivityResult, which forwards it to tokenManager.
        tokenManager.requestToken(activity, scopes)
    }

    override fun unlink(listener: YoutubeUnlinkListener) {
        tokenManager.revokeAccess(object : TokenCallback {
            override fun onSuccess() {
            }

            override fun onFailure(e: java.lang.Exception) {
            }

            override fun onComplete() {
                // Always replies with an empty success once the revoke finishes, whatever its
                // outcome.
                listener.onResponse(DataResponse.success())
            }
        })
    }

    /**
     * Unlike getAccountInfo, an id mismatch here fails with GOOGLE_ID_NOT_MATCH after revoking,
     * rather than reporting unlinked.
     */
    fun handleToken(token: String) {
        // Both checks run before login is called, so a missing account or empty id fails right
        // away.
        val googleAccount = tokenManager.getSignInAccount()
        if (googleAccount == null) {
            listener?.onResponse(DataResponse.error(YoutubeErrorCode.ERROR.value, "LastGoogleSignInAccount is null!"))
            return
        }
        if (TextUtils.isEmpty(googleAccount.id)) {
            listener?.onResponse(DataResponse.error(YoutubeErrorCode.ERROR.value, "googleAccount.id is empty!"))
            return
        }
        socialAccountRequest.login(SocialAccountType.GOOGLE, object : SocialAccountCallback {
            override fun onSuccess(data: LinkedSocialAccountInfo) {
                // This uses the same empty-id rule as getAccountInfo: a blank social id skips the
                // comparison.
                if (!TextUtils.isEmpty(data.id) && googleAccount.id != data.id) {
                    tokenManager.revokeAccess(object : TokenCallback {
                        override fun onSuccess() {}
                        override fun onFailure(e: java.lang.Exception) {}
                        override fun onComplete() {
                            // The error's message field carries the value from
                            // getAccessToken(data), not a readable description.
                            listener?.onResponse(DataResponse.error(YoutubeErrorCode.GOOGLE_ID_NOT_MATCH.value, socialAccountRequest.getAccessToken(data)))
                        }
                    })
                } else {
                    // Uses the token handed over by the fetcher callback rather than calling
                    // fetchToken again.
                    val googleToken = YoutubeAccount(googleAccount.id, googleAccount.email, googleAccount.displayName, token)
                    listener?.onResponse(DataResponse.success(googleToken))
                }
            }

            override fun onFailure(code: Int, errorMessage: String) {
                listener?.onResponse(DataResponse.error(YoutubeErrorCode.ERROR.value, errorMessage))
            }
        })
    }

    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        // Hands activity results to tokenManager, which started the sign-in through requestToken.
        tokenManager.onActivityResult(activity, requestCode, resultCode, data)
    }

    companion object {
        /**
         * All-null account sent as a success to mean "not linked". The same instance is shared by
         * every reply.
         */
        val unlinkedResponse = YoutubeAccount(null, null, null, null)
    }
}
