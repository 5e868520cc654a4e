/*
 * Timer task that rebuilds the memory overlay text each time its timer fires.
 */
package com.dalveren.app.ui.setting.ForbiddenZone

import java.util.TimerTask

class MemoryUpdateTask : TimerTask() {
    override fun run() {
        MemoryUsageMonitor.updateMemoryText()
    }
}
