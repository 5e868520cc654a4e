package com.dalveren.app.ui.setting.ForbiddenZone.view

import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZonePresenter

internal class ForbiddenZoneViewBindPresenter36(private val thisApply: ForbiddenZonePresenter) :
    () -> Unit {
    /**
     * Expression body, so openDebugPanel must return Unit to fit the type.
     */
    override fun invoke() = thisApply.openDebugPanel()
}
