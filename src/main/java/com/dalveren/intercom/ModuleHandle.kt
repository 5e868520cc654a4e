package com.dalveren.intercom

import com.dalveren.intercom.error.IntercomError

/**
 * Calls the methods of one resolved module by name: the method must take the single params
 * object and return the result.
 */
class ModuleHandle<T : Any>(private val module: T) {

    @Suppress("UNCHECKED_CAST")
    fun <Params, Result> call(methodName: String, params: Params): Result {
        val method = module.javaClass.methods.firstOrNull {
            it.name == methodName && it.parameterTypes.size == 1 &&
                (params == null || it.parameterTypes[0].isInstance(params))
        } ?: throw IntercomError("${module.javaClass.name} has no method $methodName")
        return method.invoke(module, params) as Result
    }
}
