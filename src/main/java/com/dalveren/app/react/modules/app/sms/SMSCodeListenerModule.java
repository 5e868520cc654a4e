package com.dalveren.app.react.modules.app.sms;

import com.dalveren.app.ui.auth.phone.SmsOtpReceiver;
import com.dalveren.app.util.NetworkEventBus;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

/**
 * Reads the OTP text message for a React page ("GASMSCodeListener"): listenForSMSCode starts the
 * SMS retrieval and resolves with the message text once it arrives. A new call replaces the
 * waiting one; stopListening gives up (the waiting promise is rejected).
 */
@ReactModule(name = SMSCodeListenerModule.NAME)
public class SMSCodeListenerModule extends ReactContextBaseJavaModule implements OtpHandler {
    protected static final String NAME = "GASMSCodeListener";

    private final OtpEventRegistrar registrar = new OtpEventRegistrar(this);
    private Promise pending;

    /** The message arrives on the app's network bus (eventBus), where the registrar listens. */
    public SMSCodeListenerModule(ReactApplicationContext context, NetworkEventBus eventBus) {
        super(context);
    }

    @ReactMethod
    public synchronized void listenForSMSCode(Promise promise) {
        if (pending != null) {
            pending.reject("replaced", "A newer listenForSMSCode call replaced this one");
        } else {
            registrar.register();
        }
        pending = promise;
        SmsOtpReceiver.startListening(getReactApplicationContext());
    }

    @ReactMethod
    public synchronized void stopListening() {
        if (pending != null) {
            pending.reject("stopped", "Listening was stopped");
            finish();
        }
    }

    @Override
    public synchronized void handleOtp(String otp) {
        if (pending != null) {
            pending.resolve(otp);
            finish();
        }
    }

    private void finish() {
        pending = null;
        registrar.unregister();
        SmsOtpReceiver.stopListening(getReactApplicationContext());
    }

    @Override
    public void invalidate() {
        stopListening();
        super.invalidate();
    }

    @Override
    public String getName() {
        return NAME;
    }
}
