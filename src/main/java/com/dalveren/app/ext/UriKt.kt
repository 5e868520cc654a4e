/*
 * Lowercases the host or scheme with Locale.ROOT so the result does not depend on the device
 * locale, and returns null when the part is absent.
 */
package com.dalveren.app.ext

import android.net.Uri
import java.util.Locale

fun Uri.lowerCaseHost(): String? {
    return host?.lowercase(Locale.ROOT)
}

fun Uri.lowerCaseScheme(): String? {
    return scheme?.lowercase(Locale.ROOT)
}
