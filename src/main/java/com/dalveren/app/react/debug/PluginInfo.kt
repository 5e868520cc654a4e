/*
 * Holds a plugin's name and a mutable installed flag for the debug plugin list.
 */
package com.dalveren.app.react.debug

data class PluginInfo(
    val pluginName: String,
    var pluginInstalled: Boolean
)
