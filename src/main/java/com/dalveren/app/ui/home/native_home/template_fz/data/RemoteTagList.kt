package com.dalveren.app.ui.home.native_home.template_fz.data

import com.google.gson.annotations.SerializedName

/** The server's list of remote tags (HomePageApi.getRemoteTags); a reply without data has none. */
data class RemoteTagList(
    @SerializedName("data")
    val data: List<RemoteTag>? = null
)
