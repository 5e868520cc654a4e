/*
 * Models every outcome reported back from a biometric prompt as one sealed hierarchy, so a `when`
 * over it can be exhaustive. Success and a non-matching attempt are single objects. Terminal
 * errors carry a numeric code and a message, and in-progress hints form their own branch.
 * FingerprintAuthenticator converts platform callback codes into these objects.
 */
package com.dalveren.biometricauth

/**
 * Represents the result of a biometric authentication request.
 */
sealed class BiometricResult {

    /**
     * The biometric authentication was successful.
     */
    object Succeeded : BiometricResult()

    /**
     * The biometric authentication was not recognized.
     */
    object Failed : BiometricResult()

    /**
     * The biometric authentication encountered an error, and was not recognized.
     */
    sealed class BiometricError(val code: Int, val message: String) : BiometricResult() {

        /**
         * Uses code -1 as a catch-all; FingerprintAuthenticator returns it for any platform error
         * code it has no branch for.
         */
        object UnknownError : BiometricError(-1, "Unknown error.")
        object HardwareUnavailable : BiometricError(1, "The hardware is unavailable.")
        object SensorProcessingError :
            BiometricError(2, "Sensor was unable to process the current image.")

        object Timeout : BiometricError(3, "Auth request has been running too long.")
        object StorageFull :
            BiometricError(4, "Not enough storage remaining to complete the operation.")

        /**
         * Cancelled and UserCancelled share the same message but keep codes 5 and 10, so callers
         * should tell them apart by object or code, not by message text.
         */
        object Cancelled : BiometricError(5, "Auth request was cancelled.")
        object RemoveFailed : BiometricError(6, "Unable to remove biometric id.")
        object LockedOut : BiometricError(
            7,
            "Locked out due to too many (usually 5) failed attempts. Usually lasts for 30 seconds."
        )

        object PermanentLockout : BiometricError(
            9,
            "Locked out due to too many lockouts. Lasts until user unlocks with strong authentication like PIN/Pattern/Password."
        )

        object UserCancelled : BiometricError(10, "Auth request was cancelled.")
        object NoBiometricsEnrolled : BiometricError(11, "No biometrics enrolled in the device.")
        object NoSensor : BiometricError(12, "The device does not have a biometric sensor.")

        /**
         * FingerprintAuthenticator reports this in place of Cancelled or UserCancelled when the
         * cancellation came from its cancel(true).
         */
        object FallbackPressed :
            BiometricResult.BiometricError(13, "Auth request was cancelled by pressing fallback btn.")
    }

    /**
     * Help hints reported while the authentication is still in progress.
     */
    sealed class AuthenticationHelp(code: Int, message: String) : BiometricResult() {
        /**
         * Unlike BiometricError, the code and message here are plain constructor parameters, not
         * properties, so callers can tell hints apart only by object identity. UnknownHelp also
         * covers a good image acquisition.
         */
        object UnknownHelp : AuthenticationHelp(-1, "Unknown error.")
        object PartialImage : AuthenticationHelp(1, "Only a partial biometric image was detected.")
        object NoisyImage :
            AuthenticationHelp(2, "The biometric image was too noisy to process.")

        object DirtyImage : AuthenticationHelp(
            3, "The biometric image was too noisy due to suspected or detected dirt."
        )

        object UnreadableImage :
            AuthenticationHelp(4, "The biometric image was unreadable due to lack of motion.")

        object IncompleteImage :
            AuthenticationHelp(5, "The biometric image was incomplete due to quick motion.")
    }
}
