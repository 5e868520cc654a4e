/*
 * Wraps the presenter's resetConfig as a no-argument function usable as a callback.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZonePresenter

internal class ResetConfigAction(private val presenter: ForbiddenZonePresenter): Function0<Unit> {
    override fun invoke() {
        presenter.resetConfig()
    }
}
