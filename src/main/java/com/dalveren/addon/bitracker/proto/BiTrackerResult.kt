/*
 * Closed set of tracker outcomes: an idle singleton, or a failure carrying a code and a message.
 */
package com.dalveren.addon.bitracker.proto

sealed class BiTrackerResult {
    object Idle : BiTrackerResult()
    data class Failed(val error: Int, val errorMessage: String) : BiTrackerResult()
}
