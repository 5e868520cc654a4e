package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

data class SetDistributionStatusRequest(
    @SerializedName("distribution_status")
    private val distributionStatus: String
)
