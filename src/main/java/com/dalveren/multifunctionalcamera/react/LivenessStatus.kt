package com.dalveren.multifunctionalcamera.react

/**
 * The liveness check's stage (0 to 7) as JS reads it; any other code is UNKNOWN.
 */
enum class LivenessStatus(val value: Int) {
    UNKNOWN(-1), STAGE_0(0), STAGE_1(1), STAGE_2(2), STAGE_3(3), STAGE_4(4), STAGE_5(5), STAGE_6(6), STAGE_7(7);

    companion object {
        @JvmStatic
        fun fromValue(value: Int) = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
