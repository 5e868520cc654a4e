/*
 * Renders one row of the debug plugin list with the plugin name and install status. It forwards
 * install button taps to PluginsAdapter's OnPluginClickListener.
 */
package com.dalveren.app.react.debug

import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.co.R

class PluginViewHolder(
    view: View,
    private val listener: PluginsAdapter.OnPluginClickListener?
) : RecyclerView.ViewHolder(view) {

    private val pluginNameView = view.requireViewById<TextView>(R.id.fz_plugin_name)
    private val statusView = view.requireViewById<TextView>(R.id.fz_plugin_install_status)
    private val installButton = view.requireViewById<Button>(R.id.fz_plugin_install_btn)

    /**
     * The status text is set in both branches so a recycled row never keeps an old value.
     */
    fun bind(plugin: PluginInfo) {

        pluginNameView.text = plugin.pluginName

        if (plugin.pluginInstalled) {
            statusView.text = "Installed"
        } else {
            statusView.text = "Not Installed"
        }

        statusView.setTextColor(Color.RED)
        // Unlike the module row, the button stays clickable whatever the installed state, and each
        // bind replaces the previous listener.
        installButton.setOnClickListener {
            listener?.onPluginClick(plugin)
        }
    }
}
