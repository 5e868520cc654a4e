/*
 * Per-user pair of flags: user blocked and ads blocked.
 */
package com.dalveren.app.data.viewmodel

data class ChatBlockInfo(
        val userId:Int,
        val userBlocked:Boolean,
        val adsBlocked:Boolean
)
