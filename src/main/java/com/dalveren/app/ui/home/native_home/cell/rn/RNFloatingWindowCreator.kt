/*
 * Creates the floating React Native cell and caches it as a tag on the parent coordinator, so
 * later create calls reuse the same view after detaching it from any old parent. The first
 * creation wires the cell to the lifecycle dispatcher, registers the holder under the framework
 * tag id, and wraps the work in load-start and load-end trace calls. destroyRNView destroys the
 * cached cell and clears both the tag and parentView.
 */
package com.dalveren.app.ui.home.native_home.cell.rn

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.dalveren.app.apm.ApmTracer
import com.dalveren.app.ui.home.native_home.LifeCycleDispatcher
import com.dalveren.app.ui.home.native_home.NestedScrollCoordinator
import com.dalveren.app.ui.home.native_home.cell.ReactNativeCell
import com.dalveren.co.R
import com.dalveren.leego.structure.viewcreator.ViewHolderCreator

class RNFloatingWindowCreator :
    ViewHolderCreator<RNFloatingWindowCreator.ViewHolder, View> {
    constructor(
    ) : super(
        0,
        ViewHolder::class.java,
        View::class.java
    )

    var parentView: NestedScrollCoordinator? = null
    lateinit var lifeCycleObserver: LifeCycleDispatcher
    override fun create(context: Context, parent: ViewGroup?): View {
        // The start trace runs before the cache check, so reused views log a start too; only a
        // fresh build reaches the end trace.
        ApmTracer.onRnFloatingLoadStart()
        // Reuse the view cached on the parent, detaching it from its old parent first
        var view =
            parentView?.getTag(R.id.rn_floating_window) as? ViewGroup
        if (view != null) {
            (view.parent as? ViewGroup)?.removeView(view)
            return view
        }
        // lifeCycleObserver must already be assigned here, because the cell needs it before
        // registerViewLifeCycle runs.
        view = ReactNativeCell(context)
        (view as ReactNativeCell).lifeCycleObserver = lifeCycleObserver
        (view as ReactNativeCell).registerViewLifeCycle()
        parentView?.setTag(R.id.rn_floating_window, view)
        val holder =
            ViewHolder(context)
        holder.onRootViewCreated(view)
        view.setTag(R.id.TANGRAM_VIEW_HOLDER_TAG, holder)
        ApmTracer.onRnFloatingLoadEnd()
        return view
    }

    /**
     * Reads the cell back from the tag; if parentView is null or nothing was cached, only the tag
     * and field reset take place.
     */
    fun destroyRNView() {
        val view =
            parentView?.getTag(R.id.rn_floating_window) as? ReactNativeCell
        view?.onDestroy()
        parentView?.setTag(R.id.rn_floating_window, null)
        parentView = null
    }

    class ViewHolder : ViewHolderCreator.ViewHolder {
        constructor(context: Context) : super(context)

        private var viewHolder: View? = null
        public override fun onRootViewCreated(viewHolder: View?) {
            this.viewHolder = viewHolder
        }
    }
}
