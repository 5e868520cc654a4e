/*
 * Mutable holder pairing an enabled flag (true by default) with a data version (0 by default).
 */
package com.dalveren.app.data.store

data class DataState(
    var enabled: Boolean = true,
    var dataVersion: Long = 0
)
