package com.dalveren.app.ui.home.native_home.template_fz.data

import com.google.gson.annotations.SerializedName

/**
 * A tag the native home's online templates are published under: its key, and the name shown for it
 * (the key is shown where it has none). Two tags are the same when key and name are.
 */
data class RemoteTag(
    @SerializedName("key")
    val key: String,
    @SerializedName("name")
    val name: String? = null
)
