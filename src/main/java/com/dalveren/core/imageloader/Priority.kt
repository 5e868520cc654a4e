package com.dalveren.core.imageloader

/**
 * The order in which pending image loads are served.
 */
enum class Priority {
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW,
}
