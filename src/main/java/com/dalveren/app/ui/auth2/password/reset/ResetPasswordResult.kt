/*
 * Two Gson-mapped result shapes for password reset, one for phone and one for email, each with its
 * own isValid check. A Phone result is valid only when status is exactly "success" and vcodeToken,
 * phone and seed are all non-blank; page and operation are not checked. An Email result needs both
 * emailToken and page non-blank. For example, a Phone result with status "SUCCESS" fails, because
 * the comparison is case-sensitive.
 */
package com.dalveren.app.ui.auth2.password.reset

import com.google.gson.annotations.SerializedName

sealed class ResetPasswordResult {
    data class Phone(
            @SerializedName("status")
            private var status: String?,

            @SerializedName("page")
            private var page: String?,

            @SerializedName("operation")
            private var operation: Int?,

            @SerializedName("vcodeToken")
            val vcodeToken: String?,

            @SerializedName("phone")
            private var phone: String?,

            @SerializedName("seed")
            val seed: String?
    ) : ResetPasswordResult() {
        fun isValid(): Boolean {
            // The literal is placed first, so a null status returns false instead of throwing.
            return "success" == status
                    && !vcodeToken.isNullOrBlank()
                    && !phone.isNullOrBlank()
                    && !seed.isNullOrBlank()
        }
    }

    data class Email(
            @SerializedName("emailToken")
            val emailToken: String?,

            @SerializedName("page")
            private var page: String?
    ) : ResetPasswordResult() {
        fun isValid(): Boolean {
            return !emailToken.isNullOrBlank() && !page.isNullOrBlank()
        }
    }
}
