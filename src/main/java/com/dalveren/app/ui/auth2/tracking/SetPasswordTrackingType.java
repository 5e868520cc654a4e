/*
 * Lists four set-password flows, each with a fixed scenario string that getScenario returns; for
 * example, FORGOT_PASSWORD_BY_PHONE returns "forgot_password".
 */
package com.dalveren.app.ui.auth2.tracking;

public enum SetPasswordTrackingType {
    SIGN_UP("sign_up"),
    LOGIN_WITH_SMS("login_with_sms_not_register"),
    FORGOT_PASSWORD_BY_PHONE("forgot_password"),
    FORGOT_PASSWORD_BY_PHONE_LOGGED_IN("forgot_password_in_logged_in");
    final private String scenario;

    SetPasswordTrackingType(String scenario) {
        this.scenario = scenario;
    }

    public final String getScenario() {
        return scenario;
    }
}
