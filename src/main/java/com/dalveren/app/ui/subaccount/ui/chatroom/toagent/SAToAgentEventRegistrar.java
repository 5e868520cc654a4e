package com.dalveren.app.ui.subaccount.ui.chatroom.toagent;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.a;
import com.ixtefen.android.appkit.eventbus.e;
import com.ixtefen.android.appkit.eventbus.f;
import com.ixtefen.android.appkit.eventbus.h;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.ui.subaccount.SAChatArriveWithDataResult;
import com.dalveren.app.ui.subaccount.SAChatMessageContentChangedData;
import com.dalveren.app.ui.subaccount.SAChatMessageIdListResponseData;
import com.dalveren.app.ui.subaccount.ChatLoadResult;
import com.dalveren.app.ui.subaccount.domain.chatroom.SASearchInSpecificChatInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.toagent.SAToAgentGetChatRoomInfoInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.toagent.SAToAgentGetRenderingInfoInteractor;

/**
 * Connects named events to presenter callbacks on two buses. Network events go through
 * register/unregister and UI events through registerUI/unregisterUI. Each listener is a final
 * field created once per registrar, so the instance passed when registering is the same one passed
 * when unregistering.
 */
public final class SAToAgentEventRegistrar implements h {

    private final SAToAgentChatPresenter presenter;

    // region listeners
    private final f renderingInfoListener = new f() {
        @Override
        public void onEvent(a event) {
            // The cast assumes the payload is this Result2 type. Any other payload throws
            // ClassCastException here, before the presenter is reached.
            SAToAgentGetRenderingInfoInteractor.Result2 data = (SAToAgentGetRenderingInfoInteractor.Result2)event.data;
            presenter.onRenderingInfoResult(data);
        }
    };

    private final f chatRoomInfoListener = new f() {
        @Override
        public void onEvent(a event) {
            // Same cast rule as the rendering-info listener, but for the chat-room Result2 type.
            SAToAgentGetChatRoomInfoInteractor.Result2 data = (SAToAgentGetChatRoomInfoInteractor.Result2)event.data;
            presenter.onChatRoomInfoResult(data);
        }
    };

    private final f loginSuccessListener = new f() {
        @Override
        public void onEvent(a event) {
            // Ignores the payload and reloads the initial data on every login success seen while
            // registered.
            presenter.loadInitialData();
        }
    };

    private final f sendClickListener = new f() {
        @Override
        public void onEvent(a event) {
            presenter.hideMessageList();
        }
    };

    private final f hidePanelListener = new f() {
        @Override
        public void onEvent(a event) {
            presenter.hideLoadingView();
        }
    };

    private final f panelCloseListener = new f() {
        @Override
        public void onEvent(a event) {
            presenter.onCloseButtonClicked();
        }
    };

    private final f showKeyboardListener = new f() {
        @Override
        public void onEvent(a event) {
            presenter.onEmptyState();
        }
    };

    private final f moreBtnListener = new f() {
        @Override
        public void onEvent(a event) {
            presenter.onPlusButtonClicked();
        }
    };

    private final f maxCharactersListener = new f() {
        @Override
        public void onEvent(a event) {
            presenter.showMaxCharactersReached();
        }
    };

    private final f messageArrivedDataListener = new f() {
        @Override
        public void onEvent(a event) {
            SAChatArriveWithDataResult data = (SAChatArriveWithDataResult)event.data;
            presenter.onSubAccountEvent(data);
        }
    };

    /**
     * This is the only listener declared as e rather than f, so its callback is a(...) instead of
     * onEvent. Its payload is ignored.
     */
    private final e messageArrivedListener = new e() {
        @Override
        public void a(a event) {
            presenter.showLoading();
        }
    };

    private final f messageIdListListener = new f() {
        @Override
        public void onEvent(a event) {
            SAChatMessageIdListResponseData data = (SAChatMessageIdListResponseData)event.data;
            presenter.onChatEvent(data);
        }
    };

    private final f onSendListener = new f() {
        @Override
        public void onEvent(a event) {
            // A null payload reaches sendText as null, since casting null to String does not
            // throw.
            String data = (String)event.data;
            presenter.sendText(data);
        }
    };

