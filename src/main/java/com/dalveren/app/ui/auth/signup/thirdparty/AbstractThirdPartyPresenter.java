/*
 * Base presenter for third-party sign-up screens that relays image-processing results to its
 * ThirdPartyAuthView. onInit subscribes a listener to the IMAGE_PROCESSED key on the network event
 * bus, and onDestroy unregisters that same listener. sendCoverId starts processing through the
 * interactor, and results arrive through the listener. Subclasses supply sign-up, sign-up click
 * and login click handling.
 */
package com.dalveren.app.ui.auth.signup.thirdparty;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.dalveren.app.domain.interactor.ProcessImageInteractor;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.app.util.NetworkEventBus;

import java.io.Serializable;

public abstract class AbstractThirdPartyPresenter
    extends BasePresenter2<ThirdPartyAuthView> {

    private final ProcessImageInteractor authInteractor;
    private final NetworkEventBus deviceStore;
    private EventBusListener imageProcessedListener;

    {
        imageProcessedListener = new EventBusListener() {

            @Override
            public void onEvent(EventBusEvent event) {
                view.onImageProcessed((String) event.data);
            }
        };
    }

    public AbstractThirdPartyPresenter(NetworkEventBus deviceStore,
                                       ProcessImageInteractor authInteractor) {
        this.authInteractor = authInteractor;
        this.deviceStore = deviceStore;
    }

    @Override
    public void onDestroy() {
        // Must use the same key and listener object as onInit, or the subscription stays
        // registered.
        this.deviceStore.unregisterNetworkCallback("IMAGE_PROCESSED", imageProcessedListener);
    }

    @Override
    public void onInit() {
        deviceStore.subscribeNetworkCallback("IMAGE_PROCESSED", imageProcessedListener);
    }

    /**
     * implement in sub classes
     */
    public abstract void signUp(String username,
                                String password,
                                String phone,
                                String code);

    public void sendCoverId(String path) {
        authInteractor.processImage(path);
    }

    public void onSerializableData(Serializable data) {
        //Do nothing
    }

    public abstract void onSignUpClick();
    public abstract void onLoginClick();
}
