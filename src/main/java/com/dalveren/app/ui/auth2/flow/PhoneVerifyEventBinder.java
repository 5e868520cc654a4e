/*
 * Connects the three network-bus events of OTP code delivery and phone verification to an
 * OtpSharedServiceFlow: the sent-code response, the verified phone parameters, and whether the
 * phone is already bound. Each listener casts its payload and calls one flow method, and
 * register() and unregister() handle the same three listener instances.
 */
package com.dalveren.app.ui.auth2.flow;

import static com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.network.processors.login.VCodeResponseData;
import com.dalveren.app.ui.auth.signup.phone.PhoneSignUpParams;

public final class PhoneVerifyEventBinder implements EventBusRegistration {

    private final OtpSharedServiceFlow callback;
    /**
     * The send-code response is handed to setSeed as a VCodeResponseData.
     */
    private final EventBusListener sendVCodeListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            VCodeResponseData response = (VCodeResponseData) event.data;
            callback.setSeed(response);
        }
    };
    private final EventBusListener phoneVerifyListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            PhoneSignUpParams response = (PhoneSignUpParams) event.data;
            callback.onVcodeTokenReceived(response);
        }
    };
    /**
     * The payload is cast to Boolean and then unboxed into a boolean, so a null payload throws
     * NullPointerException before setHidePhone runs.
     */
    private final EventBusListener phoneBoundListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            boolean phoneBound = (Boolean) event.data;
            callback.setHidePhone(phoneBound);
        }
    };

    public PhoneVerifyEventBinder(OtpSharedServiceFlow callback) {
        this.callback = callback;
    }

    @Override
    public void register() {
        EventBus.register("SEND_V_CODE_SUCCESS", sendVCodeListener, NETWORK_BUS);
        EventBus.register("PHONE_VERIFY_SUCCESS", phoneVerifyListener, NETWORK_BUS);
        EventBus.register("CHECK_PHONE_BOUND", phoneBoundListener, NETWORK_BUS);
    }

    /**
     * Mirrors register() name for name.
     */
    @Override
    public void unregister() {
        EventBus.unregister("SEND_V_CODE_SUCCESS", sendVCodeListener, NETWORK_BUS);
        EventBus.unregister("PHONE_VERIFY_SUCCESS", phoneVerifyListener, NETWORK_BUS);
        EventBus.unregister("CHECK_PHONE_BOUND", phoneBoundListener, NETWORK_BUS);
    }

    /**
     * Empty because no listener here uses the UI bus.
     */
    @Override
    public void registerUI() {
    }

    @Override
    public void unregisterUI() {
    }
}
