/*
 * Shows a web page in a small fixed-size popup activity with a progress wheel and a WebBridge.
 * onCreate sizes the root view, wires a WebViewClient that shows and hides the wheel, builds and
 * attaches the bridge, then loads the URL. Lifecycle, new-intent and activity-result callbacks are
 * then forwarded to the bridge, so onCreate must finish setting it up first. Subclasses can
 * replace the bridge and the URL.
 */
package com.dalveren.webpopup

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.dalveren.navigator.NavIntent
import com.dalveren.web.sdk.bridge.internal.WebBridge
import com.dalveren.webpopup.databinding.WebPopupActivityBinding
import kotlin.math.roundToInt

open class WebPopupActivity : AppCompatActivity() {

  private lateinit var binding: WebPopupActivityBinding
  private lateinit var webBridge: WebBridge

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = WebPopupActivityBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // The root is fixed at 305 by 285 dp; at density 2.0 that is 610 by 570 px. Null layoutParams
    // throws.
    binding.root.let { view ->
      val layoutParams = view.layoutParams
        ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
      layoutParams.width =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 305f, resources.displayMetrics)
          .roundToInt()
      layoutParams.height =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 285f, resources.displayMetrics)
          .roundToInt()
      view.layoutParams = layoutParams
    }
    // WRAP_CONTENT lets the window fit the root's fixed size instead of a full-screen layout.
    window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)

    binding.webView.apply {
      // Each callback posts to the UI thread before touching the wheel; an error hides it just as
      // a finished page does.
      webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
          super.onPageFinished(view, url)
          runOnUiThread {
            binding.progressWheel.visibility = View.GONE
          }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
          super.onPageStarted(view, url, favicon)
          runOnUiThread {
            binding.progressWheel.visibility = View.VISIBLE
          }
        }

        override fun onReceivedError(
          view: WebView?,
          request: WebResourceRequest?,
          error: WebResourceError?
        ) {
          super.onReceivedError(view, request, error)
          runOnUiThread {
            binding.progressWheel.visibility = View.GONE
          }
        }
      }
    }
    // The bridge is attached before loadUrl, so it is in place when the page starts.
    webBridge = createWebBridge().apply {
      attachWebView(binding.webView)
    }
    // Any exception from reading url or loading it is swallowed, which leaves the popup blank with
    // no error shown.
    try {
      binding.webView.loadUrl(url)
    } catch (exception: Exception) {
    }
  }

  override fun onResume() {
    super.onResume()
    webBridge.onResume()
  }

  /**
   * The bridge pauses before super.onPause and resumes after super.onResume, mirroring the order.
   */
  override fun onPause() {
    webBridge.onPause()
    super.onPause()
  }

  override fun onDestroy() {
    super.onDestroy()
    webBridge.onDestroy()
  }

  override fun onNewIntent(intent: Intent?) {
    super.onNewIntent(intent)
    webBridge.onNewIntent(intent)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    webBridge.onActivityResult(
      activity = this,
      requestCode = requestCode,
      resultCode = resultCode,
      data = data
    )
  }

  /**
   * The default bridge registers only PopWebViewHandler; an override replaces it unless it adds
   * that handler again.
   */
  protected open fun createWebBridge(): WebBridge = WebBridge.Builder().apply {
    addModule(PopWebViewHandler(this@WebPopupActivity))
  }.build()

  /**
   * Reads the "url" entry from the launch intent's NavIntent data; subclasses can override it to
   * supply a fixed page.
   */
  protected open val url: String
    get() = NavIntent(intent).data["url"].asString
}
