/*
 * Holds one entry of BrizziCard.history, keeping amounts, balances, dates and times as nullable
 * strings.
 */
package com.dalveren.web.sdk.bridge.protocol.brizzi

data class BrizziHistory(
    val merchantID: String?,
    val terminalID: String?,
    val transDate: String?,
    val transTime: String?,
    val transType: String?,
    val transAmount: String?,
    val balanceBefore: String?,
    val balanceAfter: String?
)
