package com.dalveren.biometricauth

import com.dalveren.co.R

/**
 * The texts the fingerprint bottom sheet shows.
 */
object BiometricStrings {
    val fingerprint_lockout_msg = R.string.fingerprint_lockout_msg
    val fingerprint_hardware_error_msg = R.string.fingerprint_hardware_error_msg
    val fingerprint_not_recognised_msg = R.string.fingerprint_not_recognised_msg
    val fingerprint_retry_msg = R.string.fingerprint_retry_msg
    val fingerprint_too_fast_msg = R.string.fingerprint_too_fast_msg
    val fingerprint_too_slow_msg = R.string.fingerprint_too_slow_msg
}
