package com.dalveren.app.data.store.setting

/** Reads per-region settings: maps keyed by region code, with a "default" entry for the others. */
object ConfigHelper {
    /** The region this build serves. */
    const val REGION = "CO"

    /** The entry for this build's region, else the map's "default" entry, else [defaultValue]. */
    @JvmStatic
    fun <T> getConfig(config: Map<String, T>?, defaultValue: T): T? =
        config?.get(REGION) ?: config?.get("default") ?: defaultValue
}
