/*
 * Recursively copies plain Kotlin maps and lists, such as Gson output, into React Native
 * JavaOnlyMap and JavaOnlyArray. Each nested map or list is converted by calling the matching
 * function again, and map keys become strings through toString.
 */
package com.dalveren.android.pluginmodiface.forbiddenzone

import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap

fun toJavaOnlyArray(original: List<*>): JavaOnlyArray {
    val r = JavaOnlyArray()

    if (original.isEmpty()) {
        return r
    }

    original.forEach {
        when (it) {
            null -> r.pushNull()
            is Boolean -> r.pushBoolean(it)
            is Int -> r.pushInt(it)
            is Double -> r.pushDouble(it)
            is String -> r.pushString(it)
            is Map<*, *> -> r.pushMap(toJavaOnlyMap(it))
            is List<*> -> r.pushArray(toJavaOnlyArray(it))
        }
    }

    return r
}

fun toJavaOnlyMap(original: Map<*, *>): JavaOnlyMap {
    val r = JavaOnlyMap()

    original.forEach {
        // A value of any type not listed, such as Long or Float, matches no branch and is left out
        // of the result, the same as in the array conversion above.
        when (it.value) {
            null -> r.putNull(it.key.toString())
            is Boolean -> r.putBoolean(it.key.toString(), it.value as Boolean)
            is Int -> r.putInt(it.key.toString(), it.value as Int)
            is Double -> r.putDouble(it.key.toString(), it.value as Double)
            is String -> r.putString(it.key.toString(), it.value as String)
            is Map<*, *> -> r.putMap(it.key.toString(), toJavaOnlyMap(it.value as Map<*, *>))
            is List<*> -> r.putArray(it.key.toString(), toJavaOnlyArray(it.value as List<*>))
        }
    }

    return r
}
