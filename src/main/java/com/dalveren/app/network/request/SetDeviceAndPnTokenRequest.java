/*
 * Reports device details and the pn token in one SetUserInfo packet of type 67. update stores all
 * values and submits. buildPacket decodes the Base64 device id into raw bytes and sends the pn
 * token as UTF-8 bytes. It also attaches a serialized DeviceExt with fingerprint, user agent,
 * rooted status and tamper data, and fixes the app version at 573.
 */
package com.dalveren.app.network.request;

import android.util.Base64;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.util.DeviceUtils2;
import com.dalveren.protocol.action.SetUserInfo;
import com.dalveren.protocol.shop.DeviceExt;

import okio.ByteString;

public class SetDeviceAndPnTokenRequest extends NetworkRequest {

  private String deviceId;
  private String pnToken;
  private String machineCode;

  private String language;

  private byte[] deviceFingerprint;
  private String userAgent;
  private boolean isTampered;
  private byte[] fingerprintBeforeTamper;

  @Override
  protected Packet buildPacket() {
    SetUserInfo.Builder builder = new SetUserInfo.Builder();
    // deviceId is Base64-decoded twice, once for the top-level field and once inside DeviceExt, so
    // invalid Base64 makes Base64.decode throw. The pre-tamper fingerprint is sent only when
    // isTampered is true; otherwise it is null and left unset.
    builder.requestid(getRequestId().getId())
        .country("CO")
        .deviceid(ByteString.of(Base64.decode(deviceId, Base64.DEFAULT)))
        .pn_token(ByteString.encodeUtf8(pnToken))
        .machine_code(machineCode)
        .appversion(573)
        .language(language)
        .ext(ByteString.of(new DeviceExt.Builder()
            .deviceid(ByteString.of(Base64.decode(deviceId, Base64.DEFAULT)))
            .device_fingerprint(ByteString.of(deviceFingerprint))
            .user_agent(userAgent)
            .is_rooted(DeviceUtils2.isRooted())
            .fingerprint_before_temper(

                isTampered ? ByteString.of(fingerprintBeforeTamper) : null

            )
            .is_fingerprint_tempered(isTampered)
            .build().toByteArray())
        );
    return new Packet(67, builder.build().toByteArray());
  }

  public void update(String deviceId, String language, byte[] deviceFingerprint, String userAgent,
      boolean isTampered, byte[] fingerprintBeforeTamper, String pnToken, String machineCode) {
    this.deviceId = deviceId;
    this.language = language;
    this.deviceFingerprint = deviceFingerprint;
    this.userAgent = userAgent;
    this.isTampered = isTampered;
    this.fingerprintBeforeTamper = fingerprintBeforeTamper;
    this.pnToken = pnToken;
    this.machineCode = machineCode;
    submit();
  }


}
