/*
 * Changes or resets the account password, sent as packet type 14 through the compat Wire message
 * path. setParams normalizes the phone, stores every credential and submits. setSeedChange is a
 * shortcut with otp seed "seed_change_password" and no token or email fields. buildMessage always
 * sends the hashed new password, the device client id, the stored token and the current time. It
 * adds each optional field only when it is non-empty.
 */
package com.dalveren.app.network.request;

import android.text.TextUtils;

import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.UserStore2;
import com.dalveren.app.network.compat.CompatRequest;
import com.dalveren.app.util.CryptoHelper;
import com.dalveren.app.util.PhoneValidator;
import com.dalveren.protocol.action.ResetPassword;
import com.squareup.wire.Message;

public class ResetPasswordRequest extends NetworkRequest implements CompatRequest {
    private String phone;
    private String vcode;
    private String vcodeToken;
    private String email;
    private String emailOtpToken;
    private String oldPassword;
    private String newPassword;
    private String otpSeed;

    @Override
    public Message buildMessage() {
        ResetPassword.Builder builder = new ResetPassword.Builder();
        // The password is hashed in two steps: hashText gives a string, and hashBytes then hashes
        // that string's bytes. The old password goes through the same two steps.
        builder.requestid(getRequestInfo().getId()).country("CO").kick_self(false).appversion(573).password(
                CryptoHelper.hashBytes(CryptoHelper.hashText(newPassword).getBytes()));

        // TextUtils.isEmpty treats null and "" alike, so an absent value is left out rather than
        // sent empty.
        if(!TextUtils.isEmpty(phone)) {
            builder.phone(phone);
        }

        if(!TextUtils.isEmpty(oldPassword)) {
            builder.oldpass(CryptoHelper.hashBytes(CryptoHelper.hashText(oldPassword).getBytes()));
        }

        if(!TextUtils.isEmpty(vcode)) {
            builder.vcode(vcode);
        }

        if(!TextUtils.isEmpty(vcodeToken)) {
            builder.vcode_token(vcodeToken);
        }

        if (!TextUtils.isEmpty(email)) {
            builder.email(email);
        }

        if (!TextUtils.isEmpty(emailOtpToken)) {
            builder.email_otp_token(emailOtpToken);
        }

        String clientid = ShopeeApplication.get().getComponent().deviceStore().getClientId();

        // Unlike the fields above, otp_seed is set unconditionally. modify_time is the current
        // time written as a decimal string.
        builder.otp_seed(otpSeed).token(UserStore2.getInstance().token().get("")).modify_time(Integer.toString(BBTimeHelper.getCurrentTime())).clientid(clientid);

        return builder.build();
    }

    public void setSeedChange(String phone, String vcode, String oldPassword, String newPassword) {
        // vcodeToken, email and emailOtpToken are passed as null, so buildMessage leaves them out.
        setParams(phone, vcode, null, "seed_change_password", null, null, oldPassword, newPassword);
    }

    public void setParams(String phone, String vcode, String vcodeToken,
                          String otpSeed, String email, String emailOtpToken,
                          String oldPassword, String newPassword) {
        // Only non-empty numbers are normalized. Null or "" is stored as given and later skipped.
        this.phone = !TextUtils.isEmpty(phone) ? PhoneValidator.normalizeNumber(phone) : phone;
        this.vcode = vcode;
        this.vcodeToken = vcodeToken;
        this.otpSeed = otpSeed;
        this.email = email;
        this.emailOtpToken = emailOtpToken;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        submit();
    }

    @Override
    public int getPacketType() {
        return 14;
    }
}
