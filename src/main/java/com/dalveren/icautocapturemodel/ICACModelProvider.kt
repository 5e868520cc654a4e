/*
 * Declares a plugin class with no members of its own, so all of its behavior comes from
 * BasePlugin.
 */
package com.dalveren.icautocapturemodel

import com.dalveren.base.BasePlugin

class ICACModelProvider : BasePlugin() {
    // empty plugin
}
