/*
 * Watches install state updates and resumes a coroutine with the first terminal status. It then
 * unregisters the impl's current install listener from its update manager. In-progress states are
 * ignored, so the coroutine keeps waiting for a later update.
 */
package com.dalveren.inappupdate

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.dalveren.inappupdate.model.InstallStatusResult
import kotlinx.coroutines.CancellableContinuation

internal class InstallStateListener(
  private val continuation: CancellableContinuation<InstallStatusResult>,
  private val impl: InAppUpdateImpl
) : InstallStateUpdatedListener {

  override fun onStateUpdate(state: InstallState) {
    val status = state.installStatus()
    // PENDING, DOWNLOADING and INSTALLING return early; every other status ends the wait.
    when (status) {
      // still in progress, wait for the next state
      InstallStatus.PENDING,
      InstallStatus.DOWNLOADING,
      InstallStatus.INSTALLING -> {
        return // early return
      }
    }

    val result = when (status) {
      InstallStatus.DOWNLOADED -> InstallStatusResult.Downloaded
      InstallStatus.CANCELED -> InstallStatusResult.Cancelled
      InstallStatus.INSTALLED -> InstallStatusResult.Installed
      // FAILED keeps the Play error code in its message, and any unlisted status also maps to
      // Failed with its raw value.
      InstallStatus.FAILED -> InstallStatusResult.Failed("error code = ${state.installErrorCode()}")
      InstallStatus.UNKNOWN -> InstallStatusResult.Failed("unknown error")
      else -> InstallStatusResult.Failed("Unknown install status $status")
    }
    continuation.resumeWithSafe(Result.success(result))

    val appUpdateManager = impl.appUpdateManager
    // Unregisters whatever listener the impl currently holds, which need not be this instance;
    // nothing happens if it is null.
    impl.installStateListener
        ?.let {
          appUpdateManager.unregisterListener(it)
        }
  }
}
