/*
 * Routes event-bus events for this chat room into a SAToAgentChatPresenter. Each listener is a
 * final field created once with the registrar; it casts the event payload where it needs one and
 * calls a single presenter method. register and unregister attach and detach twelve listeners on
 * the network bus, and registerUI and unregisterUI do the same for eleven on the UI bus. Each
 * unregister method passes the same event names and listener objects as its register method, so
 * the pairs must be edited together when an event is added or renamed. The two buses are handled
 * separately, so a caller may attach one without the other.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.toagent;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusHandler;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.ui.subaccount.SAChatArriveWithDataResult;
import com.dalveren.app.ui.subaccount.SAChatMessageContentChangedData;
import com.dalveren.app.ui.subaccount.SAChatMessageIdListResponseData;
import com.dalveren.app.ui.subaccount.ChatLoadResult;
import com.dalveren.app.ui.subaccount.domain.chatroom.SASearchInSpecificChatInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.toagent.SAToAgentGetChatRoomInfoInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.toagent.SAToAgentGetRenderingInfoInteractor;

public final class SAToAgentEventRegistrar implements EventBusRegistration {

    /**
     * This is the only state. Every listener calls through it, so each event routed here reaches
     * this one presenter.
     */
    private final SAToAgentChatPresenter presenter;

    // region listeners
    private final EventBusListener renderingInfoListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            // The cast assumes the payload is this Result type. Any other payload throws
            // ClassCastException here, before the presenter is reached.
            SAToAgentGetRenderingInfoInteractor.Result data = (SAToAgentGetRenderingInfoInteractor.Result)event.data;
            presenter.onRenderingInfoResult(data);
        }
    };

    private final EventBusListener chatRoomInfoListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            // Same cast rule as the rendering-info listener, but for the chat-room Result type.
            SAToAgentGetChatRoomInfoInteractor.Result data = (SAToAgentGetChatRoomInfoInteractor.Result)event.data;
            presenter.onChatRoomInfoResult(data);
        }
    };

    /**
     * Any LOGIN_SUCCESS event reloads the initial data, whatever its payload.
     */
    private final EventBusListener loginSuccessListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.loadInitialData();
        }
    };

    /**
     * Bound to CHAT_SEND_CLICK on the UI bus, the click itself only calls hideMessageList. The
     * text is sent from onSendListener when ON_SEND arrives.
     */
    private final EventBusListener sendClickListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.hideMessageList();
        }
    };

    /**
     * ON_HIDE_CHAT_PANEL hides the loading view, and the payload is unused.
     */
    private final EventBusListener hidePanelListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.hideLoadingView();
        }
    };

    private final EventBusListener panelCloseListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onCloseButtonClicked();
        }
    };

    /**
     * SHOW_KEYBOARD maps to onEmptyState, and the payload is unused.
     */
    private final EventBusListener showKeyboardListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onEmptyState();
        }
    };

    private final EventBusListener moreBtnListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onPlusButtonClicked();
        }
    };

    private final EventBusListener maxCharactersListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.showMaxCharactersReached();
        }
    };

    /**
     * The payload must be a SAChatArriveWithDataResult. The SA_CHAT_MESSAGE_ARRIVED event goes to
     * messageArrivedListener instead.
     */
    private final EventBusListener messageArrivedDataListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            SAChatArriveWithDataResult data = (SAChatArriveWithDataResult)event.data;
            presenter.onSubAccountEvent(data);
        }
    };

    /**
     * This is the only listener an EventBusHandler rather than an EventBusListener, so its callback is handle(...) instead of
     * onEvent. Its payload is ignored.
     */
    private final EventBusHandler messageArrivedListener = new EventBusHandler() {
        @Override
        public void handle(EventBusEvent event) {
            presenter.showLoading();
        }
    };

    /**
     * SA_CHAT_MESSAGE_ID_LIST_RESPONSE_SUCCESS must carry SAChatMessageIdListResponseData; any
     * other payload throws ClassCastException at the cast.
     */
    private final EventBusListener messageIdListListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            SAChatMessageIdListResponseData data = (SAChatMessageIdListResponseData)event.data;
            presenter.onChatEvent(data);
        }
    };

    /**
     * ON_SEND carries the text as a String. A null payload passes the cast and reaches sendText as
     * null.
     */
    private final EventBusListener onSendListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            String data = (String)event.data;
            presenter.sendText(data);
        }
    };

    /**
     * SA_CHAT_LOCAL_SEND_RESULT carries a ChatLoadResult, while SA_CHAT_SEND_RESULT below carries
     * a ChatMessage.
     */
    private final EventBusListener localSendResultListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            ChatLoadResult data = (ChatLoadResult)event.data;
            presenter.onChatLoadResult(data);
        }
    };

    private final EventBusListener sendResultListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            ChatMessage data = (ChatMessage)event.data;
            presenter.onMessageUpdated(data);
        }
    };

    /**
     * CHAT_MSG_RESEND and CHAT_MSG_DELETE both carry a ChatMessage on the network bus, and each
     * passes it to a different presenter method.
     */
    private final EventBusListener resendListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            ChatMessage data = (ChatMessage)event.data;
            presenter.retractMessage(data);
        }
    };

    private final EventBusListener deleteListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            ChatMessage data = (ChatMessage)event.data;
            presenter.deleteMessage(data);
        }
    };

    /**
     * SA_CHAT_MESSAGE_CONTENT_CHANGED must carry SAChatMessageContentChangedData.
     */
    private final EventBusListener contentChangedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            SAChatMessageContentChangedData data = (SAChatMessageContentChangedData)event.data;
            presenter.onLoadingStateChanged(data);
        }
    };

    private final EventBusListener translationExpandListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            // The payload is unboxed from Long. A null payload throws NullPointerException and any
            // other type throws ClassCastException, both before setTranslationState runs. For
            // example, an Integer payload of 5 fails, and only 5L works.
            long data = (Long)event.data;
            presenter.setTranslationState(data);
        }
    };

    private final EventBusListener gallerySelectionListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onGalleryButtonClicked();
        }
    };

    private final EventBusListener cameraSelectionListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onCameraButtonClicked();
        }
    };

    /**
     * The query arrives on the UI bus here, while SearchResult payloads arrive on the network bus
     * through searchInChatResultListener. Search input and search results are therefore only both
     * received when both halves are registered.
     */
    private final EventBusListener searchTextDoneListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            String data = (String)event.data;
            presenter.searchInChat(data);
        }
    };

    /**
     * The payload must be the nested SASearchInSpecificChatInteractor.SearchResult type.
     */
    private final EventBusListener searchInChatResultListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            SASearchInSpecificChatInteractor.SearchResult data = (SASearchInSpecificChatInteractor.SearchResult)event.data;
            presenter.onSearchResult(data);
        }
    };

    // endregion

    public SAToAgentEventRegistrar(SAToAgentChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        // Each event name is a string literal repeated in unregister. A change made in only one of
        // the two places leaves that listener attached after unregister.
        EventBus.register("SA_TO_AGENT_GET_RENDERING_INFO_RESULT", renderingInfoListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("SA_TO_AGENT_GET_CHAT_ROOM_INFO_RESULT", chatRoomInfoListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("LOGIN_SUCCESS", loginSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("SA_CHAT_MESSAGE_ARRIVED_DATA", messageArrivedDataListener, EventBus.BusType.NETWORK_BUS);
        // This one registration passes the EventBusHandler, so register accepts both callback
        // kinds.
        EventBus.register("SA_CHAT_MESSAGE_ARRIVED", messageArrivedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("SA_CHAT_MESSAGE_ID_LIST_RESPONSE_SUCCESS", messageIdListListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("SA_CHAT_LOCAL_SEND_RESULT", localSendResultListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("SA_CHAT_SEND_RESULT", sendResultListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHAT_MSG_RESEND", resendListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHAT_MSG_DELETE", deleteListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("SA_CHAT_MESSAGE_CONTENT_CHANGED", contentChangedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("SA_SEARCH_IN_SPECIFIC_CHAT_RESULT", searchInChatResultListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
        // UI-bus events are kept apart from network ones. A caller can drop UI callbacks with
        // unregisterUI and still receive network results, or do the reverse.
        EventBus.register("CHAT_SEND_CLICK", sendClickListener, EventBus.BusType.UI_BUS);
        EventBus.register("ON_HIDE_CHAT_PANEL", hidePanelListener, EventBus.BusType.UI_BUS);
        EventBus.register("PANEL_CLOSE", panelCloseListener, EventBus.BusType.UI_BUS);
        EventBus.register("SHOW_KEYBOARD", showKeyboardListener, EventBus.BusType.UI_BUS);
        EventBus.register("MORE_BTN", moreBtnListener, EventBus.BusType.UI_BUS);
        EventBus.register("CHAT_MAX_CHARACTERS_REACHED", maxCharactersListener, EventBus.BusType.UI_BUS);
        EventBus.register("ON_SEND", onSendListener, EventBus.BusType.UI_BUS);
        EventBus.register("CHAT_TRANSLATION_EXPAND_CLICK", translationExpandListener, EventBus.BusType.UI_BUS);
        EventBus.register("GOTO_GALLERY_SELECTION", gallerySelectionListener, EventBus.BusType.UI_BUS);
        EventBus.register("GOTO_CAMERA_SELECTION", cameraSelectionListener, EventBus.BusType.UI_BUS);
        EventBus.register("SEARCH_TEXT_DONE", searchTextDoneListener, EventBus.BusType.UI_BUS);
    }

    @Override
    public void unregister() {
        // Mirrors register one for one, with the same twelve names, the same listener fields and
        // NETWORK_BUS.
        EventBus.unregister("SA_TO_AGENT_GET_RENDERING_INFO_RESULT", renderingInfoListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("SA_TO_AGENT_GET_CHAT_ROOM_INFO_RESULT", chatRoomInfoListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("LOGIN_SUCCESS", loginSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("SA_CHAT_MESSAGE_ARRIVED_DATA", messageArrivedDataListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("SA_CHAT_MESSAGE_ARRIVED", messageArrivedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("SA_CHAT_MESSAGE_ID_LIST_RESPONSE_SUCCESS", messageIdListListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("SA_CHAT_LOCAL_SEND_RESULT", localSendResultListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("SA_CHAT_SEND_RESULT", sendResultListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHAT_MSG_RESEND", resendListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHAT_MSG_DELETE", deleteListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("SA_CHAT_MESSAGE_CONTENT_CHANGED", contentChangedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("SA_SEARCH_IN_SPECIFIC_CHAT_RESULT", searchInChatResultListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregisterUI() {
        // Mirrors registerUI for the UI bus: eleven names, each with the listener and UI_BUS used
        // there.
        EventBus.unregister("CHAT_SEND_CLICK", sendClickListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("ON_HIDE_CHAT_PANEL", hidePanelListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("PANEL_CLOSE", panelCloseListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("SHOW_KEYBOARD", showKeyboardListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("MORE_BTN", moreBtnListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("CHAT_MAX_CHARACTERS_REACHED", maxCharactersListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("ON_SEND", onSendListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("CHAT_TRANSLATION_EXPAND_CLICK", translationExpandListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("GOTO_GALLERY_SELECTION", gallerySelectionListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("GOTO_CAMERA_SELECTION", cameraSelectionListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("SEARCH_TEXT_DONE", searchTextDoneListener, EventBus.BusType.UI_BUS);
    }

}
