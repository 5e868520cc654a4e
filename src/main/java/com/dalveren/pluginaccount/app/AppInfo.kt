package com.dalveren.pluginaccount.app

import com.dalveren.app.data.store.setting.ConfigHelper

/** What the plug-in knows of the app it runs in. */
object AppInfo {

    /** The country (region) this build serves. */
    @JvmStatic
    fun getCountry(): String = ConfigHelper.REGION
}
