/*
 * Renders one row of the dynamic feature module debug list. It shows the module name and install
 * state and enables the install button only for modules not yet installed. Taps go to the
 * adapter's OnModuleInstallListener.
 */
package com.dalveren.app.react.debug

import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.co.R

class DynamicFeatureViewHolder(
    view: View,
    private val listener: DynamicFeaturesModulesAdapter.OnModuleInstallListener?
) : RecyclerView.ViewHolder(view) {

    private val moduleNameView = view.requireViewById<TextView>(R.id.fz_df_module_name)
    private val installStatusView =
        view.requireViewById<TextView>(R.id.fz_module_install_status)
    private val installButton = view.requireViewById<Button>(R.id.fz_df_module_install_btn)

    /**
     * Holders are recycled, so both branches set the status text and button state to avoid showing
     * a previous row's values.
     */
    fun bind(module: DynamicFeaturesModulesInfo) {

        moduleNameView.text = module.dynamicFeatureModuleName

        if (module.dynamicFeatureModuleInstalled) {
            installStatusView.text = "Installed"
            installButton.isEnabled = false
        } else {
            installStatusView.text = "Not Installed"
            installButton.isEnabled = true
            // The listener is attached only while uninstalled; an installed row keeps any earlier
            // listener, but its button is disabled.
            installButton.setOnClickListener {
                listener?.onModuleInstallClick(module)
                // Disabling after the callback blocks repeat taps until the row is rebound with
                // fresh data.
                installButton.isEnabled = false
            }
        }

        // Both states use red text.
        installStatusView.setTextColor(Color.RED)
    }
}
