/*
 * Carries the result of get back to JavaScript under the error, data and errorMessage names.
 * ofData builds the success form, with error 0 and errorMessage left at its empty default.
 */
package com.dalveren.app.react.modules.app.encryptedasyncstorage

import com.google.gson.annotations.SerializedName

data class GetDataResponse constructor(
        @SerializedName("error") val error: Int,
        @SerializedName("data") val data: String,
        @SerializedName("errorMessage") val errorMessage: String ?= ""
) {
    companion object {
        fun ofData(value: String): com.dalveren.app.react.modules.app.encryptedasyncstorage.GetDataResponse {
            return com.dalveren.app.react.modules.app.encryptedasyncstorage.GetDataResponse(
                error = 0,
                data = value
            )
        }
    }
}
