package com.dalveren.inappupdate

import com.dalveren.inappupdate.model.ActivityResult
import com.google.android.play.core.tasks.OnFailureListener
import kotlinx.coroutines.CancellableContinuation

/**
 * A flow that could not be started (no Play Store, no update info) ends as UNKNOWN_ERROR.
 */
internal class TaskFailureListener(
  private val continuation: CancellableContinuation<ActivityResult>
) : OnFailureListener {
  override fun onFailure(e: Exception) {
    continuation.resumeWithSafe(Result.success(ActivityResult.UNKNOWN_ERROR))
  }
}
