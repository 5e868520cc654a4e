package com.dalveren.pluginaccount.network.http.data

import com.google.gson.annotations.SerializedName

/**
 * The user's identity information (Brazil's CPF): the CPF's 11 digits (masked with '*' once verified),
 * the birthday as the screen shows it (dd/MM/yyyy), the name on the record, the [IdentityStatus] value
 * and when it was verified (seconds).
 */
data class IdentityInformationData(
    @SerializedName("status") val status: Int? = null,
    @SerializedName("cpf") val cpf: String? = null,
    @SerializedName("birthday") val birthday: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("verify_time") val verifyTime: Long? = null,
)
