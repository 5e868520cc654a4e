package com.dalveren.multifunctionalcamera.react

/**
 * The liveness check's result code (0 to 8); any other code is UNKNOWN.
 */
enum class LivenessResultCode(val value: Int) {
    UNKNOWN(-1), CODE_0(0), CODE_1(1), CODE_2(2), CODE_3(3), CODE_4(4), CODE_5(5), CODE_6(6), CODE_7(7), CODE_8(8);

    companion object {
        @JvmStatic
        fun fromValue(value: Int) = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
