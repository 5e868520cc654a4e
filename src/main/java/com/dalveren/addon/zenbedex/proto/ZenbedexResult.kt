/*
 * Gson-serializable outcome of a blackbox request with the keys error, data and errorMessage,
 * built only through the success and failure factories. Equality and hashing compare all three
 * fields.
 */
package com.dalveren.addon.zenbedex.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

class ZenbedexResult private constructor(
    @SerializedName("error")
    private val error: Int,
    @SerializedName("data")
    private val data: String?,
    @SerializedName("errorMessage")
    private val errorMessage: String?
): JsonUtils() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ZenbedexResult) return false

        return error == other.error &&
                data == other.data &&
                errorMessage == other.errorMessage
    }

    override fun hashCode(): Int {
        var result = error
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + (errorMessage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ZenbedexResult(error=$error, data=$data, errorMessage=$errorMessage)"
    }

    /**
     * success puts the token in data and leaves errorMessage empty, while failure uses error 1 and
     * leaves data empty. Hash example: failure("") gives 31*1+0=31, then 31*31+0=961.
     */
    companion object ZenbedexResultFactory {
        const val SUCCESS = 0
        const val ERROR = 1

        fun failure(errorMessage: String): ZenbedexResult {
            return ZenbedexResult(ERROR, "", errorMessage)
        }
        fun success(result: String): ZenbedexResult {
            return ZenbedexResult(SUCCESS, result, "")
        }
    }
}
