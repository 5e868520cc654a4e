/*
 * Bridges a Play Core task that fetches update info into a suspended coroutine, resuming it once
 * the task completes.
 */
package com.dalveren.inappupdate

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.Task
import kotlinx.coroutines.CancellableContinuation

internal class AppUpdateInfoTaskListener(
  private val continuation: CancellableContinuation<AppUpdateInfo?>
) : OnCompleteListener<AppUpdateInfo> {

  override fun onComplete(task: Task<AppUpdateInfo>) {
    if (task.isSuccessful) {
      continuation.resumeWithSafe(Result.success(task.result))
    } else {
      // A failed task resumes with null rather than an exception, so the awaiting caller sees
      // failure as missing info.
      continuation.resumeWithSafe(Result.success(null))
    }
  }
}
