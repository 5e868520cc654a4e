/*
 * Collects anti-repack risk tags and passes them to the caller's callback, but only while a
 * feature toggle is on.
 */
package com.dalveren.app.network.request.login.util

import android.content.Context
import com.ixtefen.devalert.library.DevAlert
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.security.AntiRepackManager

class AntiRepackTagCollector(private val antiRepackManager: AntiRepackManager, private val featureToggleManager: FeatureToggleManager) : SdkTagInjector {

    override fun collectRiskTags(context: Context, callback: SdkTagInjector.RiskTagCallback) {
        //Config to enable(true) / stop(false) getting tag
        if (featureToggleManager.isEnabled("8533c8e8e5bbddbe81e3f21f9a2d0418099c6dd408c3b3f169587839528ef730")) {

            // Exceptions from fetching the tags or from the callback are caught and only raised as
            // a DevAlert, so the caller gets no error signal. When the toggle is off, the callback
            // is never invoked.
            try {
                val riskTags = antiRepackManager.getRiskTags(context)
                callback.onRiskTags(riskTags)
            } catch (e: Exception) {
                DevAlert.alert("Anti-Repackaged SDK", "Getting tag failed: ${e.message}")
            }
        }
    }
}
