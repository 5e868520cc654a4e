/*
 * Looks up modules by name across registered providers and caches each lookup. Every found module
 * gets a ModuleHandle, which getModuleHandle returns. All entry points synchronize on the registry
 * object.
 */
package com.dalveren.intercom

import com.dalveren.intercom.error.ModuleNotFoundError

/**
 * A registry used for managing a list of modules and the modules they provide.
 */
object ModuleRegistry {
  private val modules = mutableListOf<ModuleProvider>()
  private val resolvedModules = mutableMapOf<String, Any?>()
  private val moduleHandles = mutableMapOf<String, ModuleHandle<*>>()

  private fun findModule(moduleName: String): Any? {
    return modules.firstNotNullOfOrNull { it.getModule(moduleName) }
  }

  /**
   * Whether a module is registered.
   */
  @Synchronized
  fun hasModule(moduleName: String): Boolean {
    return resolvedModules[moduleName] != null || findModule(moduleName) != null
  }

  @Synchronized
  internal fun getModuleHandle(moduleName: String): ModuleHandle<*> {
    resolveModule(moduleName)
    // Throws ModuleNotFoundError when no provider supplied the module.
    return moduleHandles[moduleName] ?: throw ModuleNotFoundError()
  }

  @Synchronized
  internal fun resolveModule(moduleName: String) {
    // Only a non-null cached result returns early, so a name that was not found before is searched
    // for again on every call.
    if (resolvedModules[moduleName] != null) {
      return
    }

    val module = findModule(moduleName)
    resolvedModules[moduleName] = module
    if (module != null) {
      moduleHandles[moduleName] = ModuleHandle(module)
    }
  }
}
