/*
 * Checks whether an account exists for a phone or email, as command 93 with check_has_pwd set and
 * country "CO".
 */
package com.dalveren.app.network.request.login;

import android.text.TextUtils;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.app.util.PhoneValidator;
import com.dalveren.protocol.action.AccountExist;

@SuppressWarnings("unused")
public class AccountExistRequest extends NetworkRequest {

    private String phone;
    private String email;

    @Override
    protected Packet buildPacket() {
        AccountExist.Builder b = new AccountExist.Builder();
        b.requestid(getRequestInfo().getId()).check_has_pwd(true);
        // Null or empty values are left out of the message.
        if (!TextUtils.isEmpty(phone)) {
            b.phone(phone);
        }
        if (!TextUtils.isEmpty(email)) {
            b.email(email);
        }
        b.country("CO");
        return new Packet(93, b.build().toByteArray());
    }

    /**
     * Each setter submits at once, so calling setEmail then setPhone sends two packets: the first
     * with the email only, the second with both.
     */
    public void setEmail(String email) {
        this.email = email;
        submit();
    }

    public void setPhone(String phone) {
        this.phone = PhoneValidator.normalizeNumber(phone);
        submit();
    }

}
