package com.dalveren.web.sdk.bridge.protocol.brizzi

import com.dalveren.navigator.JsonModel

/**
 * Every field is nullable and defaults to null, so a card can be built from any subset. Amounts
 * and dates are held as strings, not numbers or dates.
 */
data class BrizziCard(
    /**
     * Brizzi Card Number
     */
    val cardNumber: String? = null,
    /**
     * Brizzi Card Personalization
     */
    val perso: String? = null,
    /**
     * Brizzi Card Issuer Code
     */
    val issuerCode: String? = null,
    /**
     * Brizzi Card Status
     */
    val status: String? = null,
    /**
     * Brizzi Card Last Transaction Date
     */
    val lastTrxDate: String? = null,
    /**
     * Brizzi Card Sum Debit
     */
    val sumDebit: String? = null,
    /**
     * Brizzi Card Current Balance
     */
    val balance: String? = null,
    /**
     * Brizzi Card Current Pending Balance
     */
    val pendingBalance: String? = null,
    /**
     * Extra Parameter
     */
    val extra: Any? = null,
    /**
     * List of Brizzi history entries, see [BrizziHistory]
     */
    val history: List<BrizziHistory>? = null
) : JsonModel()
