/*
 * Sends a SendVmail request for an email address as command 79, with country "CO" and type 1.
 * setEmail sends without a captcha token, and setEmailCaptcha adds one. Both submit.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.protocol.action.SendVmail;

public class SendVmailRequest extends NetworkRequest {
    private String email;
    private String captchaToken;
    /**
     * Starts at 1 and no setter changes it.
     */
    private int type = 1;

    @Override
    protected Packet buildPacket() {
        SendVmail.Builder builder = new SendVmail.Builder();
        builder.requestid(getRequestInfo().getId()).email(email).country("CO").captcha_token(captchaToken).type(type);

        return new Packet(79, builder.build().toByteArray());
    }

    public void setEmail(String email) {
        this.email = email;
        submit();
    }

    public void setEmailCaptcha(String email, String captchaToken) {
        this.email = email;
        this.captchaToken = captchaToken;
        submit();
    }
}
