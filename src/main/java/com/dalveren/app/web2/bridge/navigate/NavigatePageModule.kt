/*
 * Opens a new web page screen for a navigate request, passing along navbar, url and a page config
 * parsed from the request's JSON; optionally the calling activity then finishes without animation.
 * The navigator field is injected at construction via the context's WebBridgeSdkInjector.
 */
package com.dalveren.app.web2.bridge.navigate

import android.app.Activity
import android.content.Context
import com.dalveren.app.ui.webview.WebPageActivity_
import com.dalveren.app.web2.bridge.WebBridgeSdkInjector
import com.dalveren.app.util.Provider2
import com.dalveren.navigator.Navigator
import com.dalveren.web.sdk.bridge.internal.BridgeUtils
import com.dalveren.web.sdk.bridge.module.navigation.BaseNavigateModule
import com.dalveren.web.sdk.bridge.protocol.configurepage.ConfigurePageRequest
import com.dalveren.web.sdk.bridge.protocol.navigation.NavigateRequest
import javax.inject.Inject

class NavigatePageModule(context: Context) : BaseNavigateModule(context) {

    @Inject
    lateinit var navigator: Navigator

    init {
        ((context as Provider2<*>).get2() as WebBridgeSdkInjector).bindNavigateEvent(this)
    }

    override fun onBridgeCalled(request: NavigateRequest?) {
        request?.let {
            // A null config string makes Gson return null, so the webview type defaults to 0.
            val config  =  BridgeUtils.gson.fromJson(it.config, ConfigurePageRequest.ConfigMessage::class.java)
            val type = config?.webviewType ?: 0
            // A nonzero webviewType starts the page with only navbar, url and config; type 0 also
            // forwards the tabs, right tab button and back-button popup settings.
            if (type != 0) {
                WebPageActivity_.intent(context)
                    .navbar(it.navbarStr).url(it.url).config(config?.toString())
                    .start();
            }else {
                WebPageActivity_.intent(context)
                    .navbar(it.navbarStr)
                    .url(it.url)
                    .config(config?.toString())
                    .tabs(it.tabsStr)
                    .tabRightButton(it.tabRightButtonStr)
                    .popUpForBackButton(it.popUpForBackButtonStr)
                    .start()
            }
            if (it.popSelf()) {
                (context as? Activity)?.let { activity ->
                    activity.overridePendingTransition(0,0)
                    activity.finish()
                }
            }
        }
    }
}
