package com.dalveren.intercom

class ModuleCall<Params, Result> internal constructor(
  private val moduleName: String,
  private val methodName: String,
  private val params: Params
) {

  /**
   * Invoke a module method with [params]. This function would be blocked till
   * the function is finished and return a result.
   */
  fun invoke(): Result {
    // Blocks until the handle's call returns. The registry lookup is synchronized, so concurrent
    // invokes wait on each other only while the handle is looked up.
    val handle = ModuleRegistry.getModuleHandle(moduleName)
    return handle.call(methodName, params)
  }
}
