/*
 * Connects a CaptchaPresenter to three named events on the network bus. register() adds one
 * listener per event name and unregister() removes those same listener objects, so the two calls
 * should be paired over the presenter's lifetime. Each listener casts the event payload and passes
 * it to one presenter method. "CHECK_CAPTCHA_FAILED" carries a BaseResponse for handleCheckResult,
 * "GET_CAPTCHA_DONE" a GetCaptchaResponse for showCaptchaImage, and "CHECK_CAPTCHA_SUCCEEDED" a
 * String for showErrorMessage. registerUI and unregisterUI do nothing.
 */
package com.dalveren.app.ui.auth2.captcha;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.network.http.data.BaseResponse;
import com.dalveren.app.network.http.data.captcha.GetCaptchaResponse;

public final class CaptchaBusRegistrar implements EventBusRegistration {
    private final CaptchaPresenter presenter;
    /**
     * The listeners are final fields so that unregister() hands the bus the very instances that
     * register() added. A payload of any other type makes the cast in the listener throw
     * ClassCastException.
     */
    private final EventBusListener checkCaptchaFailedListener = new EventBusListener() {
        @Override // com.ixtefen.android.appkit.eventbus.EventBusListener
        public void onEvent(EventBusEvent event) {
            presenter.handleCheckResult((BaseResponse) event.data);
        }
    };
    private final EventBusListener getCaptchaDoneListener = new EventBusListener() {
        @Override // com.ixtefen.android.appkit.eventbus.EventBusListener
        public void onEvent(EventBusEvent event) {
            presenter.showCaptchaImage((GetCaptchaResponse) event.data);
        }
    };
    private final EventBusListener checkCaptchaSucceededListener = new EventBusListener() {
        @Override // com.ixtefen.android.appkit.eventbus.EventBusListener
        public void onEvent(EventBusEvent event) {
            presenter.showErrorMessage((String) event.data);
        }
    };

    /**
     * Empty on purpose, because every subscription is made in register().
     */
    @Override
    public void registerUI() {
    }

    public CaptchaBusRegistrar(CaptchaPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void unregisterUI() {
    }

    @Override
    public void register() {
        EventBus.addListener("CHECK_CAPTCHA_FAILED", this.checkCaptchaFailedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.addListener("CHECK_CAPTCHA_SUCCEEDED", this.checkCaptchaSucceededListener, EventBus.BusType.NETWORK_BUS);
        EventBus.addListener("GET_CAPTCHA_DONE", this.getCaptchaDoneListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override // com.ixtefen.android.appkit.eventbus.EventBusRegistration
    public void unregister() {
        EventBus.removeListener("CHECK_CAPTCHA_FAILED", this.checkCaptchaFailedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.removeListener("CHECK_CAPTCHA_SUCCEEDED", this.checkCaptchaSucceededListener, EventBus.BusType.NETWORK_BUS);
        EventBus.removeListener("GET_CAPTCHA_DONE", this.getCaptchaDoneListener, EventBus.BusType.NETWORK_BUS);
    }
}
