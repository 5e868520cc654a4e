package com.dalveren.app.ui.auth.phone;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.processors.login.VCodeResponseData;
import com.dalveren.app.ui.auth.signup.phone.PhoneSignUpParams;

/**
 * Hands the network answers of the phone code page to its presenter: the code sent or refused
 * (SEND_V_CODE_*), the code checked (PHONE_VERIFY_*) and the code read from the SMS (OTP_RECEIVED).
 */
public final class PhoneEventHandler implements EventBusRegistration {

    private final PhonePresenter presenter;

    private final EventBusListener codeSentListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onCodeSent((VCodeResponseData) event.data);
        }
    };
    private final EventBusListener codeFailedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onCodeFailed((ResponseCommonData) event.data);
        }
    };
    private final EventBusListener verifiedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onCodeVerified((PhoneSignUpParams) event.data);
        }
    };
    private final EventBusListener verifyFailedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onVerifyFailed((ResponseCommonData) event.data);
        }
    };
    private final EventBusListener smsListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onSmsReceived((String) event.data);
        }
    };

    public PhoneEventHandler(PhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.subscribe("SEND_V_CODE_SUCCESS", codeSentListener, EventBus.BusType.NETWORK_BUS);
        EventBus.subscribe("SEND_V_CODE_FAIL", codeFailedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.subscribe("PHONE_VERIFY_SUCCESS", verifiedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.subscribe("PHONE_VERIFY_ERROR", verifyFailedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.subscribe(SmsOtpReceiver.EVENT_OTP_RECEIVED, smsListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unsubscribe("SEND_V_CODE_SUCCESS", codeSentListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unsubscribe("SEND_V_CODE_FAIL", codeFailedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unsubscribe("PHONE_VERIFY_SUCCESS", verifiedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unsubscribe("PHONE_VERIFY_ERROR", verifyFailedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unsubscribe(SmsOtpReceiver.EVENT_OTP_RECEIVED, smsListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregisterUI() {
    }
}
