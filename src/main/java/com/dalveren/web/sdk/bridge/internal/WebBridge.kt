package com.dalveren.web.sdk.bridge.internal

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.dalveren.addon.common.JsonUtils
import com.google.gson.JsonObject
import java.lang.ref.WeakReference

/**
 * The bridge between one WebView and its web-bridge modules. The page calls a module by posting a
 * message {handlerName, callbackId, data} to window.WebBridgeNative.postMessage; the module named
 * handlerName gets the data read into its request class and answers through the
 * [BridgeEmitter]. A whitelist, when set, limits the callable modules, and a URL checker, when
 * set, must pass for every call.
 */
class WebBridge private constructor(builder: Builder) {

    private val modules: MutableMap<String, BridgeModule<*, *>> = LinkedHashMap(builder.modules)
    private val whitelist: List<String>? = builder.whitelist
    private val urlChecker: Checker? = builder.urlChecker
    private val emitter = BridgeEmitter()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var viewRef: WeakReference<WebView>? = null

    @SuppressLint("JavascriptInterface", "SetJavaScriptEnabled")
    fun attachWebView(view: WebView) {
        viewRef = WeakReference(view)
        view.settings.javaScriptEnabled = true
        view.addJavascriptInterface(JsChannel(), JS_CHANNEL)
        emitter.onAttachView(view)
        for (module in modules.values) {
            module.onAttachView(view, emitter)
            module.onShowView()
        }
    }

    /**
     * Adds a package's modules to a bridge already built (a plug-in installed while its page is
     * open). A module under a name already held replaces it; with a page attached, the new modules
     * attach to it at once, as [attachWebView] does.
     */
    fun addPackage(provider: WebBridgeProvider) {
        val view = viewRef?.get()
        for (module in provider.modules) {
            modules[module.moduleName] = module
            if (view != null) {
                module.onAttachView(view, emitter)
                module.onShowView()
            }
        }
    }

    /**
     * Handles one message from the page. Returns false when no allowed module answers it.
     */
    fun onMessage(json: String): Boolean {
        val message = JsonUtils.fromJson(json, BridgeMessage::class.java) ?: return false
        return onBridgeCalled(message)
    }

    fun onBridgeCalled(message: BridgeMessage): Boolean {
        val name = message.handlerName ?: return false
        if (whitelist != null && !whitelist.contains(name)) return false
        if (urlChecker != null && !urlChecker.check()) return false
        @Suppress("UNCHECKED_CAST")
        val module = modules[name] as BridgeModule<Any?, *>? ?: return false
        val data = message.data
        val payload = if (data != null && (data.isJsonObject || data.isJsonArray)) data else JsonObject()
        // A module whose request class is Void takes no request.
        val request = if (module.requestClass == Void::class.java) null else JsonUtils.fromJsonTree(payload, module.requestClass)
        module.onBridgeCalled(message.callbackId, request)
        return true
    }

    fun onResume() = modules.values.forEach { it.onShowView() }

    fun onPause() = modules.values.forEach { it.onHideView() }

    fun onDestroy() {
        modules.values.forEach { it.onDestroy() }
        emitter.onDetachView()
    }

    fun onNewIntent(intent: Intent?) = modules.values.forEach { it.onNewIntent(intent) }

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) =
        modules.values.forEach { it.onActivityResult(activity, requestCode, resultCode, data) }

    fun onRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) = modules.values.forEach {
        it.onRequestPermissionsResult(activity, requestCode, permissions, grantResults)
    }

    /**
     * Offers the back key to the page: when its WebView can go back in its history it does so and
     * the key is taken (true); otherwise the caller handles it.
     */
    fun onBackPressed(): Boolean {
        val view = viewRef?.get() ?: return false
        if (!view.canGoBack()) return false
        view.goBack()
        return true
    }

    private inner class JsChannel {
        @JavascriptInterface
        fun postMessage(json: String) {
            // JavaScript interface calls arrive on a binder thread; modules run on the main thread.
            mainHandler.post { onMessage(json) }
        }
    }

    open class Builder {
        internal val modules = LinkedHashMap<String, BridgeModule<*, *>>()
        internal var whitelist: List<String>? = null
        internal var urlChecker: Checker? = null

        fun addModule(module: BridgeModule<*, *>): Builder = apply { modules[module.moduleName] = module }

        fun addPackage(provider: WebBridgeProvider): Builder = apply { provider.modules.forEach { addModule(it) } }

        fun setBridgeWhitelist(names: List<String>?): Builder = apply { whitelist = names }

        fun setUrlChecker(checker: Checker?): Builder = apply { urlChecker = checker }

        fun build(): WebBridge = WebBridge(this)
    }

    companion object {
        const val JS_CHANNEL = "WebBridgeNative"
    }
}
