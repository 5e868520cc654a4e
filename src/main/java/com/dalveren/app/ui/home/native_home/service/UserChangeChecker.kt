/*
 * Keeps the last seen logged-in user id in memory and compares it with the current one before each
 * homepage request.
 */
package com.dalveren.app.ui.home.native_home.service

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.http.util.CsrfTokenUtil

// Resets the CSRF token when the logged-in user changes
object UserChangeChecker {

    private var lastUserId = -1
    fun checkUserChanged() {
        try {
            val uid = ShopeeApplication.get().appComponent().loggedInUser().userId
            // -1 means no user seen yet, so the first call always resets; later calls reset only
            // when the id differs.
            if (lastUserId != -1 && lastUserId == uid) return
            CsrfTokenUtil.reset()
            lastUserId = uid
        } catch (e: Exception) {
            Logger2.d(e)
        }
    }
}
