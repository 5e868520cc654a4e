/*
 * Declares the injection targets of the password screens: both activities, the check view and the
 * reset page, plus whatever ActivityHost adds.
 */
package com.dalveren.app.ui.auth.password;

import com.dalveren.app.activity.ActivityHost;

public interface CheckPasswordComponent extends ActivityHost {
    void injectSetNewPasswordActivity(SetNewPasswordActivity setNewPasswordActivity);

    void injectCheckPasswordView(CheckPasswordView checkPasswordView);

    void injectCheckPasswordActivity(CheckPasswordActivity checkPasswordActivity);

    void injectPasswordPage(ResetPasswordView resetPasswordView);
}
