/*
 * Bridges event-bus traffic to a FeatureTogglePresenter: a network-bus completion event delivers
 * the loaded mapping, and UI-bus search events drive searching and resetting. Network and UI
 * subscriptions form separate pairs, register/unregister and registerUI/unregisterUI, so each side
 * can be attached and detached on its own. Each unregister passes the same listener instances that
 * its register call used.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBus.BusType;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.network.http.data.featuretoggle.FeatureToggleCompleteMappingResponse;

public final class FeatureToggleEventRegistrar implements EventBusRegistration {
    private final EventBusListener mappingDoneListener = new EventBusListener() {
        public void onEvent(EventBusEvent busEvent) {
            // The payload must be a FeatureToggleCompleteMappingResponse or the cast throws. A
            // null payload reaches onMappingLoaded as null.
            FeatureToggleCompleteMappingResponse response = (FeatureToggleCompleteMappingResponse) busEvent.data;
            // presenter is read when the event fires, not when this field is initialized, so
            // assigning it later in the constructor is early enough.
            FeatureToggleEventRegistrar.this.presenter.onMappingLoaded(response);
        }
    };
    private final FeatureTogglePresenter presenter;
    private final EventBusListener searchCancelListener = new EventBusListener() {
        public void onEvent(EventBusEvent busEvent) {
            FeatureToggleEventRegistrar.this.presenter.resetSearch();
        }
    };
    private final EventBusListener searchTextListener = new EventBusListener() {
        public void onEvent(EventBusEvent busEvent) {
            // This listener is shared by the changed and done events, so both a keystroke and a
            // submit rerun the search with the current text.
            String searchText = (String) busEvent.data;
            FeatureToggleEventRegistrar.this.presenter.search(searchText);
        }
    };

    public FeatureToggleEventRegistrar(FeatureTogglePresenter presenter) {
        this.presenter = presenter;
    }

    public void register() {
        EventBus.register("GET_FEATURE_TOGGLE_MAPPING_DONE", this.mappingDoneListener, BusType.NETWORK_BUS);
    }

    public void registerUI() {
        EventBus.register("SEARCH_TEXT_CHANGED", this.searchTextListener, BusType.UI_BUS);
        EventBus.register("SEARCH_TEXT_DONE", this.searchTextListener, BusType.UI_BUS);
        EventBus.register("SEARCH_TEXT_CANCELLED", this.searchCancelListener, BusType.UI_BUS);
    }

    public void unregister() {
        EventBus.unregister("GET_FEATURE_TOGGLE_MAPPING_DONE", this.mappingDoneListener, BusType.NETWORK_BUS);
    }

    public void unregisterUI() {
        EventBus.unregister("SEARCH_TEXT_CHANGED", this.searchTextListener, BusType.UI_BUS);
        EventBus.unregister("SEARCH_TEXT_DONE", this.searchTextListener, BusType.UI_BUS);
        EventBus.unregister("SEARCH_TEXT_CANCELLED", this.searchCancelListener, BusType.UI_BUS);
    }
}
