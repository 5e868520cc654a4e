package com.dalveren.app.ui.home.native_home

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.dalveren.app.activity.lifecycle.ActivityLifecycleBinder
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker
import com.dalveren.app.ui.home.HomeActivityComponent
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.util.ComponentProvider
import com.dalveren.app.web.protocol.notification.PageRecyclerViewDidMountMessage
import com.facebook.react.ReactRootView
import com.ixtefen.android.uikit.tab.cell.TabCell
import java.lang.ref.WeakReference

/**
 * The native home tab: the page the leego engine renders from the home page's server data
 * ([DSLDataLoader]). The first time the tab is shown the engine's view is attached here, the cards
 * already loaded (or cached) are shown and fresh data is asked for; later shows refresh stale data.
 * The cells' lifecycle follows the tab (shown, hidden, screen paused). The home trackers only
 * track while the tab is shown ([isTrackingAllowed]). The React lists a React home page mounts
 * report their tags here, for the home screen's React bridge.
 */
class NativeHomeView(context: Context) : TabCell(context), DSLDataLoader.LoadCallback {

    @JvmField
    var bitTrackerV3: TrackingV3Tracker? = null

    @JvmField
    var mActivityLifeCycleManager: ActivityLifecycleBinder? = null

    /** When this home view was made: the session the food order bar reports under. */
    val createTime: Long = System.currentTimeMillis()

    private val lifeCycleDispatcher = LifeCycleDispatcher()
    private val mountListener = PageRecyclerViewMountListener(this)
    private val mountedReactTags = ArrayList<Int>()
    private var engineAttached = false
    private var shown = false

    init {
        ((context as ComponentProvider<*>).getComponent() as HomeActivityComponent).inject(this)
        mountListener.register()
        instances++
    }

    override fun onShow() {
        super.onShow()
        shown = true
        isTracking = true
        if (!engineAttached) {
            attachEngine()
            DSLDataLoader.loadNewData(WeakReference<DSLDataLoader.LoadCallback>(this))
        } else {
            DSLDataLoader.loadNewDataIfStale()
        }
        lifeCycleDispatcher.resumeAll()
    }

    override fun onHide() {
        super.onHide()
        shown = false
        isTracking = false
        lifeCycleDispatcher.pauseAll()
    }

    override fun onResume() {
        super.onResume()
        if (shown) {
            isTracking = true
            lifeCycleDispatcher.resumeAll()
        }
    }

    override fun onPause() {
        super.onPause()
        isTracking = false
        lifeCycleDispatcher.pauseAll()
    }

    override fun onDestroy() {
        super.onDestroy()
        mountListener.unregister()
        isTracking = false
        if (instances > 0) {
            instances--
        }
        val holder = DSLDataLoader.engineHolder
        holder.dataCallback = null
        if (engineAttached) {
            holder.destroy()
        }
    }

    /** The server data was loaded (shown through the engine's data callback). */
    override fun onLoaded() {
        DSLDataLoader.setLastRefreshTime(System.currentTimeMillis())
    }

    private fun attachEngine() {
        DSLDataLoader.initLeegoEngine(WeakReference(context), lifeCycleDispatcher)
        val holder = DSLDataLoader.engineHolder
        holder.dataCallback = { cards, _, _ -> holder.engine?.setData(cards) }
        val container = holder.nativeHomeContainer ?: return
        (container.parent as? ViewGroup)?.removeView(container)
        addView(container, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        engineAttached = true
        DSLDataLoader.takeCachedCards()?.let { cached ->
            holder.engine?.parseData(cached)?.let { cards -> holder.engine?.setData(cards) }
        }
        holder.runPendingActions()
    }

    /** A React home page's list mounted: its tag is one of this tab's React views. */
    fun onPageRecyclerViewDidMount(message: PageRecyclerViewDidMountMessage) {
        val tag = message.reactTag ?: return
        if (!mountedReactTags.contains(tag)) {
            mountedReactTags.add(tag)
        }
    }

    /** The tag of the first React view in this tab, or 0 when it shows none. */
    fun getReactTag(): Int = getReactTags().firstOrNull() ?: 0

    /** The tags of the React views in this tab: the React roots of its cells and the mounted lists. */
    fun getReactTags(): List<Int> {
        val tags = ArrayList<Int>()
        collectRootTags(this, tags)
        for (tag in mountedReactTags) {
            if (!tags.contains(tag)) {
                tags.add(tag)
            }
        }
        return tags
    }

    private fun collectRootTags(view: View, tags: MutableList<Int>) {
        if (view is ReactRootView) {
            if (view.rootViewTag != 0) {
                tags.add(view.rootViewTag)
            }
            return
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                collectRootTags(view.getChildAt(i), tags)
            }
        }
    }

    companion object {
        private var instances = 0

        /** True while the native home tab is shown and its screen runs. */
        @Volatile
        private var isTracking = false

        /** Whether the home trackers may track: the native home tab is shown. */
        @JvmStatic
        fun isTrackingAllowed(): Boolean = isTracking

        /** Whether the home screen shows the native home (a native home tab exists). */
        @JvmStatic
        fun isNativeHomeEnabled(): Boolean = instances > 0

        /** Whether the home page's server data has the skinny banners component. */
        @JvmStatic
        val isSkinnyBannerEnabled: Boolean
            get() = DSLDataLoader.hasComponent("skinny_banners")
    }
}
