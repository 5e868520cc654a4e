package com.dalveren.plugins.chat.moneytransfer.data

import com.google.gson.annotations.SerializedName

/** The outcome of one query in a batch answer; a set logic error code marks it failed. */
data class ResultCommon(
    @SerializedName("logic_error_code") val logicErrorCode: Int?,
    @SerializedName("error_msg") val errorMsg: String?
)