    private final f localSendResultListener = new f() {
        @Override
        public void onEvent(a event) {
            ChatLoadResult data = (ChatLoadResult)event.data;
            presenter.onChatLoadResult(data);
        }
    };

    private final f sendResultListener = new f() {
        @Override
        public void onEvent(a event) {
            ChatMessage data = (ChatMessage)event.data;
            presenter.onMessageUpdated(data);
        }
    };

    private final f resendListener = new f() {
        @Override
        public void onEvent(a event) {
            ChatMessage data = (ChatMessage)event.data;
            presenter.retractMessage(data);
        }
    };

    private final f deleteListener = new f() {
        @Override
        public void onEvent(a event) {
            ChatMessage data = (ChatMessage)event.data;
            presenter.deleteMessage(data);
        }
    };

    private final f contentChangedListener = new f() {
        @Override
        public void onEvent(a event) {
            SAChatMessageContentChangedData data = (SAChatMessageContentChangedData)event.data;
            presenter.onLoadingStateChanged(data);
        }
    };

    private final f translationExpandListener = new f() {
        @Override
        public void onEvent(a event) {
            // Unboxing throws NullPointerException when the event has no payload. It throws
            // ClassCastException when the payload is an Integer or another non-Long number.
            long data = (Long)event.data;
            presenter.setTranslationState(data);
        }
    };

    private final f gallerySelectionListener = new f() {
        @Override
        public void onEvent(a event) {
            presenter.onGalleryButtonClicked();
        }
    };

    private final f cameraSelectionListener = new f() {
        @Override
        public void onEvent(a event) {
            presenter.onCameraButtonClicked();
        }
    };

    private final f searchTextDoneListener = new f() {
        @Override
        public void onEvent(a event) {
            String data = (String)event.data;
            presenter.searchInChat(data);
        }
    };

    private final f searchInChatResultListener = new f() {
        @Override
        public void onEvent(a event) {
            SASearchInSpecificChatInteractor.SearchResult data = (SASearchInSpecificChatInteractor.SearchResult)event.data;
            presenter.onSearchResult(data);
        }
    };

    // endregion

    public SAToAgentEventRegistrar(SAToAgentChatPresenter presenter) {
        // There is no null check here, so a null presenter only fails when the first event
        // arrives.
        this.presenter = presenter;
    }

