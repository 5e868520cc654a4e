package com.dalveren.app.ui.subaccount.ui.base

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Helpers of the sub-account chat. The server sends ids and times as decimal strings; times are
 * in nanoseconds (the conversation keeps the raw string as its nano time).
 */

private const val NANOS_PER_SECOND = 1_000_000_000L
private const val NANOS_PER_MILLI = 1_000_000L

/** The id or number in [value], or 0 when it is missing or not a whole number. */
fun parseLongSafe(value: String?): Long = value?.trim()?.toLongOrNull() ?: 0L

@JvmName("parseLongSafeReceiver")
fun String?.parseLongSafe(): Long = parseLongSafe(this)

/** A nanosecond time string cut down to whole seconds (the unit of message timestamps). */
fun parseIntTruncated(nanoTime: String?): Int = (parseLongSafe(nanoTime) / NANOS_PER_SECOND).toInt()

/** A nanosecond time string cut down to whole milliseconds. */
fun parseLongTruncated(nanoTime: String?): Long = parseLongSafe(nanoTime) / NANOS_PER_MILLI

fun Collection<*>?.isNotEmptyCollection(): Boolean = !isNullOrEmpty()

inline fun runIfTrue(condition: Boolean, block: () -> Unit) {
    if (condition) block()
}

/** Runs [block] when the flag is false or unknown (null). */
inline fun Boolean?.runIfFalse(block: () -> Unit) {
    if (this != true) block()
}

inline fun <A, B> runIfBothNotNull(a: A?, b: B?, block: (A, B) -> Unit) {
    if (a != null && b != null) block(a, b)
}

/** Adapter positions from the first to the last row the list shows (empty when none shows). */
fun RecyclerView.getImpressionPositions(): List<Int> {
    val manager = layoutManager as? LinearLayoutManager ?: return emptyList()
    val first = manager.findFirstVisibleItemPosition()
    val last = manager.findLastVisibleItemPosition()
    if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION) return emptyList()
    return (first..last).toList()
}
