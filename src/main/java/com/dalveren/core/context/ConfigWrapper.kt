/*
 * Pairs a key with a value so that BaseContext.Builder.withConfig can store the value under that
 * key.
 */
package com.dalveren.core.context

data class ConfigWrapper<T>(val key: String, val config: T)
