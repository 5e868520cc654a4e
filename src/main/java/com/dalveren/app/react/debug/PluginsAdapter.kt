/*
 * Adapter for the debug plugin list. setData replaces all rows and redraws them, and each
 * PluginViewHolder shares the optional click listener.
 */
package com.dalveren.app.react.debug

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.co.R

class PluginsAdapter(
    private val listener: OnPluginClickListener?
) : RecyclerView.Adapter<PluginViewHolder>() {

    /**
     * The adapter's own copy of the rows, changed only through setData.
     */
    private val plugins = ArrayList<PluginInfo>()

    override fun onBindViewHolder(holder: PluginViewHolder, position: Int) {
        holder.bind(plugins[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PluginViewHolder {
        // The returned view is the FrameLayout wrapping the inflated item layout.
        val view =
            View.inflate(parent.context, R.layout.plugin_status_list_item, FrameLayout(parent.context))
        return PluginViewHolder(view, listener)
    }

    override fun getItemCount() = plugins.size

    /**
     * Clears before copying, so each call fully replaces the previous rows.
     */
    fun setData(plugins: List<PluginInfo>) {
        this.plugins.clear()
        this.plugins.addAll(plugins)
        notifyDataSetChanged()
    }

    interface OnPluginClickListener {
        fun onPluginClick(plugin: PluginInfo)
    }
}
