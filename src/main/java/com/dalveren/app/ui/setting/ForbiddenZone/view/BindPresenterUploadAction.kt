/*
 * Starts a log upload through SPLoggerHelper, passing success and failure callbacks that each keep
 * this action so they can reach the view's context.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import com.dalveren.app.tracking.splogger.helper.SPLoggerHelper

internal class BindPresenterUploadAction(val view: ForbiddenZoneView) : () -> Unit {
    override fun invoke() {
        SPLoggerHelper.instance.uploadLogs(BindPresenterUploadSuccess(this),
                BindPresenterUploadFailure(this))
    }
}
