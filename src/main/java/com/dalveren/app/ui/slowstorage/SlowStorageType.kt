/*
 * Selectable slow-storage simulation levels, each with a label and a multiplier exposed through
 * read-only properties; DISABLE uses the neutral 1.0.
 */
package com.dalveren.app.ui.slowstorage

enum class SlowStorageType(private val mSlowStorageTypeLabel: String, private val mSlowStorageTypeMultiplier: Float) {
    DISABLE("Disable Slow Storage", 1.0f),
    SLOW_2X("Slow Down 2x", 2.0f),
    SLOW_4X("Slow Down 4x", 4.0f),
    SLOW_8X("Slow Down 8x", 8.0f),
    SLOW_12X("Slow Down 12x", 12.0f),
    SLOW_16X("Slow Down 16x", 16.0f),;

    val slowStorageTypeLabel: String
        get() = mSlowStorageTypeLabel

    val slowStorageTypeMultiplier: Float
        get() = mSlowStorageTypeMultiplier

    companion object {
        /**
         * Builds a new mutable list on each call, in declaration order, so index i matches
         * values()[i].
         */
        fun getLabels(): ArrayList<String> {
            val labelList = ArrayList<String>()
            SlowStorageType.values().forEach {
                labelList.add(it.slowStorageTypeLabel)
            }
            return labelList
        }
    }
}
