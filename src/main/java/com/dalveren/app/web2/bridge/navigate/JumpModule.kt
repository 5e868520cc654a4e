/*
 * Handles jump requests by sending the app to its home activity with the requested path as
 * redirect; the navigator field is filled by injection during construction through the context's
 * WebBridgeSdkInjector.
 */
package com.dalveren.app.web2.bridge.navigate

import android.content.Context
import android.content.Intent
import com.dalveren.app.ui.home.HomeActivity_
import com.dalveren.app.util.Provider2
import com.dalveren.app.web2.bridge.WebBridgeSdkInjector
import com.dalveren.navigator.Navigator
import com.dalveren.web.sdk.bridge.module.navigation.BaseJumpModule
import com.dalveren.web.sdk.bridge.protocol.navigation.JumpRequest
import javax.inject.Inject

class JumpModule(context: Context) : BaseJumpModule(context) {

    @Inject
    lateinit var navigator: Navigator

    /**
     * Requires the context to implement Provider2 whose get2 result is a WebBridgeSdkInjector;
     * otherwise construction throws ClassCastException.
     */
    init {
        ((context as Provider2<*>).get2() as WebBridgeSdkInjector).navigateToAction(this)
    }

    override fun onBridgeCalled(request: JumpRequest?) {
        request?.let {
            HomeActivity_
                    .intent(context)
                    .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP) // reuses an existing home activity instance
                    .redirect(it.path)
                    .start()
        }
    }
}
