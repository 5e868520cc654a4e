package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

data class ConvsInfoData(
        @SerializedName("conv_info_list")
        var convInfoList: List<ConvInfo>? = null
)
