/*
 * Wraps a React container and view taken from the SDK's react module. Both are built once in init
 * from a module name and a JSON props string that Gson parses into a JsonObject. Show, hide and
 * destroy pass straight to the view, and the IReactHost methods delegate to the container.
 */
package com.dalveren.app.ui.home.native_home.cell.rn

import android.app.Activity

import com.google.gson.JsonObject
import com.dalveren.app.ui.setting.contextualizeForbiddenZone.helper.ForbiddenZoneHelper
import com.dalveren.app.web.WebRegister
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.ui.react.ReactContainer
import com.dalveren.sdk.modules.ui.react.ReactViewHost

class RNViewHandler(val activity: Activity?, moduleName: String?, props: String?) : IReactHost {
    private val mHandler: ReactContainer
    val mReactView: ReactViewHost

    /**
     * The container is created first because createView takes it as an argument.
     */
    init {
        val mDelegate = ShopeeSdk.getModules().react
        mHandler = mDelegate.createContainer(activity)
        mReactView = mDelegate.createView(
            activity, mHandler, moduleName, WebRegister.GSON.fromJson(
                props,
                JsonObject::class.java
            )
        )
    }

    fun onHideView() {
        mReactView.onHidden()
    }

    fun onShowView() {
        mReactView.onShown()

        // Each show also runs the forbidden-zone check against the hosting activity.
        ForbiddenZoneHelper.check(activity)
    }

    fun onDestroy() {
        mReactView.onDestroy()
    }

    override fun getContext(): Activity {
        return mHandler.context
    }

    override fun getHelper(key: String): ReactBaseModuleHelper {
        // The cast throws if the container holds a helper of another type under this key.
        return mHandler.getHelper(key) as ReactBaseModuleHelper
    }

    override fun getReactTag(): Int {
        return mHandler.reactTag
    }

    override fun getShopeeHost(): Any {
        return mHandler.shopeeHost
    }

    override fun putHelper(key: String, helper: ReactBaseModuleHelper) {
        mHandler.addHelper(key, helper)
    }
}
