/*
 * Connects a ChatMediaBrowserPresenter to two separate sets of bus events. registerUI and
 * unregisterUI handle three UI-bus events for retry, top-bar visibility and the context menu.
 * register and unregister handle four network-bus events for local and remote media loads,
 * arriving messages and login success. Each pair covers only its own bus, so full wiring needs
 * both register calls. Every listener except the login one casts the event payload to a fixed type
 * and passes it to one presenter method.
 */
package com.dalveren.app.ui.chat2.mediabrowser;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.domain.interactor.chat.GetMediaMessageInteractor;
import com.dalveren.app.domain.interactor.chat.GetMediaMessageLocalInteractor;
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaData;

public final class ChatMediaBrowserBusSubscriber implements EventBusRegistration {
    /**
     * Each listener is a single final instance, so the unregister methods remove exactly the
     * objects the register methods added.
     */
    private final EventBusListener onArrivedMessage = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent eventBusEvent) {
            // A payload that is not a ChatMessage throws ClassCastException on delivery; each
            // typed listener below fails the same way for its own type.
            ChatMediaBrowserBusSubscriber.this.presenter.onMessageArrived((ChatMessage) eventBusEvent.data);
        }
    };
    private final EventBusListener onContextMenu = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent eventBusEvent) {
            ChatMediaBrowserBusSubscriber.this.presenter.onShowContextMenu((ChatMediaData) eventBusEvent.data);
        }
    };
    private final EventBusListener onLocalLoad = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent eventBusEvent) {
            // Local and remote loads arrive on separate events with separate result types, so each
            // reaches its own presenter method.
            ChatMediaBrowserBusSubscriber.this.presenter.onLocalMediaLoaded((GetMediaMessageLocalInteractor.LocalMediaMessageResult) eventBusEvent.data);
        }
    };
    private final EventBusListener onLoginSuccess = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent eventBusEvent) {
            // The payload is ignored; the event only signals that login finished.
            ChatMediaBrowserBusSubscriber.this.presenter.onLoginSuccess();
        }
    };
    private final EventBusListener onMediaLoad = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent eventBusEvent) {
            ChatMediaBrowserBusSubscriber.this.presenter.onMediaLoaded((GetMediaMessageInteractor.GetMediaMessageResult) eventBusEvent.data);
        }
    };
    private final EventBusListener onRetryMoreClicked = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent eventBusEvent) {
            // The payload must be a non-null Boolean, because booleanValue on a null payload
            // throws NullPointerException.
            ChatMediaBrowserBusSubscriber.this.presenter.onRetryMorePageClicked(((Boolean) eventBusEvent.data).booleanValue());
        }
    };
    private final EventBusListener onTopBarVisibilityChanged = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent eventBusEvent) {
            ChatMediaBrowserBusSubscriber.this.presenter.onTopBarVisibilityChanged((Boolean) eventBusEvent.data);
        }
    };
    /**
     * Every listener forwards to this presenter, so it receives calls for as long as either set of
     * events stays registered.
     */
    private final ChatMediaBrowserPresenter presenter;

    public ChatMediaBrowserBusSubscriber(ChatMediaBrowserPresenter chatMediaBrowserPresenter) {
        this.presenter = chatMediaBrowserPresenter;
    }

    @Override
    public void registerUI() {
        // These three subscriptions use UI_BUS and are added only here; register does not include
        // them.
        EventBus.register("CHAT_MEDIA_BROWSER_RETRY_MORE_PAGE_CLICKED", this.onRetryMoreClicked, EventBus.BusType.UI_BUS);
        EventBus.register("CHAT_MEDIA_BROWSER_TOP_BAR_VISIBILITY_CHANGED", this.onTopBarVisibilityChanged, EventBus.BusType.UI_BUS);
        EventBus.register("CHAT_MEDIA_BROWSER_SHOW_CONTEXT_MENU", this.onContextMenu, EventBus.BusType.UI_BUS);
    }

    @Override
    public void register() {
        // These four use NETWORK_BUS and are independent of the UI subscriptions, so they can be
        // registered or removed without touching those.
        EventBus.register("CHAT_MEDIA_BROWSER_MEDIA_LOCAL_LOAD", this.onLocalLoad, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHAT_MEDIA_BROWSER_MEDIA_LOAD", this.onMediaLoad, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHAT_MESSAGE_ARRIVED_DATA", this.onArrivedMessage, EventBus.BusType.NETWORK_BUS);
        EventBus.register("LOGIN_SUCCESS", this.onLoginSuccess, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregisterUI() {
        EventBus.unregister("CHAT_MEDIA_BROWSER_RETRY_MORE_PAGE_CLICKED", this.onRetryMoreClicked, EventBus.BusType.UI_BUS);
        EventBus.unregister("CHAT_MEDIA_BROWSER_TOP_BAR_VISIBILITY_CHANGED", this.onTopBarVisibilityChanged, EventBus.BusType.UI_BUS);
        EventBus.unregister("CHAT_MEDIA_BROWSER_SHOW_CONTEXT_MENU", this.onContextMenu, EventBus.BusType.UI_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("CHAT_MEDIA_BROWSER_MEDIA_LOCAL_LOAD", this.onLocalLoad, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHAT_MEDIA_BROWSER_MEDIA_LOAD", this.onMediaLoad, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHAT_MESSAGE_ARRIVED_DATA", this.onArrivedMessage, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("LOGIN_SUCCESS", this.onLoginSuccess, EventBus.BusType.NETWORK_BUS);
    }
}
