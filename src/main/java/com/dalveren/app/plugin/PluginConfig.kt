package com.dalveren.app.plugin

class PluginConfig(val id: String, val pluginClass: String, val dfConfig: DynamicFeatureConfig?) {
    /**
     * PluginConfig is the key of PluginManager.loadedPlugins, so equals and hashCode decide
     * whether a plugin counts as loaded.
     */
    override fun equals(o: Any?): Boolean {
        return id == (o as PluginConfig).id
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + pluginClass.hashCode()
        result = 31 * result + (dfConfig?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PluginConfig(id=$id, pluginClass=$pluginClass, dfConfig=$dfConfig)"
    }
}
