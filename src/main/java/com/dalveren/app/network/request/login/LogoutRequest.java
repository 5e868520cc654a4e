/*
 * Logs the user out as command 165, sending the device id, password, user id and access tokens;
 * requestLogout stores them, calls register() and submits.
 */
package com.dalveren.app.network.request.login;

import android.util.Base64;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.protocol.action.Logout;

import okio.ByteString;

public class LogoutRequest extends NetworkRequest {
    /**
     * Fields are set only by requestLogout; a fresh instance has userId 0 and null strings.
     */
    private String deviceId;
    private String passwd;
    private int userId;
    private String fbAccessToken;
    private String bkAccessToken;
    private String token;

    @Override
    protected Packet buildPacket() {
        Logout.Builder b = new Logout.Builder();
        // deviceId is Base64 text that is decoded to raw bytes here.
        b.requestid(getRequestInfo().getId())
                .deviceid(ByteString.of(Base64.decode(deviceId, Base64.DEFAULT)))
                .passwd(passwd)
                .userid(userId)
                .bk_access_token(bkAccessToken)
                .fb_access_token(fbAccessToken)
                .token(token);

        return new Packet(165, b.build().toByteArray());
    }

    public void requestLogout(String deviceId, String passwd, int userId, String fbAccessToken, String bkAccessToken, String token) {
        this.deviceId = deviceId;
        this.passwd = passwd;
        this.userId = userId;
        this.fbAccessToken = fbAccessToken;
        this.bkAccessToken = bkAccessToken;
        this.token = token;
        // register() is called only after all fields are stored, and before submit().
        register();
        submit();
    }

}
