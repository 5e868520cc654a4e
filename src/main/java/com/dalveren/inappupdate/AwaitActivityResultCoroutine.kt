/*
 * Launches a Play in-app update flow for one update type and suspends until its task reports an
 * ActivityResult. The flow is bracketed by calls on the impl: startUpdate runs before it and
 * handleResult after it, both on the main dispatcher.
 */
package com.dalveren.inappupdate

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.dalveren.inappupdate.model.ActivityResult
import com.dalveren.inappupdate.model.InAppUpdateType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class AwaitActivityResultCoroutine constructor(
  private val impl: InAppUpdateImpl,
  private val updateType: InAppUpdateType,
  private val appUpdateInfo: AppUpdateInfo
) {
  suspend operator fun invoke(): ActivityResult {
    val activity = impl.currentActivity()
    // Without a current activity no flow can be launched, so the method returns before startUpdate
    // is ever called.
    if (activity == null) {
      return ActivityResult.UNKNOWN_ERROR
    }

    withContext(Dispatchers.Main) {
      impl.startUpdate(updateType)
    }

    try {
      val result: ActivityResult = suspendCancellableCoroutine { continuation ->
        impl.appUpdateManager.startUpdateFlow(
            appUpdateInfo, activity, AppUpdateOptions.defaultOptions(
            when (updateType) {
              InAppUpdateType.IMMEDIATE -> AppUpdateType.IMMEDIATE
              InAppUpdateType.FLEXIBLE -> AppUpdateType.FLEXIBLE
            }
        )
        )
            .addOnSuccessListener(TaskSuccessListener(continuation))
            .addOnFailureListener(TaskFailureListener(continuation))
      }
      withContext(Dispatchers.Main) {
        impl.handleResult(updateType, result)
      }
      return result
    } catch (e: CancellationException) {
      throw e
    } catch (th: Exception) {
      th.printStackTrace()
      return ActivityResult.UNKNOWN_ERROR
    }
  }
}
