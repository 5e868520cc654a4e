/*
 * Implements DigitalSignatureService by forwarding each call to the SPSSDK singleton, with no
 * state, checks or conversion of its own. SDK results and exceptions reach the caller unchanged.
 */
package com.dalveren.addon.digitalsignature.impl

import android.content.Context
import com.dalveren.addon.digitalsignature.DigitalSignatureService
import com.dalveren.sdk.spspdt.SPSSDK
import com.dalveren.sdk.spspdt.SPSType

class SpsDigitalSignatureService : DigitalSignatureService {
    /**
     * Reports only whether the SDK singleton is initialised; the context argument is not used.
     */
    override fun isSupported(context: Context): Boolean {
        return SPSSDK.getInstance().isInitialised
    }

    override fun getPlantSeed(context: Context): String {
        return SPSSDK.getInstance().getDeviceFingerPrint(context)
    }

    override fun signPayload(uid: String): String {
        return SPSSDK.getInstance().getSoftToken(uid)
    }

    /**
     * The result is whatever plantSeed returns for these three arguments.
     */
    override fun verifySignature(uid: String, sessionId: String, seed: String): Boolean {
        return SPSSDK.getInstance().plantSeed(uid, sessionId, seed)
    }

    /**
     * A null from softTokenInit is passed on as-is.
     */
    override fun encryptPayload(sessionId: String): String? {
        return SPSSDK.getInstance().softTokenInit(sessionId)
    }

    override fun getSpsTypes(): MutableList<SPSType> {
        return SPSSDK.getInstance().getRisk()
    }
}
