/*
 * Bridges React Native calls for sharing to Twitter and to a Facebook page. It checks and requests
 * authorization, keeps a persisted Twitter share switch, stores the selected Facebook page and
 * posts content. Requests that need user interaction park their PromiseResolver, either in a field
 * (pendingAuthPromise, fanPagePromise) or in a registered Facebook login callback. The outcome
 * arrives later through onActivityResult or the TwitterClient.AuthListener callbacks, which
 * resolve the promise and clear it. Twitter sharing reads or loads an image, saves it through
 * ImageManager, starts an upload and tweets the message with the image id. Facebook sharing posts
 * a link to the stored page's feed through the Graph API.
 */
package com.dalveren.app.react.modules.app.automatedsharing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.react.bridge.UiThreadUtil
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.thread.ThreadExecutors
import com.ixtefen.devalert.library.DevAlert
import com.dalveren.app.data.store.AddProductPrefs
import com.dalveren.app.data.store.UiStatusStore
import com.dalveren.app.facebook.FacebookManager
import com.dalveren.app.manager.image.ImageManager
import com.dalveren.app.react.flow.ReactIntentFactory
import com.dalveren.app.react.protocol.AuthStatusResponse
import com.dalveren.app.react.protocol.GetFacebookFanPageResponse
import com.dalveren.app.react.protocol.GetTwitterSwitchResponse
import com.dalveren.app.react.protocol.RequestAuthRequest
import com.dalveren.app.react.protocol.SetTwitterSwitchRequest
import com.dalveren.app.react.protocol.SocialMediaSharingRequest
import com.dalveren.app.ui.product.add.PageInfo
import com.dalveren.app.ui.sharing.base.helper.saveBitmapForSharing
import com.dalveren.app.util.ImageLoaderUtil
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.file.FileUploader
import com.dalveren.app.web.WebRegister
import com.dalveren.core.imageloader.target.Target2
import com.dalveren.navigator.JsonModel
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.social.twitter.AccessTokenData
import com.dalveren.social.twitter.TwitterClient
import java.io.File
import java.io.IOException
import javax.inject.Inject

class AutomaticSharingHelper(host: IReactHost) : ReactBaseModuleHelper(), TwitterClient.AuthListener {

    /**
     * The injected fields are lateinit, so injection must happen before any bridge method or
     * callback touches them.
     */
    @Inject
    internal lateinit var twitterClient: TwitterClient

    @Inject
    lateinit var store: UiStatusStore

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var fileUploader: FileUploader

    /**
     * Preference for whether sharing to Twitter is on; it is read with getOr(false), so an unset
     * value counts as off.
     */
    private val twitterSwitch = AddProductPrefs.getInstance().shareToTwitter()
    /**
     * One instance is shared by every Facebook login started in requestAuth, and onActivityResult
     * forwards login results to it.
     */
    private val callbackManager: CallbackManager = CallbackManager.Factory.create()
    private val facebookManager: FacebookManager = FacebookManager.getInstance()
    private val loginManager: LoginManager = LoginManager.getInstance()

    /**
     * Holds at most one Twitter authorization promise; authorizeTwitter sets it, and
     * resolvePendingAuth or onTwitterFailed resolves and clears it.
     */
    private var pendingAuthPromise: PromiseResolver<DataResponse<JsonModel>>? = null
    /**
     * Set only by setTwitterSwitch, so that a successful authorization also turns the switch on,
     * while a plain requestAuth success leaves the switch alone.
     */
    private var twitterSwitchPending = false
    /**
     * Promise from openFanPageSelection, answered when the page selection screen returns under
     * PAGE_INFO_REQUEST_CODE.
     */
    private var fanPagePromise: PromiseResolver<DataResponse<GetFacebookFanPageResponse>>? = null

    /**
     * Attaches this helper to the module registry of the React host looked up from the host's
     * context.
     */
    init {
        ReactIntentFactory
            .getReactHost(host.getContext())
            .moduleRegistry
            .attachAutomaticSharing(this)
    }

