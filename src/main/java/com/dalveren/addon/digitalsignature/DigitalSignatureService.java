/*
 * Declares signature operations behind a Context-based support check: seed retrieval, SPS type
 * listing, verifying a signature against data and a modulus, signing, and encrypting payloads.
 */
package com.dalveren.addon.digitalsignature;

import android.content.Context;

import com.dalveren.sdk.spspdt.SPSType;

import java.util.List;

public interface DigitalSignatureService {
    boolean isSupported(Context context);

    String getPlantSeed(Context context);

    List<SPSType> getSpsTypes();

    boolean verifySignature(String signature, String data, String modulus);

    String signPayload(String data);

    String encryptPayload(String data);
}
