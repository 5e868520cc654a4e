package com.dalveren.app.network.http.data.reddot

import com.google.gson.annotations.SerializedName

/** Asks for the red dot of one bottom tab ("follow" for the follow feed). */
class TabReddotStatusRequest(
    @SerializedName("tab_name")
    val tabName: String
)
