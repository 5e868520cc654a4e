/*
 * Wraps presenter.submitText as a (String) -> Unit so entered text is passed straight through to
 * it.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZonePresenter

internal class BindPresenterAction15(private val presenter: ForbiddenZonePresenter) : (String) -> Unit {
    override fun invoke(text: String) {
        presenter.submitText(text)
    }
}
