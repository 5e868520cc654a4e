package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

class OppositeTobUserRequest(
    @SerializedName("opposite_tob_userid")
    private val oppositeTobUserId: String
)
