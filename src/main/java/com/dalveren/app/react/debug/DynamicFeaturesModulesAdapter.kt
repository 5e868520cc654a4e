/*
 * Feeds a RecyclerView with DynamicFeaturesModulesInfo rows. Callers replace the whole list
 * through setData, which triggers a full refresh. Each created DynamicFeatureViewHolder gets the
 * same optional install listener.
 */
package com.dalveren.app.react.debug

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.co.R

class DynamicFeaturesModulesAdapter(
        private val listener: OnModuleInstallListener?
) : RecyclerView.Adapter<DynamicFeatureViewHolder>() {

    /**
     * This is the adapter's own copy; later changes to the caller's list have no effect until
     * setData is called again.
     */
    private val modules = ArrayList<DynamicFeaturesModulesInfo>()

    override fun onBindViewHolder(holder: DynamicFeatureViewHolder, position: Int) {
        holder.bind(modules[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DynamicFeatureViewHolder {
        // Because a root is passed, View.inflate attaches the layout to the new FrameLayout and
        // returns that FrameLayout, so the holder's view is the wrapper.
        val view =
                View.inflate(
                        parent.context,
                        R.layout.dynamic_features_modules_status_list_item,
                        FrameLayout(parent.context)
                )
        return DynamicFeatureViewHolder(view, listener)
    }

    override fun getItemCount() = modules.size

    /**
     * The list is cleared before the copy, so duplicates from earlier calls never accumulate; an
     * empty list empties the screen.
     */
    fun setData(modules: List<DynamicFeaturesModulesInfo>) {
        this.modules.clear()
        this.modules.addAll(modules)
        notifyDataSetChanged()
    }

    /**
     * Implemented by the screen hosting this list to start the install of a tapped module.
     */
    interface OnModuleInstallListener {
        fun onModuleInstallClick(module: DynamicFeaturesModulesInfo)
    }
}
