package com.dalveren.app.util.zenbedex

import android.content.Context
import com.dalveren.addon.zenbedex.impl.ZenbedexBlackboxProviderBase
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.BBPathManager

class ZenbedexProvider(context: Context) : ZenbedexBlackboxProviderBase(context) {
    /**
     * The toggle is read on every call, so a change takes effect without recreating the provider.
     */
    override fun isEnabled(): Boolean {
        return ShopeeApplication.get().appComponent().featureToggleManager().isEnabled("f957668b9e7aa3c2dfaae59fc5011d7f76f6434b926dd15c53bae02bbe59d4ac")
    }

    /**
     * This returns a host URL. Outside environment 2, a blank or null configured host falls back
     * to the test host.
     */
    override fun getDeviceId(): String {
        val store = ShopeeApplication.get().appComponent().loginStore()
        // environment 2 is live; other environments may use a configured host
        return when (store.getEnv()) {
            2 -> "https://idfp.zenbedex.net"
            else -> store.getZenbedexHost().takeIf { !it.isNullOrBlank() } ?: "https://idfptest.zenbedex.net"
        }
    }

    /**
     * The SDK's own folder (its custom path): the root folder of the app's files.
     */
    override fun getPartnerCode(): String = BBPathManager.getInstance().path

    override fun getBlackBox() = "Shopee_co"

    override fun getSessionId() = "CO"
}
