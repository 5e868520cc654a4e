/*
 * Confirm-button handler of the set-PIN dialog. It dismisses the dialog and calls updatePassword
 * with type 1 and no token, passing ResetPinCallback so that a successful setup resumes
 * verification by PIN.
 */
package com.dalveren.shopeepaysdk.auth;

import android.content.DialogInterface;

import com.dalveren.shopeepaysdk.auth.password.PasswordManager;

class ResetPinClickListener implements DialogInterface.OnClickListener {
    final VerifyAuthCallback parent;

    ResetPinClickListener(VerifyAuthCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PasswordManager.getInstance().updatePassword(parent.activity,
                1, null, null,
                new ResetPinCallback(this));
    }
}
