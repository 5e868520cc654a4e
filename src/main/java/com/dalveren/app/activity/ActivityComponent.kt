package com.dalveren.app.activity

import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.maintenance.MaintenanceManager
import com.dalveren.app.maintenance.ui.MaintenanceModeActivity
import com.dalveren.app.ui.auth2.biometric.BiometricPromptActivity
import com.dalveren.app.ui.auth2.biometric.BiometricPromptPresenter
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.common.LoadingOverlay

/**
 * The graph of a screen built on a plain activity (the biometric prompt): the screen's own
 * [ActivityModule] and the user graph the application holds. Each inject gives the screen a new
 * presenter and loading overlay; the event bus is the user graph's. Screens on [BaseActivity2]
 * (the maintenance screen) build it through [builder], as the generated graphs are built.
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

    fun inject(activity: MaintenanceModeActivity) {
        activity.maintenanceManager = MaintenanceManager()
    }

    /** Takes the screen's module and the user graph; [build] fails when either is missing. */
    class Builder {
        private var activityModule: ActivityModule? = null
        private var userComponent: UserComponent? = null

        fun activityModule(module: ActivityModule) = apply { activityModule = module }

        fun appUserComponent(component: UserComponent) = apply { userComponent = component }

        fun build() = ActivityComponent(
            checkNotNull(activityModule) { "ActivityModule must be set" },
            checkNotNull(userComponent) { "UserComponent must be set" },
        )
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
