package com.dalveren.bke.lib.compactmodule.rn.event;

import com.facebook.react.bridge.ReactContext;

/** The events the native SDK tells its React pages about (login, logout, language, environment …). */
public interface SendReactEventInterface {
    void setReactContext(ReactContext context);

    void sendLinkResult(boolean result, String shopeeCode);

    void sendEnvChangedToRN();

    void sendSessionTimeoutToRN();

    void sendContactChangedToRN();

    void sendLanguageChangedToRN(String language);

    void sendLoginSuccessToRN(boolean isRegistry, boolean isGeneralLogin);

    void sendLogoutSuccessToRN();

    void sendBiometricInvalidToRN();

    void sendRnPageNotShow();

    void sendLoginPageStatusToRN(boolean isShow);
}
