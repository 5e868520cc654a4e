/*
 * Creates a fresh main-thread scope whose SupervisorJob keeps one failing child from cancelling
 * the others.
 */
package com.dalveren.inappupdate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal object CoroutineScopeFactory : () -> CoroutineScope {
  override fun invoke(): CoroutineScope {
    return CoroutineScope(SupervisorJob() + Dispatchers.Main)
  }
}
