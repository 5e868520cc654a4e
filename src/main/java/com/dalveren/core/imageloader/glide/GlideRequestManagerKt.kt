package com.dalveren.core.imageloader.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * Extension form, so callers can write glide.getRequestManager(context).
 */
internal fun Glide.getRequestManager(context: Context) = resolveRequestManager(this, context)

// Looks up the request manager for [context] from Glide's retriever.
private fun resolveRequestManager(glide: Glide, context: Context): RequestManager {
    return glide.requestManagerRetriever.let {
        it.get(context)
    }
}
