/*
 * Closes the receiver and swallows any Exception that close throws, so callers need no try block.
 */
@file:JvmName("CloseableKt")

package com.dalveren.app.ext

import java.io.Closeable

fun Closeable.closeSilently() {
  try {
    close()
  } catch (e: Exception) {
  }
}
