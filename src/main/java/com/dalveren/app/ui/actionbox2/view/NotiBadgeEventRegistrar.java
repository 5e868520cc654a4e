/*
 * Connects a NotificationTab to three badge topics on the network event bus. register() subscribes
 * one listener per topic and unregister() removes the same three listener instances, so both calls
 * should go to the same registrar. Each listener casts the event data to NotiBadgeInfo and passes
 * it to its own tab callback: onBadgeInfoSynced, onBadgeInfoUpdated or onBadgeInfoChanged.
 * registerUI and unregisterUI have empty bodies.
 */
package com.dalveren.app.ui.actionbox2.view;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.data.viewmodel.noti.NotiBadgeInfo;

public final class NotiBadgeEventRegistrar implements EventBusRegistration {
    /**
     * Receives every badge callback; fixed when the registrar is built.
     */
    private final NotificationTab tab;

    public NotiBadgeEventRegistrar(NotificationTab notificationTab) {
        this.tab = notificationTab;
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregisterUI() {
    }

    /**
     * Handles GET_NOTI_UNREAD_COUNT. Data of any type other than NotiBadgeInfo throws
     * ClassCastException at the cast, while null data is passed on as null.
     */
    private final EventBusListener unreadCountListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent eventBusEvent) {
            NotiBadgeInfo notiBadgeInfo = (NotiBadgeInfo) eventBusEvent.data;
            NotiBadgeEventRegistrar.this.tab.onBadgeInfoSynced(notiBadgeInfo);
        }
    };

    @Override
    public void register() {
        // All three listener fields are set while the object is constructed, so none is null by
        // the time register can be called.
        EventBus.register("GET_NOTI_UNREAD_COUNT", this.unreadCountListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("ACTIVITY_BADGE_UPDATE", this.activityBadgeListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("ACTION_REQUIRED_BADGE_UPDATE", this.actionRequiredBadgeListener, EventBus.BusType.NETWORK_BUS);
    }

    /**
     * Handles ACTIVITY_BADGE_UPDATE.
     */
    private final EventBusListener activityBadgeListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent eventBusEvent) {
            NotiBadgeInfo notiBadgeInfo = (NotiBadgeInfo) eventBusEvent.data;
            NotiBadgeEventRegistrar.this.tab.onBadgeInfoUpdated(notiBadgeInfo);
        }
    };
    /**
     * Handles ACTION_REQUIRED_BADGE_UPDATE.
     */
    private final EventBusListener actionRequiredBadgeListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent eventBusEvent) {
            NotiBadgeInfo notiBadgeInfo = (NotiBadgeInfo) eventBusEvent.data;
            NotiBadgeEventRegistrar.this.tab.onBadgeInfoChanged(notiBadgeInfo);
        }
    };

    @Override
    public void unregister() {
        // Topic, listener instance and bus type match the register call one for one.
        EventBus.unregister("GET_NOTI_UNREAD_COUNT", this.unreadCountListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("ACTIVITY_BADGE_UPDATE", this.activityBadgeListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("ACTION_REQUIRED_BADGE_UPDATE", this.actionRequiredBadgeListener, EventBus.BusType.NETWORK_BUS);
    }
}
