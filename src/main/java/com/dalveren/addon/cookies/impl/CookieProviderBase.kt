package com.dalveren.addon.cookies.impl

import com.dalveren.addon.cookies.CookieProvider

/**
 * Subclasses here catch their own errors and hand them to reportError instead of throwing.
 */
abstract class CookieProviderBase : CookieProvider {
    // Hook for subclasses to report errors; does nothing by default.
    open fun reportError(exception: Exception) {
    }
}
