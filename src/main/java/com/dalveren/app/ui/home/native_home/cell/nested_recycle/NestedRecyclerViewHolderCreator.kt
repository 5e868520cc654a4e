/*
 * Builds a single React Native-backed container for a nested-recycler cell and caches it as a tag
 * on the parent coordinator. Repeated create calls return that same view after detaching it from
 * its old parent. The container is one shared instance kept in the companion object. Binding a
 * cell reads the cell's extras JSON to build the React view, and a lifecycle listener turns the
 * dispatcher's pause and resume into hide and show calls. destroyRNView tears down the shared
 * instance, clears the cache tag and resets the initialized flag. parentView and lifeCycleObserver
 * must be set before create or binding runs.
 */
package com.dalveren.app.ui.home.native_home.cell.nested_recycle

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.dalveren.app.ui.home.native_home.HomeActivityTracker
import com.dalveren.app.ui.home.native_home.LifeCycleDispatcher
import com.dalveren.app.ui.home.native_home.NestedScrollCoordinator
import com.dalveren.app.ui.home.native_home.ViewLifeCycleListener
import com.dalveren.app.ui.home.native_home.cell.rn.RNViewHandler
import com.dalveren.co.R
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.structure.view.ITangramViewLifeCycle
import com.dalveren.leego.structure.viewcreator.ViewHolderCreator

import org.json.JSONObject

class NestedRecyclerViewHolderCreator :
    ViewHolderCreator<NestedRecyclerViewHolder, View>(
        0,
        NestedRecyclerViewHolder::class.java,
        View::class.java
    ) {
    /**
     * Coordinator that stores the cached container under a tag id; when it is null, nothing is
     * cached and no layout height is applied.
     */
    var parentView: NestedScrollCoordinator? = null
    /**
     * Must be assigned before any bind, because SingleRNView reads it when registering listeners
     * and checking isResumed; an unassigned lateinit throws on access.
     */
    lateinit var lifeCycleObserver: LifeCycleDispatcher
    override fun create(context: Context, parent: ViewGroup?): View {
        // Reuse the view cached on the parent, detaching it from its old parent first
        var view: ViewGroup? =
            parentView?.getTag(R.id.nested_recycler_view_holder_creator) as? ViewGroup
        // A cached view is returned as is and skips the layout params and holder setup below,
        // which were applied when it was first created.
        if (view != null) {
            (view.parent as? ViewGroup)?.removeView(view)
            return view
        }
        // getRNView returns the companion's shared instance, so it may still be attached to an
        // earlier parent and must be detached here too.
        val container = getRNView(context)
        (container.parent as? ViewGroup)?.removeView(container)
        parentView?.setTag(
            R.id.nested_recycler_view_holder_creator,
            container
        )
        // The string tag doubles as the id passed to setLastItemId; the holder goes under a
        // separate resource-id tag, so the two do not overwrite each other.
        container.tag = "child view group"
        parentView?.setLastItemId(container.tag as String)
        parentView?.let {
            // Height copies the coordinator's current measured height, so a coordinator that has
            // not been measured yet gives a height of zero.
            container.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, it.measuredHeight
            )
        }
        val holder = NestedRecyclerViewHolder(context)
        holder.onRootViewCreated(container)
        // The framework finds the holder for the returned view through this tag id.
        container.setTag(
            R.id.TANGRAM_VIEW_HOLDER_TAG,
            holder
        )
        return container
    }

    /**
     * Order matters: the shared view is destroyed and dropped first, so the next getRNView builds
     * a fresh one. The cache tag is cleared before parentView is nulled, because the tag can no
     * longer be reached afterwards.
     */
    fun destroyRNView() {
        rnView?.onDestroy()
        rnView = null
        parentView?.setTag(
            R.id.nested_recycler_view_holder_creator,
            null
        )
        initialized = false
        parentView = null
    }

    fun getRNView(context: Context): SingleRNView {
        if (rnView == null) {
            rnView = SingleRNView(context)
        }
        return rnView!!
    }

    /**
     * Declared as an inner class so it can reach the creator's lifeCycleObserver; since the
     * companion instance outlives creators, it stays bound to the creator that first built it.
     */
    inner class SingleRNView(context: Context) :
        FrameLayout(context), ITangramViewLifeCycle {
        private var moduleName: String? = null
        private var props: String? = null
        private var rnHandler: RNViewHandler? = null
        private var lifeCycle: ViewLifeCycleListener? = null

        /**
         * Removes any earlier listener before adding the new one, so re-initializing leaves
         * exactly one listener from this instance on the dispatcher.
         */
        private fun registerViewLifeCycle() {
            val vlc = lifeCycle
            if (vlc != null) {
                lifeCycleObserver.removeLifeCycle(vlc)
            }
            val newLifeCycle = object :
                ViewLifeCycleListener {
                override fun onPause() {
                    rnHandler?.onHideView()
                }

                override fun onResume() {
                    rnHandler?.onShowView()
                }
            }
            lifeCycle = newLifeCycle
            lifeCycleObserver.addLifeCycle(newLifeCycle)
        }

        /**
         * Only binds made while moduleName is unset initialize the view; later binds with other
         * extras are ignored until onDestroy clears moduleName.
         */
        override fun postBindView(baseCell: BaseCell<*>?) {
            if (moduleName == null) {
                cellInited(baseCell)
            }
        }

        override fun postUnBindView(baseCell: BaseCell<*>?) {}

        override fun cellInited(c: BaseCell<*>?) {
            initWithJSON(c?.extras)
        }

        fun initWithJSON(data: JSONObject?) {
            // Returns early on null data or when no home activity is tracked, leaving the current
            // view and state untouched.
            if (data == null) return
            val activity = HomeActivityTracker.homeActivity ?: return
            // optString yields an empty string for a missing key, so moduleName becomes non-null
            // even when the key is absent.
            val newModuleName = data.optString("module")
            val newProps = data.optString("props")
            // Matching module and props skip the rebuild; for example, a second call with the same
            // extras keeps the existing React view.
            if (TextUtils.equals(newModuleName, moduleName) &&
                TextUtils.equals(newProps, props)
            ) {
                return
            }
            moduleName = newModuleName
            props = newProps
            removeAllViews()
            rnHandler = RNViewHandler(
                activity, moduleName, props
            )
            addView(
                rnHandler!!.mReactView.view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // The view is shown first and hidden again if the dispatcher is not resumed, so a view
            // built while paused ends up hidden.
            rnHandler!!.onShowView()
            if (!lifeCycleObserver.isResumed) rnHandler!!.onHideView()
            registerViewLifeCycle()
            // Sets the companion flag shared by every creator; destroyRNView resets it.
            initialized = true
        }

        /**
         * Unregisters the listener so the dispatcher stops calling into a destroyed handler, and
         * clears moduleName so the next bind initializes again.
         */
        fun onDestroy() {
            if (rnHandler != null) {
                rnHandler!!.onDestroy()
            }
            lifeCycle?.let { lifeCycleObserver.removeLifeCycle(it) }
            lifeCycle = null
            moduleName = null
            rnHandler = null
            props = null
            removeAllViews()
        }
    }

    companion object {
        const val TYPE = "childRecyclerView"
        var initialized = false

        // Single RN view shared by all creators
        private var rnView: SingleRNView? = null
    }
}
