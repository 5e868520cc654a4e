/*
 * Reports device details without a pn token. update stores device id, fingerprint, user agent,
 * tamper state and language, then submits. buildPacket decodes the Base64 device id for both the
 * top-level field and a serialized DeviceExt, adds rooted status, and sends a SetUserInfo packet
 * of type 67 with app version 573.
 */
package com.dalveren.app.network.request;

import android.util.Base64;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.util.DeviceUtils2;
import com.dalveren.protocol.action.SetUserInfo;
import com.dalveren.protocol.shop.DeviceExt;

import okio.ByteString;

public class SetUserDeviceInfoRequest extends NetworkRequest {

  private String deviceId;

  private String language;

  private byte[] deviceFingerprint;
  private String userAgent;
  private boolean isTampered;
  private byte[] fingerprintBeforeTamper;

  @Override
  protected Packet buildPacket() {
    SetUserInfo.Builder builder = new SetUserInfo.Builder();
    // The pre-tamper fingerprint travels only when isTampered is true, and null leaves it unset
    // otherwise. deviceFingerprint must be non-null, because ByteString.of reads the array.
    builder.requestid(getRequestId().getId()).country("CO")
        .deviceid(ByteString.of(Base64.decode(deviceId, Base64.DEFAULT)))
        .appversion(573)
        .ext(ByteString.of(new DeviceExt.Builder().deviceid(ByteString.of(Base64.decode(deviceId, Base64.DEFAULT)))
            .device_fingerprint(ByteString.of(deviceFingerprint))
            .user_agent(userAgent)
            .is_rooted(DeviceUtils2.isRooted())
            .fingerprint_before_temper(

                isTampered ? ByteString.of(fingerprintBeforeTamper): null

            )
            .is_fingerprint_tempered(isTampered)
            .build().toByteArray()))
        .language(language);

    return new Packet(67, builder.build().toByteArray());
  }

  /**
   * Language comes last here, unlike in SetDeviceAndPnTokenRequest.update, but it lands in the
   * same field.
   */
  public void update(String deviceId, byte[] deviceFingerprint, String userAgent,
      boolean isTampered, byte[] fingerprintBeforeTamper,String language) {
    this.deviceId = deviceId;
    this.deviceFingerprint = deviceFingerprint;
    this.userAgent = userAgent;
    this.language = language;
    this.isTampered = isTampered;
    this.fingerprintBeforeTamper = fingerprintBeforeTamper;
    submit();
  }
}
