/*
 * Wraps the presenter's clearCache as a no-argument function usable as a callback.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZonePresenter

internal class ClearCacheAction(private val presenter: ForbiddenZonePresenter): Function0<Unit> {
    override fun invoke() {
        presenter.clearCache()
    }
}