    /**
     * Answers at once from the current state: for Twitter the client's auth flag, for any other
     * platform the Facebook publish permission check.
     */
    fun getAuthStatus(request: RequestAuthRequest, promise: PromiseResolver<DataResponse<AuthStatusResponse>>) {
        // Platform 0 is Twitter; any other platform is Facebook
        val isAuthorized = if (request.platform == 0) {
            twitterClient.isAuthed
        } else {
            facebookManager.hasPublishPermission()
        }

        val data = AuthStatusResponse(isAuthorized)
        promise.resolve(DataResponse.success(data))
    }

    /**
     * Errors out first without publish permission; otherwise it resolves the stored page name, or
     * an empty string when no page is stored, the name is blank or it equals the
     * NO_FACEBOOK_PAGE_SELECTED marker. onActivityResult also calls it to answer
     * openFanPageSelection.
     */
    fun getFacebookFanPage(promise: PromiseResolver<DataResponse<GetFacebookFanPageResponse>>) {
        if (facebookManager.hasPublishPermission().not()) {
            promise.resolve(DataResponse.error("No permission to publish to pages"))
            return
        }

        val pageInfo = store.getPageInfo()
        val displayName = if (pageInfo?.name.isNullOrBlank() || pageInfo?.name == "NO_FACEBOOK_PAGE_SELECTED") {
            ""
        } else {
            store.getPageInfo()?.name ?: ""
        }

        val data = GetFacebookFanPageResponse(displayName)
        promise.resolve(DataResponse.success(data))
    }

    fun getTwitterSwitch(promise: PromiseResolver<DataResponse<GetTwitterSwitchResponse>>) {
        // The preference value is cast to Boolean, and an absent value yields false.
        val isOn = twitterSwitch.getOr(false) as Boolean
        promise.resolve(DataResponse.success(GetTwitterSwitchResponse(isOn)))
    }

    fun requestAuth(activity: Activity, request: RequestAuthRequest, promise: PromiseResolver<DataResponse<JsonModel>>) {
        if (request.platform == 0) {
            authorizeTwitter(activity, promise)
        } else {
            // If publish permission already exists, no login is started and the promise succeeds
            // immediately.
            if (facebookManager.hasPublishPermission()) {
                promise.resolve(DataResponse.success())
                return
            }

            // Each of the three outcomes unregisters the callback before resolving, so the shared
            // callbackManager keeps no callback from an earlier request.
            loginManager.registerCallback(
                callbackManager,
                object : FacebookCallback<LoginResult> {
                    override fun onSuccess(result: LoginResult?) {
                        loginManager.unregisterCallback(callbackManager)
                        // Success is judged by rechecking publish permission, not by the
                        // LoginResult, because a completed login may still lack that permission.
                        if (facebookManager.hasPublishPermission()) {
                            promise.resolve(DataResponse.success())
                        } else {
                            promise.resolve(
                                DataResponse.error(
                                    2,
                                    "User hasn't enabled the necessary permissions or hasn't selected a page"
                                )
                            )
                        }
                    }

                    override fun onCancel() {
                        loginManager.unregisterCallback(callbackManager)
                        promise.resolve(
                            DataResponse.error(
                                2,
                                ""
                            )
                        )
                    }

                    override fun onError(error: FacebookException?) {
                        loginManager.unregisterCallback(callbackManager)
                        promise.resolve(DataResponse.error(1, error?.message ?: ""))
                    }
                }
            )

            // Login starts only after the callback is registered, so the result routed through
            // onActivityResult to callbackManager finds it.
            facebookManager.login(activity)
        }
    }

    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        if (activity == null) {
            return
        }

        // Every result is offered to twitterClient first, whatever its request code; this is how
        // the Twitter token flow receives its result.
        twitterClient.onActivityResult(requestCode, resultCode, data)

        val PAGE_INFO_REQUEST_CODE = 550
        if (requestCode == PAGE_INFO_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The page selection screen returns its PageInfo as JSON in the pageInfo extra; it
                // is stored, then getFacebookFanPage answers the waiting promise from the store.
                val pageInfoJson = data?.getStringExtra("pageInfo")
                val pageInfo = WebRegister.GSON.fromJson(pageInfoJson, PageInfo::class.java)
                store.setPageInfo(pageInfo)

                fanPagePromise?.let { getFacebookFanPage(it) }
                fanPagePromise = null
            } else {
                // Any result other than RESULT_OK rejects the waiting promise with code 2 and an
                // empty message.
                fanPagePromise?.resolve(
                    DataResponse.error(
                        2,
                        ""
                    )
                )
                fanPagePromise = null
            }

