/*
 * WebView subclass that applies shared settings on construction: an optional user agent rewrite
 * from a static provider, JavaScript, DOM storage and file access, and no wide viewport or
 * overview mode.
 */
package com.dalveren.webpopup

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView

class WebPopupView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

  companion object {
    /**
     * Shared by every instance; only views built after it is set get the rewritten user agent.
     */
    @JvmStatic
    var userAgentProvider: UserAgentProvider2? = null
  }

  init {
    settings.apply {
      // If the provider is null or returns null, the default agent stays.
      userAgentProvider?.provideUserAgent(userAgentString ?: "")?.let {
        userAgentString = it
      }
      javaScriptEnabled = true
      domStorageEnabled = true
      allowFileAccess = true

      loadWithOverviewMode = false
      useWideViewPort = false
      setRenderPriority(WebSettings.RenderPriority.HIGH)
    }
  }

  interface UserAgentProvider2 {
    fun provideUserAgent(userAgent: String): String?
  }
}
