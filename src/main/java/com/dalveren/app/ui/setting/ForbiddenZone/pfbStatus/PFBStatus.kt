/*
 * Pairs a status message with a Status that callers may replace later.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus

import com.ixtefen.reactpush.util.Status

data class PFBStatus(val message: String, var status: Status)
