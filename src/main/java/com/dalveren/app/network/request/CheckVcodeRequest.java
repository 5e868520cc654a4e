/*
 * Sends a CheckVcode message as packet type 16 holding a verification code, OTP seed, operation,
 * device id, and either a phone number or a token. Both constructors fill the final fields and
 * register the request in TransientCache at once. Sending is left to a later submit.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.PhoneValidator;
import com.dalveren.protocol.action.CheckVcode;

public class CheckVcodeRequest extends NetworkRequest {
    private final String vcode;
    private final String otpSeed;
    private final int operation;
    private String token;
    private String phone;

    @Override
    protected Packet buildPacket() {

        CheckVcode.Builder builder =
                new CheckVcode.Builder();
        builder.requestid(getRequestInfo().getId())
                .phone(PhoneValidator.normalizeNumber(this.phone))
                .otp_seed(this.otpSeed)
                .operation(this.operation)
                .vcode(this.vcode)
                .m_token(this.token)
                .clientid(ShopeeApplication.getComponentHolder().getAppComponent().deviceStore().getDeviceId());

        return new Packet(16, builder.build().toByteArray());
    }

    /**
     * Phone variant: token stays null, and the phone is normalized only when the packet is built.
     */
    public CheckVcodeRequest(String phone, String vcode, String otpSeed, int operation) {
        this.phone = phone;
        this.vcode = vcode;
        this.otpSeed = otpSeed;
        this.operation = operation;
        register();
    }

    /**
     * Token variant: phone stays null, and getPhone then returns null.
     */
    public CheckVcodeRequest(String vcode, String otpSeed, int operation, String token) {
        this.token = token;
        this.vcode = vcode;
        this.otpSeed = otpSeed;
        this.operation = operation;
        register();
    }

    public String getPhone() {
        return phone;
    }
}
