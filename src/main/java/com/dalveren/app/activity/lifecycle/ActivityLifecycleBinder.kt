/*
 * Captures an activity's lifecycle once at construction and forwards observer registrations to it.
 */
package com.dalveren.app.activity.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import com.dalveren.app.ui.base.BaseActivity3

class ActivityLifecycleBinder(activity: BaseActivity3) {
    private val lifecycle: Lifecycle = activity.lifecycle

    fun addObserver(observer: LifecycleObserver) {
        lifecycle.addObserver(observer)
    }
}
