package com.dalveren.app.ui.auth2.biometric

import com.dalveren.addon.biometricauth2.proto.BiometricPromptResponse
import com.dalveren.addon.common.DataResponse

/**
 * The addon request the prompt answers: its id and the callback the result goes to. The prompt
 * answers only the request whose id it was started with.
 */
object BiometricRequestHolder {
    @JvmStatic
    var pendingRequestId: String? = null

    @JvmStatic
    var resultCallback: ((DataResponse<BiometricPromptResponse>) -> Unit)? = null
}
