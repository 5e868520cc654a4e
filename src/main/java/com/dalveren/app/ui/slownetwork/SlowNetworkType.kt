/*
 * Selectable slow-network simulation levels, each pairing a display label with a slowdown
 * multiplier; DISABLE uses the neutral 1.0.
 */
package com.dalveren.app.ui.slownetwork

enum class SlowNetworkType(val slowNetworkTypeLabel: String, val slowNetworkTypeMultiplier: Float) {
    DISABLE("Disable Slow Simulation", 1.0f),
    FOUR_G_LTE("4G/LTE (1.39x slower)", 1.39f),
    THREE_G("3G (1.93x slower)", 1.93f),
    GOOD_2G("Good 2G (2.27x slower)", 2.27f),
    BAD_2G("Bad 2G (13.38x slower)", 13.38f),;

    companion object {
        /**
         * Returns labels in declaration order, so a label's index matches values() at that index.
         */
        fun getLabels() = values().map {
            it.slowNetworkTypeLabel
        }
    }
}