            return
        }

        // Only the Facebook login request code is passed to callbackManager; other codes end here.
        if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
            callbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * TwitterClient calls this once requestToken succeeds; it resolves the parked promise and
     * persists the switch if setTwitterSwitch asked for it.
     */
    override fun onTwitterConnected(data: AccessTokenData) {
        resolvePendingAuth()
    }

    /**
     * The failure is reported, the switch flag is cleared so the switch stays off, and the parked
     * promise is rejected with the error text, or an empty string when that is null.
     */
    override fun onTwitterFailed(errorMessage: String?) {
        DevAlert.report("TwitterClient", errorMessage)
        twitterSwitchPending = false
        pendingAuthPromise?.resolve(
            DataResponse.error(
                2,
                errorMessage ?: ""
            )
        )
        pendingAuthPromise = null
    }

    /**
     * The promise is parked before navigation because the answer comes later through
     * onActivityResult; the current page name is passed to the navigator as url.
     */
    fun openFanPageSelection(promise: PromiseResolver<DataResponse<GetFacebookFanPageResponse>>) {
        fanPagePromise = promise

        val url = store.getPageInfo()?.name
        navigator.openFacebookPageSelection(url)
    }

    /**
     * Turning the switch on needs Twitter authorization, and the switch is written only when that
     * succeeds; turning it off is written immediately.
     */
    fun setTwitterSwitch(
        activity: Activity,
        request: SetTwitterSwitchRequest,
        promise: PromiseResolver<DataResponse<JsonModel>>
    ) {
        // Example: stored false and request.isOn false resolve with success, and nothing is
        // written or authorized.
        if (request.isOn == twitterSwitch.getOr(false)) {
            promise.resolve(DataResponse.success())
            return
        }

        if (request.isOn) {
            twitterSwitchPending = true
            authorizeTwitter(activity, promise)
        } else {
            twitterSwitch
                .put(false)
                .apply()

            promise.resolve(DataResponse.success())
        }
    }

    /**
     * Validates authorization and inputs per platform before any I/O; every failure resolves the
     * promise with an error instead of throwing.
     */
    fun shareSocialMedia(
        context: Context,
        request: SocialMediaSharingRequest,
        promise: PromiseResolver<DataResponse<JsonModel>>
    ) {
        val platform = request.platform
        val data = request.data
        if (platform == 0) {
            if (!twitterClient.isAuthed) {
                promise.resolve(DataResponse.error("Not authenticated"))
                return
            }

            val message = data.message
            val imagePath = data.imagePath
            if (message == null || imagePath.isNullOrEmpty()) {
                promise.resolve(DataResponse.error("Message and image path must not be empty"))
                return
            }

            // A file-scheme URI is read straight from disk; any other path is loaded through the
            // image loader first and then saved to a file.
            val uri = Uri.parse(imagePath)
            if (uri.scheme == "file") {
                shareImage(message, File(uri.path), promise)
            } else {
                loadAndShareImage(context, message, imagePath, promise)
            }
        } else {
            if (!facebookManager.hasPublishPermission()) {
                promise.resolve(DataResponse.error("Not authenticated"))
                return
            }

            val url = data.url
            if (url.isNullOrBlank()) {
                promise.resolve(DataResponse.error("URL must not be empty"))
                return
            }

            postToFacebookFeed(url, promise)
        }
    }

    /**
     * The promise is stored first so both paths resolve it the same way: an already authorized
     * client resolves at once, otherwise the token flow reports back through onTwitterConnected or
     * onTwitterFailed.
     */
    private fun authorizeTwitter(activity: Activity, promise: PromiseResolver<DataResponse<JsonModel>>) {
        val isAuthed = twitterClient.isAuthed
        pendingAuthPromise = promise
        if (isAuthed) {
            resolvePendingAuth()
        } else {
            twitterClient.requestToken(activity, this)
        }
    }

    private fun loadAndShareImage(
        context: Context,
        message: String,
        imagePath: String,
        promise: PromiseResolver<DataResponse<JsonModel>>
    ) {
        val target = ImageTarget(imagePath, promise, message)
        // The image loader is started on the UI thread; from API 17, where isDestroyed exists, a
        // destroyed Activity context is rejected first.
        UiThreadUtil.runOnUiThread {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (context is Activity && context.isDestroyed) {
                    promise.resolve(DataResponse.error("Context is no longer available"))
                    return@runOnUiThread
                }
            }

            val request = ImageLoaderUtil.getShopeeImageLoader2().with(context).asBitmap()
            request.loadString(imagePath)
            request.intoTarget(target)
        }
    }

    private fun resolvePendingAuth() {
        // The switch is persisted before the promise resolves, so a getTwitterSwitch that follows
        // already reads true.
        if (twitterSwitchPending) {
            twitterSwitchPending = false
            twitterSwitch
                .put(true)
                .apply()
        }
        pendingAuthPromise?.resolve(DataResponse.success())
        pendingAuthPromise = null
    }

    /**
     * Runs on a ThreadExecutors worker: it reads the file, saves the bytes to ImageManager for an
     * id, starts uploading that id and tweets the message with it, and the tweet callbacks resolve
     * the promise.
     */
    private fun shareImage(message: String, file: File, promise: PromiseResolver<DataResponse<JsonModel>>) {
        ThreadExecutors.getInstance().execute(Runnable {
            val bytes = try {
                file.readBytes()
            } catch (ex: IOException) {
                // A read failure is logged and resolved with the exception message, which ends the
                // task before any save or upload.
                Logger2.logException(ex)
                promise.resolve(DataResponse.error(ex.message ?: ""))
                return@Runnable
            }
            val imageId = ImageManager.getInstance().saveImage(bytes)
            fileUploader.uploadFile(imageId)

            twitterClient.shareTweet(
                message,
                imageId,
                { promise.resolve(DataResponse.success()) },
                { promise.resolve(DataResponse.error(it)) }
            )
        })
    }

    /**
     * Posts to the feed of the stored page, with the page's access token in the params while the
     * request itself carries the current user token.
     */
    private fun postToFacebookFeed(url: String, promise: PromiseResolver<DataResponse<JsonModel>>) {
        val pageInfo = store.getPageInfo()
        if (pageInfo == null) {
            promise.resolve(DataResponse.error("No page selected"))
            return
        }

        val params = Bundle()
        params.putString("link", url)
        params.putString("access_token", pageInfo.accessToken)

        GraphRequest(
            AccessToken.getCurrentAccessToken(),
            "/${pageInfo.name}/feed",
            params,
            HttpMethod.POST,
            GraphRequest.Callback {
                try {
                    if (it.error != null) {
                        // A Graph error clears the stored page, so the next post gets "No page
                        // selected" until the user picks a page again.
                        store.setPageInfo(null)
                        promise.resolve(DataResponse.error(it.error.errorMessage ?: ""))
                    } else {
                        promise.resolve(DataResponse.success())
                    }
                } catch (ex: Exception) {
                    // Exceptions inside the callback are logged and turned into an error result.
                    Logger2.logException(ex)
                    promise.resolve(DataResponse.error(ex.message ?: ""))
                }
            }
        ).executeAsync()
    }

    /**
     * Receives the loaded bitmap, saves it to a shareable file on a worker thread and hands that
     * file to shareImage; a load failure resolves an error.
     */
    inner class ImageTarget(
        private val imagePath: String,
        private val promise: PromiseResolver<DataResponse<JsonModel>>,
        private val message: String
    ) : Target2<Bitmap> {

        override fun onResourceReady(resource: Bitmap) {
            ThreadExecutors.getInstance().execute(Runnable {
                val uri = saveBitmapForSharing(imagePath, resource)
                if (uri == null) {
                    promise.resolve(DataResponse.error("Failed to save image to file"))
                } else {
                    shareImage(message, File(uri.path), promise)
                }
            })
        }

        override fun onLoadFailed(drawable: Drawable?) {
            promise.resolve(DataResponse.error("Failed to load image"))
        }

        /**
         * Nothing needs to happen when loading starts.
         */
        override fun onLoadStarted(drawable: Drawable?) {
        }
    }
}
