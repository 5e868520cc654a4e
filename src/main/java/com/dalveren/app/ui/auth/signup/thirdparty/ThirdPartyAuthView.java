/*
 * Callbacks a third-party sign-up presenter uses to push errors, credentials, processed image
 * paths, cover ids and the phone sign-up step onto the screen.
 */
package com.dalveren.app.ui.auth.signup.thirdparty;

public interface ThirdPartyAuthView {
    public abstract void showError(int errorCode, String message);

    public abstract void showUsername(String username);

    public abstract void showPassword(String password);

    public abstract void onImageProcessed(String imagePath);

    public abstract void showPhoneSignUp(String phoneNumber, String token, int type, int source);

    public abstract void setCoverId(String coverId);
}
