package com.dalveren.pluginaccount.network.http.data

/** The states of the identity check, as the server's status numbers. */
enum class IdentityStatus(val value: Int) {
    NO_KYC(0),
    VERIFYING(1),
    APPROVED(2),
    REJECTED(3),
}
