package com.dalveren.shopeenetwork.common.http

/**
 * Pairs a pattern with one pin; the builder makes one per pin.
 */
data class HttpPin(
    val pattern: String,
    val pin: String
)
