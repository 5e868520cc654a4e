/*
 * Delivers background image-save results from the network bus to an ImageManagerHelper. A single
 * listener is registered for "WEB_IMAGE_SAVE" and removed again using that same instance. Each
 * event's data is read as a pair of cancel and success flags and handed to the helper's
 * onImageSaveResult. The UI pause and resume hooks do nothing, so delivery continues between
 * register and unregister even while paused.
 */
package com.dalveren.app.react.modules.unused.imagemanager;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;

public final class ImageManagerEventRegistrar implements EventBusRegistration {

    /**
     * Kept in a final field so that unregister passes the exact object that register added,
     * letting the bus match and remove it.
     */
    private final EventBusListener listener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            // The event payload is cast unchecked to a Pair whose first value is the cancel flag
            // and second the success flag, as onImageSaveResult reads them.
            Pair<Boolean, Boolean> result = (Pair<Boolean, Boolean>)event.data;
            helper.onImageSaveResult(result);
        }
    };

    private final ImageManagerHelper helper;

    public ImageManagerEventRegistrar(ImageManagerHelper helper) {
        this.helper = helper;
    }

    /**
     * Called in the onInit lifecycle event.
     */
    @Override
    public void register() {
        EventBus.register("WEB_IMAGE_SAVE", listener, EventBus.BusType.NETWORK_BUS);
    }

    /**
     * Called in the onDestroy lifecycle event.
     */
    @Override
    public void unregister() {
        EventBus.unregister("WEB_IMAGE_SAVE", listener, EventBus.BusType.NETWORK_BUS);
    }

    /**
     * Called in the onPause lifecycle event.
     */
    @Override
    public void unregisterUI() { }

    /**
     * Called in the onResume lifecycle event.
     */
    @Override
    public void registerUI() { }
}
