package com.dalveren.app.ui.setting.ForbiddenZone

import android.widget.Toast

internal class ForbiddenZoneView2SetUpViews6(private val owner: ForbiddenZoneView2) : Function1<Boolean, Unit> {
    // The switch value is ignored; the setting cannot be changed
    override fun invoke(enabled: Boolean) {
        // Shown on every toggle, on or off; nothing is stored here.
        Toast.makeText(
            owner.context,
            "Multi-Bundle is always used. Cannot be disabled",
            Toast.LENGTH_LONG
        ).show()
    }
}
