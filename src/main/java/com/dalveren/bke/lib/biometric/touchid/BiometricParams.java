/*
 * Plain mutable holder that BiometricAuthManager fills from its Builder and passes to the
 * authenticator's authenticate call. It does no checking, so null texts and zero colors pass
 * through unchanged.
 */
package com.dalveren.bke.lib.biometric.touchid;

/**
 * Display options for the prompt. Colors of 0 mean unset; FingerprintDialogFragment reads the
 * colors, TouchIdAuthenticator the texts.
 */
public class BiometricParams {
    private String title;
    private String subtitle;
    private String description;
    /**
     * Copied from the builder's public negativeButtonText field, which has no setter, so it stays
     * null unless a caller assigns that field.
     */
    private String negativeButtonText;
    private int textColor;
    private int tintColor;

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTintColor() {
        return tintColor;
    }

    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;
    }

    public void setNegativeButtonText(String negativeButtonText) {
        this.negativeButtonText = negativeButtonText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public String getNegativeButtonText() {
        return negativeButtonText;
    }
}
