/*
 * Sends this device's details as command 67: device id, pn token, language and a nested DeviceExt
 * record. setUserInfo stores all seven inputs and submits. The DeviceExt is serialized on its own
 * and embedded as bytes in ext. It carries the fingerprint, user agent, root check and tamper
 * flag.
 */
package com.dalveren.app.network.request;

import android.util.Base64;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.util.DeviceUtils2;
import com.dalveren.protocol.action.SetUserInfo;
import com.dalveren.protocol.shop.DeviceExt;

import okio.ByteString;

public class SetUserInfoRequest extends NetworkRequest {
    /**
     * Base64 text, decoded twice: once for the top-level deviceid and again inside DeviceExt.
     */
    private String deviceId;
    private String pnToken;
    private String language;
    /**
     * Must be non-null, since buildPacket wraps it with ByteString.of unconditionally.
     */
    private byte[] deviceFingerprint;
    private String userAgent;
    private boolean fingerprintTempered;
    /**
     * Read only when fingerprintTempered is true. Otherwise null is passed, and Wire leaves the
     * field out of the message.
     */
    private byte[] fingerprintBeforeTemper;
    @Override
    protected Packet buildPacket() {
        SetUserInfo.Builder builder = new SetUserInfo.Builder();
        builder
                .requestid(getRequestInfo().getId())
                .country("CO")
                .deviceid(ByteString.of(Base64.decode(deviceId, Base64.DEFAULT)))
                .pn_token(ByteString.encodeUtf8(pnToken))
                .machine_code("android_gpns")
                .appversion(573)
                .language(language)
                .ext(ByteString.of(new DeviceExt.Builder().deviceid(ByteString.of(Base64.decode(deviceId, Base64.DEFAULT)))
                        .device_fingerprint(ByteString.of(deviceFingerprint))
                        .user_agent(userAgent)
                        .is_rooted(DeviceUtils2.isRooted())
                        .fingerprint_before_temper(fingerprintTempered ? ByteString.of(fingerprintBeforeTemper) : null)
                        .is_fingerprint_tempered(fingerprintTempered)
                        .build().toByteArray()));
        return new Packet(67, builder.build().toByteArray());
    }

    public void setUserInfo(String deviceId, String pnToken, byte[] deviceFingerprint, String userAgent, boolean fingerprintTempered, byte[] fingerprintBeforeTemper, String language) {
        this.deviceId = deviceId;
        this.language = language;
        this.pnToken = pnToken;
        this.deviceFingerprint = deviceFingerprint;
        this.userAgent = userAgent;
        this.fingerprintTempered = fingerprintTempered;
        this.fingerprintBeforeTemper = fingerprintBeforeTemper;
        submit();
    }
}
