/*
 * Resolves classes, methods and static fields by name through reflection and caches each lookup in
 * ReflectionPool.pool under a string key. An Exception becomes a null result, so callers cannot
 * tell a missing member from one that returned null.
 */
package com.dalveren.simtelephonymanager.reflection

import com.dalveren.simtelephonymanager.reflection.ReflectionTarget.ClassRef
import com.dalveren.simtelephonymanager.reflection.ReflectionTarget.FieldRef
import com.dalveren.simtelephonymanager.reflection.ReflectionTarget.MethodRef

object ReflectionUtil {
    /**
     * Uses the runtime class of target with getDeclaredMethod, so inherited methods are not found.
     */
    fun callMethod(target: Any, methodName: String, vararg methodParams: Any?): Any? =
        invokeMethod(target.javaClass, target, methodName, *methodParams)

    fun callNamedMethod(
        className: String,
        target: Any?,
        methodName: String,
        vararg methodParams: Any?
    ): Any? {
        val clazz = forName(className) ?: return null
        return invokeMethod(clazz, target, methodName, *methodParams)
    }

    private fun invokeMethod(
        clazz: Class<*>,
        target: Any?,
        methodName: String,
        vararg methodParams: Any?
    ): Any? {
        try {
            // Null arguments add no type to the lookup but are still passed to invoke.
            val paramTypes = methodParams.mapNotNull { param ->
                param?.let(::typeOf)
            }.toTypedArray()
            // For example, TelephonyManager, "getDeviceId" and one Int give
            // "android.telephony.TelephonyManagergetDeviceId[int]".
            val cacheKey = (clazz.canonicalName ?: "") + methodName + paramTypes.contentToString()
            val ref = ReflectionPool.pool.getOrPut(cacheKey) {
                clazz.getDeclaredMethod(methodName, *paramTypes).let(::MethodRef)
            } as MethodRef
            val method = ref.method
            val accessible = method.isAccessible
            method.isAccessible = true
            val result = method.invoke(target, *methodParams)
            method.isAccessible = accessible
            return result
        } catch (ignored: Exception) {
        }
        return null
    }

    fun forName(className: String): Class<*>? {
        return try {
            // A failed Class.forName throws before anything is stored, so a missing class is
            // looked up again on every call.
            val ref = ReflectionPool.pool.getOrPut(className) {
                Class.forName(className).let(::ClassRef)
            } as ClassRef
            ref.clazz
        } catch (ignored: Exception) {
            null
        }
    }

    fun getFieldValue(className: String, fieldName: String): Any? =
        forName(className)?.let { readField(it, fieldName) }

    private fun readField(clazz: Class<*>, fieldName: String): Any? {
        try {
            val cacheKey = (clazz.canonicalName ?: "") + fieldName
            val ref = ReflectionPool.pool.getOrPut(cacheKey) {
                clazz.getDeclaredField(fieldName).let(::FieldRef)
            } as FieldRef
            val field = ref.field
            val accessible = field.isAccessible
            field.isAccessible = true
            // A null receiver means only static fields can be read; instance fields throw and give
            // null.
            val result = field.get(null)
            field.isAccessible = accessible
            return result
        } catch (ignored: Exception) {
        }
        return null
    }

    /**
     * Boxed numbers and Boolean map to primitive classes, so an Int slot matches a method declared
     * with an int parameter but not one declared with Integer.
     */
    private fun typeOf(value: Any): Class<*> = when (value) {
        is String -> String::class.java
        is Int -> Int::class.javaPrimitiveType!!
        is Long -> Long::class.javaPrimitiveType!!
        is Boolean -> Boolean::class.javaPrimitiveType!!
        is Double -> Double::class.javaPrimitiveType!!
        is Float -> Float::class.javaPrimitiveType!!
        else -> value.javaClass
    }
}
