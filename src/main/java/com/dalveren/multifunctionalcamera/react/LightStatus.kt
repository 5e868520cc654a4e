package com.dalveren.multifunctionalcamera.react

/**
 * The second state value of the liveness check (0 to 4, the head direction as the use case maps
 * it); any other code is UNKNOWN.
 */
enum class LightStatus(val value: Int) {
    UNKNOWN(-1), LEVEL_0(0), LEVEL_1(1), LEVEL_2(2), LEVEL_3(3), LEVEL_4(4);

    companion object {
        @JvmStatic
        fun fromValue(value: Int) = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
