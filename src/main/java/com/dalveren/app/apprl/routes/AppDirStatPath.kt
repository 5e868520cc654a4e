/*
 * Route path whose matching is handed unchanged to NeverMatchRoutePath; only this module can
 * construct it.
 */
package com.dalveren.app.apprl.routes

import com.dalveren.app.apprl.helpers.NeverMatchRoutePath
import com.dalveren.navigator.routing.NavigationPath2

class AppDirStatPath internal constructor(path: String) : NeverMatchRoutePath(path) {
    override fun matches(path: NavigationPath2?): Boolean {
        return super.matches(path)
    }
}
