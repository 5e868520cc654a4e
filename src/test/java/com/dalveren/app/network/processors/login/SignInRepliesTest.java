package com.dalveren.app.network.processors.login;

import static org.junit.Assert.assertEquals;

import com.beetalklib.network.app.support.PacketDispatcher;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.protocol.action.ResponseCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignInRepliesTest {

    private final List<String> posted = new ArrayList<>();

    private void listen(final String name) {
        EventBus.register(name, new EventBusListener() {
            @Override
            public void onEvent(EventBusEvent event) {
                Object data = event.data;
                posted.add(name + (data instanceof ResponseCommonData ? ":" + ((ResponseCommonData) data).errorCode
                        : data instanceof VCodeResponseData ? ":" + ((VCodeResponseData) data).getOtpDeliveryChannel()
                        : data instanceof String ? ":" + data : ""));
            }
        }, EventBus.BusType.NETWORK_BUS);
    }

    private static void answer(int command, ResponseCommon response) {
        byte[] body = response.toByteArray();
        PacketDispatcher.getInstance().dispatch(command, body, body.length);
    }

    /** Forgot password: the reset mail's answer opens the sent page, the new password's answer is told, refused or done. */
    @Test
    public void passwordResetAnswersReachTheFlow() {
        NetworkRegister.register(new SendVmailProcessor());
        NetworkRegister.register(new ResetPasswordProcessor());
        listen("SEND_V_MAIL_SUCCESS");
        listen("RESET_PASSWORD_SUCCESS");
        listen("RESET_PASSWORD_FAIL");

        answer(79, new ResponseCommon.Builder().requestid("mail").errcode(0).build());
        answer(14, new ResponseCommon.Builder().requestid("weak").errcode(3).build());
        answer(14, new ResponseCommon.Builder().requestid("reset").errcode(0).build());

        assertEquals(Arrays.asList("SEND_V_MAIL_SUCCESS:mail", "RESET_PASSWORD_FAIL:3", "RESET_PASSWORD_SUCCESS"), posted);
    }

    /** OTP sign-in: a sent code tells the code page its delivery channel; a refused send its code. */
    @Test
    public void otpSendAnswersReachTheCodePage() {
        NetworkRegister.register(new SendVcodeProcessor());
        listen("SEND_V_CODE_SUCCESS");
        listen("SEND_V_CODE_FAIL");

        answer(15, new ResponseCommon.Builder().requestid("sms").errcode(0).otp_delivery_channel(2)
                .otp_available_channels(Arrays.asList(1, 2)).build());
        answer(15, new ResponseCommon.Builder().requestid("limit").errcode(77).build());

        assertEquals(Arrays.asList("SEND_V_CODE_SUCCESS:2", "SEND_V_CODE_FAIL:77"), posted);
    }
}
