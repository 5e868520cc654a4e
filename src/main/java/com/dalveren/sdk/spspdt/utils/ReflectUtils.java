/*
 * Wraps Java reflection for creating objects, calling methods and reading or writing fields,
 * starting either from a Class or from a class name resolved with Class.forName. The name-based
 * and fixed-arity variants build the parameter arrays and delegate to a few core methods. Those
 * methods look members up with getDeclared*, call setAccessible(true) so private members can be
 * reached, and catch failures. Failures are printed and turned into a null result or a silent
 * no-op, so a caller cannot tell a failed lookup from a member that really returns or holds null.
 * getDeclared* lookups see only members declared on the given class itself, not inherited ones.
 */
package com.dalveren.sdk.spspdt.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtils {
    /**
     * Class.forName runs the class's static initialization on first load. Only
     * ClassNotFoundException is caught at this level, so an error thrown while initializing the
     * class reaches the caller.
     */
    public static Object newInstanceByName(String clsName) {
        Class c = null;
        try {
            c = Class.forName(clsName);
            return newInstanceNoArgs(c);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Object newInstanceByNameWithArgs(String clsName, Class[] parameterTypes, Object[] args) {
        Class c = null;
        try {
            c = Class.forName(clsName);
            return newInstanceWithArgs(c, parameterTypes, args);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * An empty parameter array makes getDeclaredConstructor select the no-argument constructor,
     * which may be private.
     */
    public static Object newInstanceNoArgs(Class cls) {
        return newInstanceWithArgs(cls, new Class[0], new Object[0]);
    }

    /**
     * parameterTypes must match the declared constructor exactly, with primitives given as
     * int.class and so on. A missing constructor, a mismatched argument, a null cls or an
     * exception thrown by the constructor all yield null.
     */
    public static Object newInstanceWithArgs(Class cls, Class[] parameterTypes, Object[] args) {
        Object instance = null;
        try {
            Constructor declaredConstructor = cls.getDeclaredConstructor(parameterTypes);
            declaredConstructor.setAccessible(true);
            instance = declaredConstructor.newInstance(args);
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
        return instance;
    }

    /**
     * Resolves clsName, then calls its one-parameter constructor. parameterType must be the
     * declared type, not a subtype of it.
     */
    public static Object newInstanceWithArg(String clsName, Class parameterType, Object arg) {
        Class[] parameterTypes = new Class[]{parameterType};
        Object[] args = {arg};
        return newInstanceByNameWithArgs(clsName, parameterTypes, args);
    }

    public static Object newInstanceWithOneArg(Class cls, Class parameterType, Object arg) {
        return newInstanceWithArgs(cls, new Class[]{parameterType}, new Object[]{arg});
    }

    /**
     * Looks the method up on the runtime class of instance, so a method declared only in a
     * superclass is not found and null is returned. Primitive results come back boxed, and a void
     * method also gives null.
     */
    public static Object invokeMethod(Object instance, String methodName, Class[] argTypes, Object[] args) {
        if (instance == null) {
            return null;
        }
        Object result = null;
        try {
            Class cls = instance.getClass();
            Method method = cls.getDeclaredMethod(methodName, argTypes);
            method.setAccessible(true);
            result = method.invoke(instance, args);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return result;
    }

    public static Object invokeMethodWithArg(Object instance, String methodName, Class parameterType, Object arg) {
        return invokeMethod(instance, methodName, new Class[]{parameterType}, new Object[]{arg});
    }

    public static Object invokeNoArgMethod(Object instance, String methodName) {
        return invokeMethod(instance, methodName, new Class[0], new Object[0]);
    }

    /**
     * Pass null as instance for a static field. A null instance for an instance field makes
     * Field.set throw, which is caught and printed.
     */
    public static void setDeclaredField(Class cls, Object instance, String key, Object value) {
        try {
            Field field = cls.getDeclaredField(key);
            field.setAccessible(true);
            field.set(instance, value);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Only ClassNotFoundException is caught here. Failures in the field lookup or the assignment
     * are handled inside setDeclaredField.
     */
    public static void setFieldByName(String clsName, Object instance, String key, Object value) {
        Class cls = null;
        try {
            cls = Class.forName(clsName);
            setDeclaredField(cls, instance, key, value);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * instance.getClass() runs outside any try, so a null instance throws NullPointerException to
     * the caller.
     */
    public static void setFieldValue(Object instance, String key, Object value) {
        setDeclaredField(instance.getClass(), instance, key, value);
    }

    public static void setStaticFieldByName(String clsName, String key, Object value) {
        setFieldByName(clsName, null, key, value);
    }

    public static void setStaticFieldValue(Class cls, String key, Object value) {
        setDeclaredField(cls, null, key, value);
    }

    /**
     * Primitive field values are returned boxed. A missing field or a wrong instance returns null.
     */
    public static Object getFieldOfClass(Class cls, Object instance, String key) {
        Object v = null;
        try {
            Field field = cls.getDeclaredField(key);
            field.setAccessible(true);
            v = field.get(instance);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return v;
    }

    /**
     * Like setFieldValue, a null instance throws before any reflection starts.
     */
    public static Object getFieldValue(Object instance, String key) {
        return getFieldOfClass(instance.getClass(), instance, key);
    }

    public static Object getFieldByName(String clsName, Object instance, String key) {
        Class cls = null;
        try {
            cls = Class.forName(clsName);
            return getFieldOfClass(cls, instance, key);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Object getStaticField(String clsName, String key) {
        return getFieldByName(clsName, null, key);
    }

    public static Object getStaticFieldOfClass(Class cls, String key) {
        return getFieldOfClass(cls, null, key);
    }

    /**
     * Invokes with a null receiver, so a non-static method makes invoke throw, and that failure is
     * returned as null.
     */
    public static Object invokeStaticMethod(Class cls, String methodName, Class[] parameterTypes, Object[] vals) {
        Object invoked = null;
        try {
            Method method = cls.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            invoked = method.invoke(null, vals);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return invoked;
    }

    /**
     * Unlike the other name-based helpers, this one catches every Throwable, including errors
     * raised while loading the class.
     */
    public static Object invokeStaticMethodByName(String clsName, String methodName, Class[] parameterTypes, Object[] vals) {
        Class cls = null;
        try {
            cls = Class.forName(clsName);
            return invokeStaticMethod(cls, methodName, parameterTypes, vals);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    public static Object invokeStaticWithArgByName(String clsName, String methodName, Class parameterType, Object arg) {
        Class[] parameterTypes = new Class[]{parameterType};
        Object[] vals = {arg};
        return invokeStaticMethodByName(clsName, methodName, parameterTypes, vals);
    }

    public static Object invokeStaticWithOneArg(Class cls, String methodName, Class parameterType, Object arg) {
        return invokeStaticMethod(cls, methodName, new Class[]{parameterType}, new Object[]{arg});
    }

    public static Object invokeStaticNoArgByName(String clsName, String methodName) {
        return invokeStaticMethodByName(clsName, methodName, new Class[0], new Object[0]);
    }

    public static Object invokeStaticNoArg(Class cls, String methodName) {
        return invokeStaticMethod(cls, methodName, new Class[0], new Object[0]);
    }
}
