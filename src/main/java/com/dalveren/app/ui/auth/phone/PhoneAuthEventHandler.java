package com.dalveren.app.ui.auth.phone;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.data.viewmodel.UserData;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.processors.login.VCodeResponseData;
import com.dalveren.phonenumber.CheckNumberValidData;
import com.dalveren.protocol.action.ResponseCommon;

import java.util.List;

/**
 * Hands the network answers of the phone-entry page to its presenter: the code request
 * (SEND_V_CODE_*), the account check (ACCOUNT_FOUND_*), the user lookup (GET_USER_INFO_*) and the
 * number check (CHECK_NUMBER_VALID). Nothing listens on the UI bus.
 */
public final class PhoneAuthEventHandler implements EventBusRegistration {

    private final PhoneAuthPresenter presenter;

    private final EventBusListener codeSentListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.handleOtpResult((VCodeResponseData) event.data);
        }
    };
    private final EventBusListener codeFailedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.handleOtpResponseError((ResponseCommonData) event.data);
        }
    };
    private final EventBusListener accountFoundListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.handleLoginSuccess((ResponseCommon) event.data);
        }
    };
    private final EventBusListener accountFailedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.handleVerifyError((ResponseCommonData) event.data);
        }
    };
    private final EventBusListener userInfoListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.handleUserBanStatus((List<UserData>) event.data);
        }
    };
    private final EventBusListener userInfoErrorListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.showRequestError((Integer) event.data);
        }
    };
    private final EventBusListener numberCheckedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.handleNumberValidation((CheckNumberValidData) event.data);
        }
    };

    public PhoneAuthEventHandler(PhoneAuthPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.subscribe("SEND_V_CODE_SUCCESS", codeSentListener, EventBus.BusType.NETWORK_BUS);
        EventBus.subscribe("SEND_V_CODE_FAIL", codeFailedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.subscribe("ACCOUNT_FOUND_SUCCESS", accountFoundListener, EventBus.BusType.NETWORK_BUS);
        EventBus.subscribe("ACCOUNT_FOUND_FAIL", accountFailedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.subscribe("GET_USER_INFO_LOAD", userInfoListener, EventBus.BusType.NETWORK_BUS);
        EventBus.subscribe("GET_USER_INFO_ERROR", userInfoErrorListener, EventBus.BusType.NETWORK_BUS);
        EventBus.subscribe("CHECK_NUMBER_VALID", numberCheckedListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unsubscribe("SEND_V_CODE_SUCCESS", codeSentListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unsubscribe("SEND_V_CODE_FAIL", codeFailedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unsubscribe("ACCOUNT_FOUND_SUCCESS", accountFoundListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unsubscribe("ACCOUNT_FOUND_FAIL", accountFailedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unsubscribe("GET_USER_INFO_LOAD", userInfoListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unsubscribe("GET_USER_INFO_ERROR", userInfoErrorListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unsubscribe("CHECK_NUMBER_VALID", numberCheckedListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregisterUI() {
    }
}
