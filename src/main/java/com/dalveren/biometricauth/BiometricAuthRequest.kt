/*
 * Holds the prompt texts and result callback for one authentication request; every field is
 * optional, and an unset callback defaults to a no-op that ignores both outcomes.
 */
package com.dalveren.biometricauth

class BiometricAuthRequest(
    var title: String? = null,
    var subtitle: String? = null,
    var description: String? = null,
    var negativeText: String? = null,
    var hint: String? = null,
    var positiveText: String? = null,
    var authCallback: BiometricAuthCallback = NoOpAuthCallback()
) {
    class NoOpAuthCallback : BiometricAuthCallback {
        override fun onSuccess() { /* Mute Operation */
        }

        override fun onError(errorCode: Int, errorMsg: String) { /* Mute Operation */
        }
    }
}
