package com.dalveren.inappupdate

import com.dalveren.inappupdate.model.ActivityResult
import com.google.android.play.core.tasks.OnSuccessListener
import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes the update flow with the answer of the Play update screen, given as an activity result
 * code (RESULT_OK = -1, RESULT_CANCELED = 0, anything else a failure).
 */
internal class TaskSuccessListener(
  private val continuation: CancellableContinuation<ActivityResult>
) : OnSuccessListener<Int> {
  override fun onSuccess(resultCode: Int) {
    val result = when (resultCode) {
      -1 -> ActivityResult.SUCCESS
      0 -> ActivityResult.CANCELLED
      else -> ActivityResult.UNKNOWN_ERROR
    }
    continuation.resumeWithSafe(Result.success(result))
  }
}
