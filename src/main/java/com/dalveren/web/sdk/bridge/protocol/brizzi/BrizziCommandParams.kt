/*
 * Holds the parameters of one Brizzi command for Gson serialization.
 */
package com.dalveren.web.sdk.bridge.protocol.brizzi

import com.google.gson.annotations.SerializedName

/**
 * Each JSON key equals its property name, and reffNumber is the only nullable one.
 */
data class BrizziCommandParams(
    @SerializedName("token")
    val token: String,
    @SerializedName("consumerSecret")
    val consumerSecret: String,
    @SerializedName("userName")
    val userName: String,
    @SerializedName("command")
    val command: String,
    @SerializedName("reffNumber")
    val reffNumber: String?
)
