package com.dalveren.hamster.sg.monitor.bugsnag.core

import android.content.Context

/**
 * Whether the crash monitor is on, kept across launches: null until the monitor first starts or
 * stops, then the last state it set.
 */
class BugsnagSwitch(context: Context) {
    private val preferences = context.getSharedPreferences("apm_bugsnag", Context.MODE_PRIVATE)

    fun isEnabled(): Boolean? =
        if (preferences.contains(KEY_ENABLED)) preferences.getBoolean(KEY_ENABLED, false) else null

    fun setEnabled(enabled: Boolean) {
        preferences.edit().putBoolean(KEY_ENABLED, enabled).apply()
    }

    private companion object {
        const val KEY_ENABLED = "enabled"
    }
}
