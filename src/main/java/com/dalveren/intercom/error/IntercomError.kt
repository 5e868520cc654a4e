/*
 * Base unchecked exception for this library's errors, with an optional cause.
 */
package com.dalveren.intercom.error

open class IntercomError(
  message: String, e: Throwable? = null
) : RuntimeException(message, e)
