/*
 * Describes a plugin by id, feature class name and optional module settings; equality and hashing
 * use only the id.
 */
package com.dalveren.app.plugin

class PluginConfig(val id: String, val pluginClass: String, val dfConfig: DynamicFeatureConfig?) {
    override fun equals(o: Any?): Boolean {
        return id == (o as PluginConfig).id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "PluginConfig(id=$id, pluginClass=$pluginClass, dfConfig=$dfConfig)"
    }
}
