/*
 * Forwards one event-bus message to the page host. After register(), each "REACT_PAGE_DID_MOUNT"
 * event on the network bus has its data read as an Integer view tag and passed to
 * onReactPageDidMount. unregister() removes the same listener, and the UI hooks do nothing.
 */
package com.dalveren.app.react;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;

public final class ReactPageDidMountRegistration implements EventBusRegistration {
    private final ReactPageHost reactPageHost;
    /**
     * Held in a single field so that unregister() passes the exact listener object that register()
     * added.
     */
    private final EventBusListener listener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            // Unboxing throws NullPointerException if the data is null, and the cast throws
            // ClassCastException if it is not an Integer.
            final int viewTag = (Integer) event.data;
            reactPageHost.onReactPageDidMount(viewTag);
        }
    };

    public ReactPageDidMountRegistration(ReactPageHost reactPageHost) {
        this.reactPageHost = reactPageHost;
    }

    @Override
    public void register() {
        EventBus.register("REACT_PAGE_DID_MOUNT", listener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("REACT_PAGE_DID_MOUNT", listener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {

    }

    @Override
    public void unregisterUI() {

    }
}
