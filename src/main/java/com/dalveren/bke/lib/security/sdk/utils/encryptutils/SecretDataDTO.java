package com.dalveren.bke.lib.security.sdk.utils.encryptutils;

/** An encrypted secret for the bank server: the secret under a one-time key, and that key under the server's public key. */
public class SecretDataDTO {
    private final String secretData;
    private final String ek;

    public SecretDataDTO(String secretData, String ek) {
        this.secretData = secretData;
        this.ek = ek;
    }

    public String getSecretData() {
        return secretData;
    }

    public String getEk() {
        return ek;
    }
}
