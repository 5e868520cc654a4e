package com.dalveren.app.react.protocol

/**
 * What the identity-verification page hands back when it is done: the signature of the passed
 * verification and the verification method used.
 */
data class IvsHomeResponseData(
    val ivsSignature: String,
    val verificationType: Int
)
