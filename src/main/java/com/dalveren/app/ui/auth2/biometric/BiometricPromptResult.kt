package com.dalveren.app.ui.auth2.biometric

/**
 * How the biometric prompt ended; [code] is what the addon request gets back (0 for success,
 * the activity's error codes otherwise).
 */
sealed class BiometricPromptResult(val code: Int) {
    object Success : BiometricPromptResult(0)

    class Error(code: Int) : BiometricPromptResult(code)
}
