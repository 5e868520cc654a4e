package com.dalveren.addon.commonerrorhandler.impl.util

import android.app.Application

/**
 * What the app tells the add-on about itself: the text a report's feedback id ends with (after
 * the time), e.g. the user's id; none when the app sets nothing.
 */
object AppInfoProvider {
    @JvmStatic
    var idSuffixProvider: ((Application) -> String)? = null
}
