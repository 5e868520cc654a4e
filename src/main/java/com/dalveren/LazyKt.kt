package com.dalveren

/**
 * Creates a [Lazy] backed by [FastLazyImpl] that computes its value with [initializer].
 */
public inline fun <T> lazy(noinline initializer: () -> T): Lazy<T> = FastLazyImpl(initializer)
