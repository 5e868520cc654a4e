/*
 * Measures how long the anti-repackaging manager takes to build risk tags for the application,
 * then shows the tags and elapsed milliseconds in a toast.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.ToastManager
import com.dalveren.security.AntiRepackManager
import com.ixtefen.devalert.library.DevAlert

internal object ForbiddenZoneViewBindPresenter45 : () -> Unit {
    override fun invoke() {
      try {
        // Timestamps bracket only the tag call, so readings of 1000 and 1042 give 42 ms.
        val start = System.currentTimeMillis()
        val tag = AntiRepackManager.getInstance().getRiskTags(ShopeeApplication.get())
        val end = System.currentTimeMillis()
        ToastManager.getInstance()
            .showToast("AntiRepackaging Tag: $tag, generated in ${end - start} ms")
      } catch (e: Exception) {
        // Any Exception, from tag generation or the toast, is reported here and not rethrown.
        DevAlert.report("AntiRepackaging SDK", "Tag generation failed from SDK: " + e.message, e)
      }
    }

}
