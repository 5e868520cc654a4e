/*
 * Single-method callback that receives a phone number string.
 */
package com.dalveren.app.ui.auth2.password.reset;

public interface ResetPasswordCallback {

    void onPhoneNumberChecked(String phoneNumber);
}
