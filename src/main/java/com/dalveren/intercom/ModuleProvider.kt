package com.dalveren.intercom

/**
 * Hands out the modules it knows by name; null for a name it does not provide.
 */
interface ModuleProvider {
    fun getModule(moduleName: String): Any?
}
