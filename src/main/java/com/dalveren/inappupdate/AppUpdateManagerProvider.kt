/*
 * Supplies a new AppUpdateManager on every call, built from the activity's application context
 * rather than the activity itself.
 */
package com.dalveren.inappupdate

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory

internal class AppUpdateManagerProvider(
  private val triggeringActivity: Activity
) : () -> AppUpdateManager {
  override fun invoke(): AppUpdateManager = AppUpdateManagerFactory.create(triggeringActivity.applicationContext)
}
