package com.dalveren.app.ext

import android.net.Uri
import java.util.Locale

/**
 * Locale.ROOT avoids locale-specific case rules, such as the Turkish dotless i.
 */
fun Uri.lowerCaseHost(): String? {
    return host?.toLowerCase(Locale.ROOT)
}

fun Uri.lowerCaseScheme(): String? {
    return scheme?.toLowerCase(Locale.ROOT)
}
