package com.dalveren.pluginaccount.network.http.data

import com.google.gson.annotations.SerializedName

/** Asks whether a CPF (its 11 digits) may be used for this account. */
data class CheckCpfRequest(@SerializedName("cpf") val cpf: String)

/** Sends the CPF (11 digits) and birthday (dd/MM/yyyy) for verification. */
data class VerifyIdentityRequest(
    @SerializedName("cpf") val cpf: String,
    @SerializedName("birthday") val birthday: String,
)
