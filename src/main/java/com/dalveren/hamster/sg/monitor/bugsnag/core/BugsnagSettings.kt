package com.dalveren.hamster.sg.monitor.bugsnag.core

import android.content.Context

/**
 * Settings the crash monitor reads: the app context ApmSG hands over and whether the app runs in
 * debug mode (debug builds log each captured crash, ANR and block).
 */
object BugsnagSettings {
    @JvmStatic
    var context: Context? = null

    @JvmStatic
    var debug: Boolean = false
}
