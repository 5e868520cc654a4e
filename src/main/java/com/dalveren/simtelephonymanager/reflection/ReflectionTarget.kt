/*
 * Wraps a looked-up class, method or field so that one cache can hold all three and callers can
 * cast entries back by kind.
 */
package com.dalveren.simtelephonymanager.reflection

import java.lang.reflect.Field
import java.lang.reflect.Method

sealed class ReflectionTarget {

    class ClassRef(
        val clazz: Class<*>
    ) : ReflectionTarget()

    class MethodRef(
        val method: Method
    ) : ReflectionTarget()

    class FieldRef(
        val field: Field
    ) : ReflectionTarget()
}
