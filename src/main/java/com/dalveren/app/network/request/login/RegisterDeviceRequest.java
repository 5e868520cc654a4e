/*
 * Builds a device-registration packet from values that submit(String, ByteString, String) stores
 * just before calling the inherited submit(). buildPacket reads those fields, so they must be set
 * before the packet is built.
 */
package com.dalveren.app.network.request.login;

import android.util.Base64;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.protocol.action.RegisterDevice;
import com.dalveren.protocol.shop.Device;

import okio.ByteString;

public class RegisterDeviceRequest extends NetworkRequest {

    private String deviceId;
    private ByteString pnToken;
    private String machineCode;

    @Override
    protected Packet buildPacket() {
        // The stored id is Base64-decoded here, so a malformed string throws
        // IllegalArgumentException while the packet is built; the app version and country are
        // fixed constants.
        Device.Builder device = new Device.Builder().deviceid(ByteString.of(Base64.decode(deviceId, Base64.DEFAULT)))
                .pn_token(pnToken)
                .appversion(573)
                .country("CO")
                .machine_code(machineCode);
        RegisterDevice.Builder registerDevice = new RegisterDevice.Builder().requestid(getRequestInfo().getId())
                .device(device.build());
        return new Packet(158, registerDevice.build().toByteArray());
    }

    /**
     * All three fields are assigned before submit() because buildPacket reads them and has no
     * other source for them.
     */
    public void submit(String deviceId, ByteString pnToken, String machineCode) {
        this.deviceId = deviceId;
        this.pnToken = pnToken;
        this.machineCode = machineCode;
        submit();
    }
}
