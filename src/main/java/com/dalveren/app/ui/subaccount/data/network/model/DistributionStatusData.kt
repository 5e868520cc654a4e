package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

data class DistributionStatusData(
        @SerializedName("distribution_status")
        var distributionStatus: String? = null
)
