/*
 * Navigates to an app path requested by the page through the injected AppUtilHelper, optionally
 * marking a WebPageActivity host transparent first and closing the hosting activity afterwards
 * without a transition animation.
 */
package com.dalveren.app.web2.bridge.navigate

import android.app.Activity
import android.content.Context
import com.dalveren.app.web2.WebPageActivity
import com.dalveren.app.util.AppUtilHelper
import com.dalveren.app.util.Provider2
import com.dalveren.app.web2.bridge.WebBridgeSdkInjector
import com.dalveren.web.sdk.bridge.module.navigation.BaseNavigateAppPathModule
import com.dalveren.web.sdk.bridge.protocol.navigation.NavigateAppPathRequest
import javax.inject.Inject

class NavigateAppPathModule(context: Context) : BaseNavigateAppPathModule(context) {

    @Inject
    lateinit var appPathHelper: AppUtilHelper

    /**
     * Fills appPathHelper; the context must implement Provider2 yielding a WebBridgeSdkInjector,
     * or the cast throws.
     */
    init {
        ((context as Provider2<*>).get2() as WebBridgeSdkInjector).bindNavigateLink(this)
    }

    override fun onBridgeCalled(param: NavigateAppPathRequest?) {
        param?.let {
            // Only a WebPageActivity host can be made transparent; other contexts skip this step.
            if (it.isTransparentPopup()) {
                (context as? WebPageActivity)?.let { activity ->
                    activity.setTransparent(true)
                }
            }
            appPathHelper.navigate(it.path, it.params, it.isPopSelf())
            if (it.isPopSelf()) {
                (context as? Activity)?.let { activity ->
                    activity.overridePendingTransition(0,0)
                    activity.finish()
                }
            }
        }
    }
}
