/*
 * Parses text as a Long, giving 0 when parsing throws.
 */
@file:JvmName("NumberParserKt")

package com.dalveren.sz.chatbot.util

fun parseLongOrZero(number: String): Long {
    return runCatching { number.toLong() }.getOrDefault(0)
}
