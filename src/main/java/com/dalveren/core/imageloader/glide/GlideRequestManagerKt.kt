package com.dalveren.core.imageloader.glide

import android.content.Context
import com.bumptech.glide.e
import com.bumptech.glide.i

/**
 * Extension form, so callers can write glide.getRequestManager(context).
 */
internal fun e.getRequestManager(context: Context) = resolveRequestManager(this, context)

// Looks up the request manager for [context] from Glide's retriever.
private fun resolveRequestManager(glide: e, context: Context): i {
    return glide.k().let {
        it.k(context)
    }
}
