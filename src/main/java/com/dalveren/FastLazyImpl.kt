package com.dalveren

import java.io.Serializable

/**
 * A [Lazy] without locking: the value is computed on first access and kept. Meant for values read
 * on one thread; two threads racing on the first access may both run the initializer.
 */
class FastLazyImpl<out T>(initializer: () -> T) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    private var _value: Any? = UNINITIALIZED

    override val value: T
        get() {
            if (_value === UNINITIALIZED) {
                _value = initializer!!()
                initializer = null
            }
            @Suppress("UNCHECKED_CAST")
            return _value as T
        }

    override fun isInitialized(): Boolean = _value !== UNINITIALIZED

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    private object UNINITIALIZED
}
