/*
 * Runs the cookie-preferences check as one step of a popup chain, then always advances the chain
 * with true.
 */
package com.dalveren.app.ui.auth2.popupchain

import com.dalveren.app.ui.auth2.util.ChainedPopup
import com.dalveren.app.ui.cookie.CookiePreferenceManager

class CookiePrefsPopup(parent: ChainedPopup, callback: (Boolean) -> Unit) : ChainedPopup(parent, callback) {

    override fun process() {
        CookiePreferenceManager.showCookiePreferencesIfNeeded()
        processNextRun(true)
    }
}
