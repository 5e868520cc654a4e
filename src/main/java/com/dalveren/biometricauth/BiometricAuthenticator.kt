package com.dalveren.biometricauth

/**
 * The primary interface for acting upon a biometric authentication request,
 * which includes identifying whether biometrics are available, and prompting the user
 * for a biometric authentication.
 *
 * Once you have an instance, call [isHardwareAvailable()][isAvailable] to identify availability of biometrics and
 * display custom UI for the end user appropriately. Then, use the [authenticate()][authenticate] method to
 * begin biometric authentication.
 */
interface BiometricAuthenticator {
    /**
     * Identifies whether biometric hardware is available. (Face, iris, fingerprint, etc.)
     */
    fun isAvailable(): Boolean

    fun hasEnrolledBiometrics(): Boolean

    /**
     * Starts an asynchronous biometric authentication request for you. Call [isAvailable()][isAvailable] first to make
     * sure that biometrics is possible on your client first.
     *
     * The values of the request builder will be passed to the biometric authentication prompt as is.
     *
     * @param requestBuilder builder for creating a request with values determining the rendering of the prompt's views
     * @see [BiometricAuthRequest] for detailed information.
     */
    fun authenticate(requestBuilder: (BiometricAuthRequest.() -> Unit)) {
        // The builder runs on a fresh request with default values. Fields it leaves unset stay
        // null, and the callback stays a no-op until authenticateWith receives the request.
        val request = BiometricAuthRequest()
        requestBuilder(request)
        this.authenticateWith(request)
    }

    /**
     * Starts an asynchronous biometric authentication request for you. Call [isAvailable()][isAvailable] first to make
     * sure that biometrics is possible on your client first.
     *
     * The values of the request will be passed to the biometric authentication prompt as is.
     *
     * @param request A [BiometricAuthRequest] prepared with values that will be displayed appropriately during authentication.
     */
    fun authenticateWith(request: BiometricAuthRequest)
}
