/*
 * Authenticator whose two flags start false and never change here, so both checks return false and
 * every authenticateWith call reports code 12 with the no-sensor message.
 */
package com.dalveren.biometricauth.legacy

import com.dalveren.biometricauth.BiometricAuthRequest
import com.dalveren.biometricauth.BiometricAuthenticator

class LegacyBiometricAuth : BiometricAuthenticator {

    private var hasSensor = false
    private var enrolled = false

    override fun isAvailable(): Boolean = enrolled

    override fun authenticateWith(authRequest: BiometricAuthRequest) {
        authRequest.authCallback.onError(
            12,
            "The device does not have a biometric sensor."
        )
    }

    override fun hasEnrolledBiometrics(): Boolean = hasSensor
}
