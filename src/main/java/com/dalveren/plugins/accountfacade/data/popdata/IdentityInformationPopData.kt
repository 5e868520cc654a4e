package com.dalveren.plugins.accountfacade.data.popdata

import com.dalveren.plugins.accountfacade.utils.JsonConvertible
import com.google.gson.annotations.SerializedName

/** What the identity information page hands back when it closes: the identity as it stands. */
data class IdentityInformationPopData(
    @SerializedName("status") val status: Int?,
    @SerializedName("cpf") val cpf: String?,
    @SerializedName("birthday") val birthday: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("verify_time") val verifyTime: Long?,
) : JsonConvertible
