/*
 * Drives a paged media browser for one chat message: it asks the server for media around a
 * message, then re-reads the page from local storage and pushes that list to the view, with
 * optional "more" markers at each end. The older and newer ends each keep a load state, a limit
 * and a has-more flag in the shared MediaBrowserState. A remote fetch marks its side as loading,
 * and onMediaLoaded settles that state before reloading the local page. setBrowserData must run
 * before any other fetch path because browserData is lateinit, and results carrying another
 * requestId are ignored. Saving an image holds the item until storage permission is granted, then
 * loads its bitmap with Picasso and hands it to an interactor.
 */
package com.dalveren.app.ui.chat2.mediabrowser

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.View
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.andriod.appkit.eventbus.EventHandler
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.interactor.ChatRefreshInteractor
import com.dalveren.app.domain.interactor.chat.GetMediaMessageInteractor
import com.dalveren.app.domain.interactor.chat.GetMediaMessageInteractor.TriggerSource
import com.dalveren.app.domain.interactor.chat.GetMediaMessageLocalInteractor
import com.dalveren.app.domain.interactor.chat.GetRequestingMediaMessageLocalInteractor
import com.dalveren.app.helper.PermissionUtils
import com.dalveren.app.ui.base.BasePresenter2
import com.dalveren.app.ui.chat2.mediabrowser.ChatMediaBrowserActivity.BrowserData
import com.dalveren.app.ui.chat2.mediabrowser.data.MediaBrowserState
import com.dalveren.app.ui.chat2.mediabrowser.data.MediaBrowserState.LoadState.IdleState
import com.dalveren.app.ui.chat2.mediabrowser.data.MediaBrowserState.LoadState.LoadingState
import com.dalveren.app.ui.chat2.mediabrowser.data.MediaBrowserState.LoadState.ReadyState
import com.dalveren.app.ui.chat2.mediabrowser.tracking.MediaBrowserTracker
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaData
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaImageData
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaMoreData
import com.dalveren.app.ui.dialog.DialogHelper
import com.dalveren.co.R
import com.dalveren.materialdialogs.MaterialDialog
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class ChatMediaBrowserPresenter(
    private val stateData: MediaBrowserState,
    private val getMediaMessageInteractor: GetMediaMessageInteractor,
    private val getMediaMessageLocalInteractor: GetMediaMessageLocalInteractor,
    private val getRequestingMediaMessageLocalInteractor: GetRequestingMediaMessageLocalInteractor,
    private val saveImageToGalleryInteractor: ChatRefreshInteractor,
    private val trackingSession: MediaBrowserTracker
) : BasePresenter2<ChatMediaBrowserView>(), ChatMediaBrowserPageView.LoadMoreListener,
    ChatMediaBrowserPageView.UpdateUIListener {

    /**
     * Tags every local and remote request from this presenter. The lazy hashCode() stays fixed for
     * the instance, so the result handlers can drop any result whose id differs.
     */
    private val requestId by lazy { hashCode() }

    /**
     * Any method that reads this before setBrowserData runs throws
     * UninitializedPropertyAccessException, including onMessageArrived and onLoginSuccess through
     * fetchMediaPage.
     */
    private lateinit var browserData: BrowserData
    /**
     * Holds the image that is waiting for storage permission. saveMediaToGallery sets it, and
     * savePendingImage clears it whether or not an image was held.
     */
    private var pendingSaveMedia: ChatMediaData? = null

    /**
     * Raw media from the last local result, without the more-marker entries that setMediaList adds
     * for the view.
     */
    var mediaList = emptyList<ChatMediaData>()
        private set

    private val eventHandler = EventHandler.get(this)

    /**
     * Registering in onInit and unregistering in onDestroy bracket the presenter's event
     * subscription.
     */
    override fun onInit() {
        eventHandler.register()
    }

    override fun onStart() {
        super.onStart()
        eventHandler.unregisterUI()
    }

    override fun onStop() {
        super.onStop()
        eventHandler.registerUI()
    }

    override fun onDestroy() {
        eventHandler.unregister()
    }

    fun setBrowserData(browserData: BrowserData) {
        this.browserData = browserData
        // The stored page is requested first, before any server fetch has finished.
        fetchMediaPage(stateData.olderLimit, stateData.newerLimit)

        if (browserData.hasValidIds()) {
            // Both sides are set to LoadingState together so that onLoadOlder and onLoadNewer cannot
            // start a second request while the initial fetch is pending.
            if (stateData.isOlderIdle || stateData.isNewerIdle) {
                stateData.olderState = LoadingState
                stateData.newerState = LoadingState
                fetchRemoteMedia(
                    stateData.olderLimit,
                    stateData.newerLimit,
                    TriggerSource(requestId, SOURCE_FETCH_INIT)
                )
            }
        } else {
            // Without valid ids no server fetch happens, so setMediaList adds no more-marker at
            // either end.
            stateData.isMoreOlder = false
            stateData.isMoreNewer = false
        }
    }

    private fun fetchMediaPage(olderLimit: Int, newerLimit: Int) {
        // Without valid ids the lookup goes by msgRequestId and ignores both limits; otherwise it
        // loads around msgId with the current older and newer limits.
        if (!browserData.hasValidIds()) {
            getRequestingMediaMessageLocalInteractor.load(
                browserData.msgRequestId,
                requestId
            )
            return
        }

        getMediaMessageLocalInteractor.load(
            browserData.msgId,
            olderLimit,
            newerLimit,
            requestId
        )
    }


    /**
     * Handles server results: it maps the result to a load state, applies that state to the side
     * that triggered the fetch, updates the has-more flags on success and then reloads the local
     * page.
     */
    fun onMediaLoaded(result: GetMediaMessageInteractor.GetMediaMessageResult) {
        if (requestId != result.triggerSource.requestId) {
            return
        }

        // A success returns the side to IdleState. A network error becomes a ReadyState that records
        // whether the network was unavailable.
        val state = when (result) {
            is GetMediaMessageInteractor.GetMediaMessageResult.SuccessResult -> IdleState
            is GetMediaMessageInteractor.GetMediaMessageResult.NetworkErrorResult -> {
                ReadyState(result.networkUnavailable)
            }
        }

        // Only the side that made the request is updated. The initial fetch set both sides to
        // loading, so it settles both. An unknown source changes nothing.
        when (result.triggerSource.source) {
            SOURCE_FETCH_INIT -> {
                stateData.olderState = state
                stateData.newerState = state
            }
            SOURCE_LOAD_MORE_OLDER -> {
                stateData.olderState = state
            }
            SOURCE_LOAD_MORE_NEWER -> {
                stateData.newerState = state
            }
        }

        // On a network error the has-more flags are kept, but the local page is still reloaded so
        // the markers pick up the new ReadyState.
        if (result !is GetMediaMessageInteractor.GetMediaMessageResult.SuccessResult) {
            fetchMediaPage(stateData.olderLimit, stateData.newerLimit)
            return
        }

        stateData.isMoreOlder = result.hasOlder

        // A flag set while a newer page was loading takes precedence over the server result
        val latestFlag = stateData.flag
        stateData.isMoreNewer = if (latestFlag == null) {
            result.hasNewer
        } else {
            // The flag is used once; the next result falls back to result.hasNewer.
            stateData.flag = null
            latestFlag
        }

        fetchMediaPage(stateData.olderLimit, stateData.newerLimit)
    }

    /**
     * Local results only replace the displayed list. They never change load states or has-more
     * flags.
     */
    fun onLocalMediaLoaded(result: GetMediaMessageLocalInteractor.LocalMediaMessageResult) {
        if (requestId != result.requestId) {
            return
        }

        when (result) {
            is GetMediaMessageLocalInteractor.LocalMediaMessageResult.MediaListResult -> {
                setMediaList(result.mediaDataList)
                // mediaList is never null here, so this only drops the shared-element transition
                // when the page is empty.
                if (mediaList.isNullOrEmpty()) {
                    view.setSharedElementTransition(null)
                }
            }
            // Nothing stored for the message: no page to animate into either.
            is GetMediaMessageLocalInteractor.LocalMediaMessageResult.NotFoundResult ->
                view.setSharedElementTransition(null)
        }
    }

    fun onMessageArrived(message: ChatMessage) {
        // Messages from other conversations are ignored.
        if (message.pchatId != browserData.convId) {
            return
        }

        // While a newer page is loading, remember the flag until the result arrives
        val latestFlag = stateData.newerState == LoadingState
        if (latestFlag) {
            stateData.flag = true
        } else {
            stateData.isMoreNewer = true
        }
        // The local page is reloaded in both branches. When the flag was deferred, isMoreNewer
        // changes only after onMediaLoaded consumes it.
        fetchMediaPage(stateData.olderLimit, stateData.newerLimit)
    }

    fun onLoginSuccess() {
        // Same deferral as onMessageArrived, but without the conversation check.
        val latestFlag = stateData.newerState == LoadingState
        if (latestFlag) {
            stateData.flag = true
        } else {
            stateData.isMoreNewer = true
        }

        fetchMediaPage(stateData.olderLimit, stateData.newerLimit)
    }

    override fun onLoadOlder() {
        // The idle guard stops repeated scroll callbacks from stacking requests. Each load grows
        // the limit by MEDIA_BATCH_LIMIT, so an olderLimit of 10 becomes 20, and the whole window
        // is fetched again with both limits.
        if (stateData.isOlderIdle) {
            stateData.olderState = LoadingState
            stateData.olderLimit += MEDIA_BATCH_LIMIT
            fetchRemoteMedia(
                stateData.olderLimit,
                stateData.newerLimit,
                TriggerSource(requestId, SOURCE_LOAD_MORE_OLDER)
            )
        }
    }

    override fun onLoadNewer() {
        // Mirrors onLoadOlder for the newer side; olderLimit is sent unchanged.
        if (stateData.isNewerIdle) {
            stateData.newerState = LoadingState
            stateData.newerLimit += MEDIA_BATCH_LIMIT
            fetchRemoteMedia(
                stateData.olderLimit,
                stateData.newerLimit,
                TriggerSource(requestId, SOURCE_LOAD_MORE_NEWER)
            )
        }
    }

    private fun fetchRemoteMedia(
        olderLimit: Int,
        newerLimit: Int,
        triggerSource: TriggerSource
    ) {
        // The server query needs convId and msgId, so it is skipped when the ids are not valid.
        if (!browserData.hasValidIds()) {
            return
        }

        getMediaMessageInteractor.load(
            browserData.convId,
            browserData.msgId,
            olderLimit,
            newerLimit,
            triggerSource
        )
    }

    fun cancelPendingSave() {
        savePendingImage()
    }

    /**
     * For example, with both has-more flags true and 5 media items, the view gets 7 entries: an
     * expanded older marker at index 0, the 5 items, then a collapsed newer marker at index 6.
     * Each marker carries its side's current load state.
     */
    private fun setMediaList(newList: List<ChatMediaData>) {
        mediaList = newList
        val list = newList.toMutableList()
        if (stateData.isMoreOlder) {
            val moreData = ChatMediaMoreData()
            moreData.isExpanded = true
            moreData.status = stateData.olderState
            list.add(0, moreData)
        }

        if (stateData.isMoreNewer) {
            val moreData = ChatMediaMoreData()
            moreData.isExpanded = false
            moreData.status = stateData.newerState
            list.add(moreData)
        }
        view.setMediaData(list)
    }

    override fun onMediaSelected(mediaData: ChatMediaData) {
        // Only images can be saved, so the save button follows the type of the selected item.
        view.setSaveButtonVisible(mediaData is ChatMediaImageData)
    }

    override fun onItemViewCreated(target: View) {
        view.setSharedElementTransition(target)
    }

    /**
     * Sends the same limits again without growing them. The request is tagged with the side's
     * source so that onMediaLoaded updates only that side.
     */
    fun onRetryMorePageClicked(older: Boolean) {
        if (older) {
            if (stateData.isOlderLoading) {
                stateData.olderState = LoadingState
                val triggerSource = TriggerSource(requestId, SOURCE_LOAD_MORE_OLDER)
                fetchRemoteMedia(stateData.olderLimit, stateData.newerLimit, triggerSource)
            }
        } else if (stateData.isNewerLoading) {
            stateData.newerState = LoadingState
            val triggerSource = TriggerSource(requestId, SOURCE_LOAD_MORE_NEWER)
            fetchRemoteMedia(stateData.olderLimit, stateData.newerLimit, triggerSource)
        }
    }

    override fun onPlaybackStateChanged(playing: Boolean) {
        view.setLoading(playing)
    }

    fun onShowContextMenu(mediaData: ChatMediaData) {
        // Only images get a menu; any other type returns before a dialog is shown. The single
        // entry is the save action, so index 0 means save.
        val strArr: Array<String> = (mediaData as? ChatMediaImageData)?.run {
            arrayOf<String>(ResourceHelper.string(R.string.sp_saved_to_photo))
        } ?: return

        DialogHelper.showItemSelectDialog(
            view.context,
            strArr,
            object : DialogHelper.ItemSelectCallback {
                override fun onItemSelected(
                    dialog: MaterialDialog,
                    view: View,
                    index: Int,
                    sequence: CharSequence
                ) {
                    if (index == 0) {
                        saveMediaToGallery(mediaData)
                    }
                    dialog.dismiss()
                }
            }
        )
    }

    fun onTopBarVisibilityChanged(loading: Boolean?) {
        // A null value resets the loading indicator, and true or false sets it directly.
        if (loading == null) {
            view.resetLoading()
        } else {
            view.setLoading(loading)
        }
    }

    fun saveInstanceState(bundle: Bundle?) {
        stateData.restore(bundle)
    }

    fun getSavedState(): Bundle = stateData.save()

    fun saveMediaToGallery(mediaData: ChatMediaData) {
        if (mediaData is ChatMediaImageData) {
            // The item is kept so the permission callback can reach it. On SDK 30 and above only
            // read access is requested.
            pendingSaveMedia = mediaData
            PermissionUtils.requestPermissionsWithDialog(
                view.activity,
                if (Build.VERSION.SDK_INT >= 30) {
                    arrayOf("android.permission.READ_EXTERNAL_STORAGE")
                } else {
                    arrayOf(
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                    )
                },
                64,
                0,
                R.string.msg_permission_gallery,
                R.string.sp_no_storage_access,
                R.string.sp_to_allow_gallery_hint,
                object : PermissionUtils.PermissionCallback {
                    // Called by PermissionUtils through permissionAction; it saves the held image.
                    override fun permissionAction() {
                        savePendingImage()
                    }

                    override fun onPopupPositive() {
                    }

                    override fun onPopupNegative() {
                    }
                }
            )
            // Tracking runs as soon as the permission request is made, whether or not permission
            // is granted later.
            trackingSession.trackImageSave(mediaData)
        }
    }

    private fun savePendingImage() {
        val pendingMedia = pendingSaveMedia
        if (pendingMedia is ChatMediaImageData) {
            // Picasso loads the bitmap asynchronously. Only a successful load reaches the save
            // interactor, and a failed load does nothing.
            pendingMedia.loadImage(view.context)
                .into(object : Target {
                    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                    }

                    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                        saveImageToGalleryInteractor.saveImage(bitmap)
                    }

                    override fun onBitmapFailed(errorDrawable: Drawable?) {
                    }
                })
        }
        // Cleared right after the load starts, because the bitmap callback does not read this
        // field.
        pendingSaveMedia = null
    }

    /**
     * The source tags tell onMediaLoaded which fetch produced a result. MEDIA_BATCH_LIMIT is how
     * much a limit grows on each load-more.
     */
    companion object {
        private const val SOURCE_FETCH_INIT = "FETCH_INIT"
        private const val SOURCE_LOAD_MORE_OLDER = "SOURCE_LOAD_MORE_OLDER"
        private const val SOURCE_LOAD_MORE_NEWER = "SOURCE_LOAD_MORE_NEWER"
        private const val MEDIA_BATCH_LIMIT = 10
    }
}
