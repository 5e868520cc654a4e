package com.dalveren.app.ui.chat2.mediabrowser

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.core.view.ViewCompat
import com.dalveren.app.R
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.chat2.mediabrowser.tracking.MediaBrowserTracker
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaData
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaImageData
import com.dalveren.app.ui.view.SwipeableDownLayout
import com.dalveren.app.util.PresenterScope
import com.dalveren.app.util.Provider2
import javax.inject.Inject

open class ChatMediaBrowserView(
    context: Context,
    private val browserData: ChatMediaBrowserActivity.BrowserData,
    private val savedState: Bundle?,
    private val callback: BrowserCallback?,
) : SwipeableDownLayout(context, null) {
    init {
        (context as Provider2<*>).get2().let { it as ChatComponent }.inject(this)
    }

    @Inject
    lateinit var activity: Activity

    @Inject
    lateinit var scope: PresenterScope

    @Inject
    lateinit var trackingSession: MediaBrowserTracker

    @Inject
    lateinit var presenter: ChatMediaBrowserPresenter

    fun trackCurrentAndClose() {
        // Only the first item whose createTime equals msgId is used. If no item matches, the
        // tracker receives null.
        val media = presenter.mediaList.firstOrNull { it.createTime == browserData.msgId }
        trackingSession.trackVideoBack(media)
        callback?.onClose()
    }

    fun trackCurrentMedia() {
        val media = presenter.mediaList.firstOrNull { it.createTime == browserData.msgId }
        trackingSession.trackVideoBack(media)
    }

    fun onPageShown() {
        getPageView().startCurrentItem()
    }

    fun onPageHidden() {
        getPageView().pauseAllItems()
    }

    fun loadInitialData() {
        presenter.cancelPendingSave()
    }

    fun onPageDestroyed() {
        getPageView().stopCurrentItem()
    }

    fun saveCurrentMedia() {
        val mediaData = getPageView().getCurrentMediaData() ?: return
        presenter.saveMediaToGallery(mediaData)
    }

    /**
     * Sets the shared element transition for the media browser.
     *
     * @param view The view to be used as the shared element. If null, uses the pager view.
     */
    fun setSharedElementTransition(view: View?) {
        // With a null view, the pager is the shared element. The transition name must match the
        // one on the originating view for the two to be paired.
        ViewCompat.setTransitionName(view ?: getPageView().getViewPager(), "SHARED_ELEMENT_PREVIEW")
        callback?.onSharedElementReady()
    }

    /**
     * Both must be assigned before any animated top bar change, or an
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var showAnim: Animation
    lateinit var hideAnim: Animation

    // Public methods

    fun initialize() {
        scope.attach(presenter)
        presenter.attach(this)
        // When there is no saved state, this receives null.
        presenter.saveInstanceState(savedState?.getParcelable<Bundle>("presenter_save_state"))

        swipeDownListener = object : SwipeableDownLayout.SwipeDownListener {
            /**
             * Allows swipe down only while the current item is not playing.
             */
            override fun isSwipeEnabled(): Boolean = !getPageView().isCurrentItemPlaying()

            /**
             * Called when swipe gesture starts.
             * Hides the top bar and recycles the current media item.
             */
            override fun onSwipeStart() {
                // The bar is hidden without animation because the drag is already under way.
                updateTopBarVisibility(show = false, animate = false)
                getPageView().recycleCurrentItem()
            }

            /**
             * Called when swipe down gesture completes.
             * Unless snapping back, tracks the current image and closes the media browser;
             * otherwise shows the top bar again.
             */
            override fun onSwipeDownComplete(isSnapBack: Boolean) {
                // After a snap back the bar is shown again with the default animation.
                if (!isSnapBack) {
                    // Only image data is tracked here. Other media types skip tracking but still
                    // close.
                    presenter.mediaList.firstOrNull { it.createTime == browserData.msgId }
                        ?.let { it as? ChatMediaImageData }
                        ?.let { trackingSession.trackVideoBack(it) }
                    callback?.onClose()
                } else {
                    updateTopBarVisibility(show = true)
                }
            }
        }

        getPageView().setLoadMoreListener(presenter)
        getPageView().setUpdateUIListener(presenter)

        // The load-more and UI listeners are set before the callback is told the pager is ready.
        callback?.onPagerReady()

        // The pending message id is set only on a fresh start, not when the view is recreated from
        // saved state.
        if (savedState == null) {
            getPageView().setPendingMsgId(browserData.msgId)
        }

        presenter.setBrowserData(browserData)
    }

    /**
     * Sets the media data for display in the page view.
     *
     * @param mediaDataList List of media data items to be displayed.
     */
    fun setMediaData(mediaDataList: List<ChatMediaData>) {
        getPageView().setData(mediaDataList)
    }

    /**
     * Toggles visibility of the top bar with optional animation.
     *
     * @param animate Whether to animate the visibility change. Defaults to true.
     */
    fun toggleTopBarVisibility(animate: Boolean = true) {
        // GONE and INVISIBLE both count as hidden, so toggling from either one shows the bar.
        val isVisible = topBar.visibility == View.VISIBLE
        updateTopBarVisibility(!isVisible, animate)
    }

    /**
     * Shows or hides the save button.
     *
     * @param show Whether to show the save button.
     */
    fun setSaveButtonVisible(show: Boolean) {
        boundView<ImageButton>(R.id.saveButton).visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Updates the visibility of the top bar with optional animation.
     *
     * @param show Whether to show the top bar.
     * @param animate Whether to animate the transition. Defaults to true.
     */
    fun updateTopBarVisibility(show: Boolean, animate: Boolean = true) {
        val isVisible = topBar.visibility == View.VISIBLE
        // When the bar is already in the requested state nothing happens, so repeated calls don't
        // restart the animation.
        if (show != isVisible) {
            if (animate) {
                boundView<FrameLayout>(R.id.topBar).startAnimation(if (show) showAnim else hideAnim)
            }
            boundView<FrameLayout>(R.id.topBar).visibility =
                if (!show) View.GONE else View.VISIBLE
        }
    }

    private val topBar: FrameLayout
        get() = boundView<FrameLayout>(R.id.topBar)

    /** A video page's playback: the top bar hides while it plays and comes back when it stops. */
    fun setLoading(playing: Boolean) {
        updateTopBarVisibility(!playing)
    }

    /** A tap on an image (no playback state): shows or hides the top bar. */
    fun resetLoading() {
        toggleTopBarVisibility()
    }

    /** A view of the browser's layout by id, looked up once (the screen finds the pager through it). */
    fun findCachedView(id: Int): View = boundView(id)

    // Private helper methods
    private fun getPageView(): ChatMediaBrowserPageView {
        return boundView<ChatMediaBrowserPageView>(R.id.pager)
    }

    // ViewCache Helper
    private var viewCache: HashMap<Int, View?>? = null
    private fun <T : View> boundView(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A lookup that finds nothing caches null, and that id is searched again on the next call.
        // If T is the wrong type, the unchecked cast fails with a ClassCastException at the
        // caller.
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        @Suppress("UNCHECKED_CAST")
        return view as T
    }

    /**
     * Callback interface for handling media browser events.
     */
    interface BrowserCallback {
        /**
         * Called when the media browser is closed.
         */
        fun onClose()

        /**
         * Called when the pager view is ready.
         */
        fun onPagerReady()

        /**
         * Called when the shared element transition is ready to start.
         */
        fun onSharedElementReady()
    }
}
