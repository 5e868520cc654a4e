/*
 * Immutable holder for the country code, phone number and token of a phone sign-up. The
 * constructor's int argument is accepted but not stored.
 */
package com.dalveren.app.ui.auth.signup.phone;

public class PhoneSignUpParams {
    public final String countryCode;
    public final String phoneNumber;
    public final String token;

    public PhoneSignUpParams(String countryCode, int ignored, String phoneNumber, String token) {
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
        this.token = token;
    }
}
