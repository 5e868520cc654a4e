/*
 * Sends a CheckPassword message as packet type 38 holding an encoded form of the password.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.util.CryptoHelper;
import com.dalveren.protocol.action.CheckPassword;

public class CheckPasswordRequest extends NetworkRequest {
    private String password;

    @Override
    protected Packet buildPacket() {
        CheckPassword.Builder builder = new CheckPassword.Builder();

        builder.requestid(getRequestInfo().getId())
                .password(password);

        return new Packet(38, builder.build().toByteArray());
    }

    public void updatePassword(String password) {
        // The plain password goes through CryptoHelper.encodeString, is turned into bytes, then
        // goes through encodeBytes. Only that result is stored and sent.
        this.password = CryptoHelper.encodeBytes(CryptoHelper.encodeString(password).getBytes());

        submit();
    }

}
