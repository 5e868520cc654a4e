package com.dalveren.app.ui.chat2;

import com.dalveren.app.data.viewmodel.UserData;
import com.dalveren.app.domain.interactor.chat.ChatQueryInteractor;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;

import java.util.List;

/**
 * The main chat room's bus names: on the data bus the loaded messages ({@code CHAT_LOAD_RESULT_EVENT})
 * and a message stored by a send, changed by the send job or received ({@code CHAT_MESSAGE_SENT},
 * {@code CHAT_MESSAGE_UPDATED}, {@code CHAT_MESSAGE_ARRIVED_DATA}); on the UI bus the send bar's text ({@code ON_SEND}). Each register
 * has its unregister with the same name, listener and bus. The send bar's more button
 * ({@code MORE_BTN}) opens the send options, whose photo, camera, product and order options
 * ({@code SEND_OPTION_*}, posted by the options panel) start the pickers.
 */
public final class ChatPresenterEventHandler implements EventBusRegistration {

    private final ChatPresenter presenter;

    public ChatPresenterEventHandler(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    private final EventBusListener messagesLoadedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onMessagesLoaded((ChatQueryInteractor.Result) event.data);
        }
    };

    private final EventBusListener messageChangedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onMessageChanged(event.data);
        }
    };

    private final EventBusListener usersListener = new EventBusListener() {
        @Override
        @SuppressWarnings("unchecked")
        public void onEvent(EventBusEvent event) {
            presenter.onUsersLoaded((List<UserData>) event.data);
        }
    };

    private final EventBusListener sendListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.sendText((String) event.data);
        }
    };

    private final EventBusListener moreListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.toggleSendOptions();
        }
    };

    private final EventBusListener galleryListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.pickPhotos(false);
        }
    };

    private final EventBusListener cameraListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.pickPhotos(true);
        }
    };

    private final EventBusListener productsListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.pickProducts();
        }
    };

    private final EventBusListener ordersListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.pickOrder();
        }
    };

    @Override
    public void register() {
        EventBus.register("CHAT_LOAD_RESULT_EVENT", messagesLoadedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHAT_MESSAGE_SENT", messageChangedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHAT_MESSAGE_UPDATED", messageChangedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHAT_MESSAGE_ARRIVED_DATA", messageChangedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("GET_USER_INFO_LOCAL_LOAD", usersListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("GET_USER_INFO_LOAD", usersListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("CHAT_LOAD_RESULT_EVENT", messagesLoadedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHAT_MESSAGE_SENT", messageChangedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHAT_MESSAGE_UPDATED", messageChangedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHAT_MESSAGE_ARRIVED_DATA", messageChangedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("GET_USER_INFO_LOCAL_LOAD", usersListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("GET_USER_INFO_LOAD", usersListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
        EventBus.register("ON_SEND", sendListener, EventBus.BusType.UI_BUS);
        EventBus.register("MORE_BTN", moreListener, EventBus.BusType.UI_BUS);
        EventBus.register("SEND_OPTION_PHOTO", galleryListener, EventBus.BusType.UI_BUS);
        EventBus.register("SEND_OPTION_CAMERA", cameraListener, EventBus.BusType.UI_BUS);
        EventBus.register("SEND_OPTION_PRODUCTS", productsListener, EventBus.BusType.UI_BUS);
        EventBus.register("SEND_OPTION_ORDERS", ordersListener, EventBus.BusType.UI_BUS);
    }

    @Override
    public void unregisterUI() {
        EventBus.unregister("ON_SEND", sendListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("MORE_BTN", moreListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("SEND_OPTION_PHOTO", galleryListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("SEND_OPTION_CAMERA", cameraListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("SEND_OPTION_PRODUCTS", productsListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("SEND_OPTION_ORDERS", ordersListener, EventBus.BusType.UI_BUS);
    }
}
