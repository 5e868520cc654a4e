package com.dalveren.app.ui.product.location;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.NetworkEventBus;

/**
 * The location screen's presenter: while the screen is shown, its done action
 * ("LOCATION_NOTICE_SUBMIT_LOCATION" on the UI bus) submits the view's chosen place.
 */
public class LocationPresenter extends BasePresenter2<LocationView> {

    static final String SUBMIT_LOCATION = "LOCATION_NOTICE_SUBMIT_LOCATION";

    private final NetworkEventBus networkEventBus;
    private final EventBusHelper uiEventBus;
    private boolean subscribed;

    private final EventBusListener submitListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            if (view != null) {
                view.submit();
            }
        }
    };

    public LocationPresenter(NetworkEventBus networkEventBus, EventBusHelper uiEventBus) {
        this.networkEventBus = networkEventBus;
        this.uiEventBus = uiEventBus;
    }

    @Override
    public void onInit() {
        subscribe();
    }

    /** The screen is shown (the base screen's name for it, see BaseActivity3.onResume). */
    @Override
    public void onStop() {
        subscribe();
    }

    /** The screen is hidden. */
    @Override
    public void onStart() {
        unsubscribe();
    }

    @Override
    public void onDestroy() {
        unsubscribe();
        view = null;
    }

    private void subscribe() {
        if (!subscribed) {
            uiEventBus.subscribeUi(SUBMIT_LOCATION, submitListener);
            subscribed = true;
        }
    }

    private void unsubscribe() {
        if (subscribed) {
            uiEventBus.postToUi(SUBMIT_LOCATION, submitListener);
            subscribed = false;
        }
    }
}
