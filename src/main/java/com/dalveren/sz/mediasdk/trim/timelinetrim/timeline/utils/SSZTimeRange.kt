/*
 * Mutable integer time interval whose constructor and set reject a right end smaller than left,
 * while offset shifts both ends by the same amount without re-checking.
 */
package com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.utils

import androidx.annotation.Keep

@Keep
class SSZTimeRange(var left: Int, var right: Int) {

    init {
        checkRange()
    }

    val duration
        get() = right - left

    fun offset(offsetTime: Int) {
        left += offsetTime
        right += offsetTime
    }

    fun set(left: Int, right: Int) {
        this.left = left
        this.right = right
        checkRange()
    }

    /**
     * Touching ends do not count as overlap, so [0,100] against start 100, end 200 gives 100 > 0
     * but 100 < 100 is false, returning false.
     */
    fun overlap(start: Int, end: Int): Boolean {
        return end > left && start < right
    }

    private fun checkRange() {
        check(left <= right) { "right must >= left" }
    }

    override fun toString(): String {
        return "[${left},${right}]"
    }
}