    @Override
    public void register() {
        // unregister() repeats these exact key, listener and bus triples. Add or remove an event
        // in both places together, or the two lists drift apart.
        EventBus.a("SA_TO_AGENT_GET_RENDERING_INFO_RESULT", renderingInfoListener, EventBus.BusType.NETWORK_BUS);
        EventBus.a("SA_TO_AGENT_GET_CHAT_ROOM_INFO_RESULT", chatRoomInfoListener, EventBus.BusType.NETWORK_BUS);
        EventBus.a("LOGIN_SUCCESS", loginSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.a("SA_CHAT_MESSAGE_ARRIVED_DATA", messageArrivedDataListener, EventBus.BusType.NETWORK_BUS);
        EventBus.a("SA_CHAT_MESSAGE_ARRIVED", messageArrivedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.a("SA_CHAT_MESSAGE_ID_LIST_RESPONSE_SUCCESS", messageIdListListener, EventBus.BusType.NETWORK_BUS);
        EventBus.a("SA_CHAT_LOCAL_SEND_RESULT", localSendResultListener, EventBus.BusType.NETWORK_BUS);
        EventBus.a("SA_CHAT_SEND_RESULT", sendResultListener, EventBus.BusType.NETWORK_BUS);
        EventBus.a("CHAT_MSG_RESEND", resendListener, EventBus.BusType.NETWORK_BUS);
        EventBus.a("CHAT_MSG_DELETE", deleteListener, EventBus.BusType.NETWORK_BUS);
        EventBus.a("SA_CHAT_MESSAGE_CONTENT_CHANGED", contentChangedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.a("SA_SEARCH_IN_SPECIFIC_CHAT_RESULT", searchInChatResultListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
        // UI-bus events are kept apart from the network set so they can be attached and detached
        // separately. unregisterUI() mirrors this list.
        EventBus.a("CHAT_SEND_CLICK", sendClickListener, EventBus.BusType.UI_BUS);
        EventBus.a("ON_HIDE_CHAT_PANEL", hidePanelListener, EventBus.BusType.UI_BUS);
        EventBus.a("PANEL_CLOSE", panelCloseListener, EventBus.BusType.UI_BUS);
        EventBus.a("SHOW_KEYBOARD", showKeyboardListener, EventBus.BusType.UI_BUS);
        EventBus.a("MORE_BTN", moreBtnListener, EventBus.BusType.UI_BUS);
        EventBus.a("CHAT_MAX_CHARACTERS_REACHED", maxCharactersListener, EventBus.BusType.UI_BUS);
        EventBus.a("ON_SEND", onSendListener, EventBus.BusType.UI_BUS);
        EventBus.a("CHAT_TRANSLATION_EXPAND_CLICK", translationExpandListener, EventBus.BusType.UI_BUS);
        EventBus.a("GOTO_GALLERY_SELECTION", gallerySelectionListener, EventBus.BusType.UI_BUS);
        EventBus.a("GOTO_CAMERA_SELECTION", cameraSelectionListener, EventBus.BusType.UI_BUS);
        EventBus.a("SEARCH_TEXT_DONE", searchTextDoneListener, EventBus.BusType.UI_BUS);
    }

    @Override
    public void unregister() {
        // This must match register() key for key, with the same listener field and the same bus
        // type.
        EventBus.j("SA_TO_AGENT_GET_RENDERING_INFO_RESULT", renderingInfoListener, EventBus.BusType.NETWORK_BUS);
        EventBus.j("SA_TO_AGENT_GET_CHAT_ROOM_INFO_RESULT", chatRoomInfoListener, EventBus.BusType.NETWORK_BUS);
        EventBus.j("LOGIN_SUCCESS", loginSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.j("SA_CHAT_MESSAGE_ARRIVED_DATA", messageArrivedDataListener, EventBus.BusType.NETWORK_BUS);
        EventBus.j("SA_CHAT_MESSAGE_ARRIVED", messageArrivedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.j("SA_CHAT_MESSAGE_ID_LIST_RESPONSE_SUCCESS", messageIdListListener, EventBus.BusType.NETWORK_BUS);
        EventBus.j("SA_CHAT_LOCAL_SEND_RESULT", localSendResultListener, EventBus.BusType.NETWORK_BUS);
        EventBus.j("SA_CHAT_SEND_RESULT", sendResultListener, EventBus.BusType.NETWORK_BUS);
        EventBus.j("CHAT_MSG_RESEND", resendListener, EventBus.BusType.NETWORK_BUS);
        EventBus.j("CHAT_MSG_DELETE", deleteListener, EventBus.BusType.NETWORK_BUS);
        EventBus.j("SA_CHAT_MESSAGE_CONTENT_CHANGED", contentChangedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.j("SA_SEARCH_IN_SPECIFIC_CHAT_RESULT", searchInChatResultListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregisterUI() {
        // This must match registerUI() key for key, with the same listener field and the same bus
        // type.
        EventBus.j("CHAT_SEND_CLICK", sendClickListener, EventBus.BusType.UI_BUS);
        EventBus.j("ON_HIDE_CHAT_PANEL", hidePanelListener, EventBus.BusType.UI_BUS);
        EventBus.j("PANEL_CLOSE", panelCloseListener, EventBus.BusType.UI_BUS);
        EventBus.j("SHOW_KEYBOARD", showKeyboardListener, EventBus.BusType.UI_BUS);
        EventBus.j("MORE_BTN", moreBtnListener, EventBus.BusType.UI_BUS);
        EventBus.j("CHAT_MAX_CHARACTERS_REACHED", maxCharactersListener, EventBus.BusType.UI_BUS);
        EventBus.j("ON_SEND", onSendListener, EventBus.BusType.UI_BUS);
        EventBus.j("CHAT_TRANSLATION_EXPAND_CLICK", translationExpandListener, EventBus.BusType.UI_BUS);
        EventBus.j("GOTO_GALLERY_SELECTION", gallerySelectionListener, EventBus.BusType.UI_BUS);
        EventBus.j("GOTO_CAMERA_SELECTION", cameraSelectionListener, EventBus.BusType.UI_BUS);
        EventBus.j("SEARCH_TEXT_DONE", searchTextDoneListener, EventBus.BusType.UI_BUS);
    }

}
