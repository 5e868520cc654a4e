package com.dalveren.app.ui.auth.signup.phone;

import android.text.TextUtils;

import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.domain.interactor.JobInteractor;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.request.login.RegisterRequest;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.co.R;

/**
 * Presenter of the phone sign-up form: registers the account (the login that follows a
 * successful registration is started by the register processor) and shows the server's refusal,
 * which {@link RegisterErrorBusModule} hands over from the network bus.
 */
public class RegisterErrorCallback extends BasePresenter2<SignUpFormState> {

    private final NetworkEventBus eventBus;
    private final JobInteractor jobInteractor;
    private final EventBusRegistration busRegistration;

    public RegisterErrorCallback(NetworkEventBus eventBus, JobInteractor jobInteractor) {
        this.eventBus = eventBus;
        this.jobInteractor = jobInteractor;
        this.busRegistration = EventHandlerFactory.forRegisterErrorCallback(this);
    }

    @Override
    public void onInit() {
        busRegistration.register();
    }

    @Override
    public void onDestroy() {
        busRegistration.unregister();
    }

    /** The user name is also the nickname; no picture goes with the request. */
    void signUp(String phone, String password, String vcodeToken, String username) {
        new RegisterRequest(phone, password, vcodeToken, username, "", username).submit();
    }

    void handleRegisterError(ResponseCommonData data) {
        String message = !TextUtils.isEmpty(data.message) ? data.message
                : ResourceHelper.getString(data.code == -100 ? R.string.sp_network_error : R.string.sp_unknown_error);
        view.showRegisterError(message);
    }
}
