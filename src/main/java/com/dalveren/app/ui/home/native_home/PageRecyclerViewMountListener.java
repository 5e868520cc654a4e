/*
 * Connects an event bus message to NativeHomeView. register subscribes mountEventSubscriber to
 * "REACT_HOME_PAGE_RV_DID_MOUNT" on the network bus, and each event's data is passed to
 * onPageRecyclerViewDidMount. unregister removes that same listener instance, which is why it is
 * held in a final field. The UI hooks do nothing.
 */
package com.dalveren.app.ui.home.native_home;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.dalveren.app.web.protocol.notification.PageRecyclerViewDidMountMessage;

public final class PageRecyclerViewMountListener implements com.ixtefen.android.appkit.eventbus.EventBusRegistration {
    private final com.ixtefen.android.appkit.eventbus.EventBusListener mountEventSubscriber = new com.ixtefen.android.appkit.eventbus.EventBusListener() {
        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            // The data is cast to PageRecyclerViewDidMountMessage, so data of any other type
            // throws ClassCastException, while null is passed on as null.
            Object data = event.data;
            PageRecyclerViewMountListener.this.nativeHomeView.onPageRecyclerViewDidMount(((PageRecyclerViewDidMountMessage)data));
        }
    };
    private final NativeHomeView nativeHomeView;

    public PageRecyclerViewMountListener(NativeHomeView nativeHomeView) {
        super();
        this.nativeHomeView = nativeHomeView;
    }

    @Override
    public void register() {
        EventBus.register("REACT_HOME_PAGE_RV_DID_MOUNT", this.mountEventSubscriber, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregister() {
        EventBus.unregister("REACT_HOME_PAGE_RV_DID_MOUNT", this.mountEventSubscriber, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregisterUI() {
    }
}
