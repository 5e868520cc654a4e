package com.dalveren.app.activity

import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.ui.auth2.biometric.BiometricPromptActivity
import com.dalveren.app.ui.auth2.biometric.BiometricPromptPresenter
import com.dalveren.app.ui.common.LoadingOverlay

/**
 * The graph of a screen built on a plain activity (the biometric prompt): the screen's own
 * [ActivityModule] and the user graph the application holds. Each inject gives the screen a new
 * presenter and loading overlay; the event bus is the user graph's.
 */
class ActivityComponent(
    private val activityModule: ActivityModule,
    private val userComponent: UserComponent,
) {
    fun inject(activity: BiometricPromptActivity) {
        activity.presenter = BiometricPromptPresenter()
        activity.progress = LoadingOverlay(activityModule.provideActivity())
        activity.dataEventBus = userComponent.dataEventBus()
    }
}
