/*
 * Maps a string app ID to a per-app Share handler and runs the share, reporting a ShareResult.
 * getShare resolves the ID, and the other entry points all go through it. launchShare and share
 * start the work in this object's own background scope and return a cancellation signal. shareData
 * and shareJsonString are suspend functions that run in the caller's coroutine instead. When a
 * dispatcher is given, the listener is called on it; otherwise the listener runs on the thread
 * doing the work.
 */
package com.dalveren.sharing

import android.app.Activity

import com.dalveren.sharing.copyinfo.CopyInfoShare
import com.dalveren.sharing.copylink.CopyLinkShare
import com.dalveren.sharing.email.EmailShare
import com.dalveren.sharing.fb.FacebookLinkShare
import com.dalveren.sharing.fb.FacebookMessengerShare
import com.dalveren.sharing.fb.FacebookPhotoShare
import com.dalveren.sharing.instagram.InstagramAppShare
import com.dalveren.sharing.instagram.InstagramStoryAppShare
import com.dalveren.sharing.line.LineChatShare
import com.dalveren.sharing.model.ShareCancellationSignal
import com.dalveren.sharing.model.ShareResult
import com.dalveren.sharing.pintrest.PinterestAppShare
import com.dalveren.sharing.sms.SmsShare
import com.dalveren.sharing.system.SystemAppShare
import com.dalveren.sharing.telegram.TelegramAppShare
import com.dalveren.sharing.twitter.TwitterAppShare
import com.dalveren.sharing.viber.ViberAppShare
import com.dalveren.sharing.whatsapp.WhatsAppShare
import com.dalveren.sharing.zalo.ZaloMessageAppShare
import com.dalveren.sharing.zalo.ZaloTimelineAppShare

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Sharing(fileDownloadConfig: FileDownloadConfig) {

    /**
     * Cache checked before building a handler; keyed by app ID.
     */
    private val shares = ConcurrentHashMap<String, Share<*>>()

    /**
     * SupervisorJob keeps one failed share from cancelling other shares launched in this scope.
     * The scope is created on the first launch and runs work on Dispatchers.Default.
     */
    private val coroutineScope: CoroutineScope by lazy {
        CoroutineScope(SupervisorJob() + Dispatchers.Default)
    }

    private val config = fileDownloadConfig

    /**
     * Returns the cached handler if one exists, otherwise builds a new one on every call. An
     * unknown ID gives null, which callers report as unsupported. Some IDs share a class:
     * "instagramStory" and "instagramVideoStory" both build InstagramStoryAppShare.
     */
    fun getShare(sharingAppID: String): Share<*>? {
        return shares[sharingAppID] ?: when (sharingAppID) {
            "telegram" -> TelegramAppShare(config)
            "zaloMessage" -> ZaloMessageAppShare(config)
            "facebookMessenger" -> FacebookMessengerShare(config)
            "facebookLink" -> FacebookLinkShare()
            "whatsapp" -> WhatsAppShare(config)
            "twitter" -> TwitterAppShare(config)
            "zaloTimeline" -> ZaloTimelineAppShare()
            "lineChat" -> LineChatShare(config)
            "instagramVideoStory" -> InstagramStoryAppShare(config)
            "instagramStory" -> InstagramStoryAppShare(config)
            "copyInfo" -> CopyInfoShare()
            "copyLink" -> CopyLinkShare()
            "system" -> SystemAppShare(config)
            "viber" -> ViberAppShare(config)
            "pinterest" -> PinterestAppShare(config)
            "instagramVideo" -> InstagramAppShare(config)
            "instagram" -> InstagramAppShare(config)
            "email" -> EmailShare(config)
            "sms" -> SmsShare()
            "facebookPhoto" -> FacebookPhotoShare()
            else -> null
        }
    }

    /***
     * Get the Share object by the sharingAppID.
     * Provide a shareListener to get the result of the sharing.
     */
    fun launchShare(activity: Activity, sharingAppID: String, shareJsonStr: String?, shareListener: ShareCallback, dispatcher: CoroutineDispatcher? = null): ShareCancellationSignal {
        // Any exception thrown in the launched coroutine ends up here as an error result. This
        // path skips the dispatcher, so the listener runs on whichever thread failed.
        val coroutineExceptionHandler = CoroutineExceptionHandler { coroutineContext, throwable ->
            shareListener.onShareResult(ShareResult.error(throwable.message))
        }

        // Runs on Dispatchers.Default, so the share work is off the calling thread and launchShare
        // returns at once.
        val job = coroutineScope.launch(coroutineExceptionHandler)  {
            val share = getShare(sharingAppID)
            if (share == null) {
                // With a dispatcher such as Dispatchers.Main, the callback is delivered on that
                // dispatcher; without one it fires on a Default worker thread.
                if (dispatcher != null) {
                    withContext(dispatcher) {
                        shareListener.onShareResult(ShareResult.unsupported())
                    }
                } else {
                    shareListener.onShareResult(ShareResult.unsupported())
                }
            } else {
                val shareResult = share.shareJsonString(activity, shareJsonStr)
                if (dispatcher != null) {
                    withContext(dispatcher) {
                        shareListener.onShareResult(shareResult)
                    }
                } else {
                    shareListener.onShareResult(shareResult)
                }
            }
        }

        // Wraps the job so the caller can cancel the share while it is still running.
        return ShareCancellationSignal(job)
    }

    /**
     * Runs in the caller's coroutine rather than this object's scope, so exceptions propagate to
     * the caller instead of becoming an error result.
     */
    internal suspend fun shareData(activity: Activity, sharingAppID: String, data: Any, shareListener: ShareCallback, dispatcher: CoroutineDispatcher?) {
        // Type arguments are erased at runtime, so this cast gives null only when getShare found
        // no handler. A data object of the wrong type is not caught here.
        val share = getShare(sharingAppID) as? Share<Any>
        if (share == null) {
            if (dispatcher != null) {
                withContext(dispatcher) {
                    shareListener.onShareResult(ShareResult.unsupported())
                }
            } else {
                shareListener.onShareResult(ShareResult.unsupported())
            }
        } else {
            val shareResult = share.share(activity, data)
            if (dispatcher != null) {
                withContext(dispatcher) {
                    shareListener.onShareResult(shareResult)
                }
            } else {
                shareListener.onShareResult(shareResult)
            }
        }
    }

    suspend fun shareJsonString(activity: Activity, sharingAppID: String, shareJsonStr: String?): ShareResult {
        val share = getShare(sharingAppID)
        if (share == null) {
            return ShareResult.unsupported()
        } else {
            // A null result from the handler is also reported as unsupported.
            return share.shareJsonString(activity, shareJsonStr) ?: ShareResult.unsupported()
        }
    }

    /**
     * Passes no dispatcher, so the listener is called on a background thread.
     */
    fun share(activity: Activity, sharingAppID: String, shareJsonStr: String?, shareListener: ShareCallback): ShareCancellationSignal {
        return launchShare(activity, sharingAppID, shareJsonStr, shareListener)
    }
}
