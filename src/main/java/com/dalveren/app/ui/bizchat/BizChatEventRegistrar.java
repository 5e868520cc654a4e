/*
 * Connects named events on the appkit EventBus to BizChatPresenter calls. Each listener is a final
 * field that either casts event.data to the type its event carries and forwards it, or ignores the
 * data and simply calls a presenter method. register and unregister cover the network bus, and
 * registerUI and unregisterUI cover the UI bus. For each pairing, unregister passes the same name,
 * listener object and bus as register.
 */
package com.dalveren.app.ui.bizchat;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.domain.interactor.bizchat.CheckConversationClearedInteractor;
import com.dalveren.app.domain.interactor.bizchat.GetBizChatInfoInteractor;
import com.dalveren.app.domain.interactor.bizchat.GetBizChatMessagesInteractor;
import com.dalveren.app.network.processors.bizchat.BizChatArrivedProcessor;
import com.dalveren.app.network.processors.chat.BizChatClearedNotificationProcessor;
import com.dalveren.app.ui.chat2.loading.ChatMessageIdListResponseData;

import java.util.List;

public final class BizChatEventRegistrar implements com.ixtefen.android.appkit.eventbus.EventBusRegistration {

    /**
     * Every listener reads this field when an event fires. Listeners fire only after registration
     * on a constructed registrar, so the field is always set by then.
     */
    private final BizChatPresenter presenter;

    public BizChatEventRegistrar(BizChatPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Any "LOGIN_SUCCESS" event calls checkBizChatInfo; the event data is ignored.
     */
    private final com.ixtefen.android.appkit.eventbus.EventBusListener loginListener = new com.ixtefen.android.appkit.eventbus.EventBusListener() {

        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            presenter.checkBizChatInfo();
        }
    };

    /**
     * "BIZ_CHAT_CMD_CHAT_CLEARED" carries a BizChatClearedNotificationProcessor.ChatClearedResult.
     * Any other data type throws ClassCastException here, while null reaches onChatResult as null.
     */
    private final com.ixtefen.android.appkit.eventbus.EventBusListener chatClearedListener = new com.ixtefen.android.appkit.eventbus.EventBusListener() {

        @SuppressWarnings("unchecked")
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            BizChatClearedNotificationProcessor.ChatClearedResult data = (BizChatClearedNotificationProcessor.ChatClearedResult) event.data;
            presenter.onChatResult(data);
        }
    };

    /**
     * This differs from the listener above: "BIZ_CHAT_CLEARED" carries a
     * CheckConversationClearedInteractor.CheckResult, which is given to onCheckClearedResult.
     */
    private final com.ixtefen.android.appkit.eventbus.EventBusListener bizChatClearedListener = new com.ixtefen.android.appkit.eventbus.EventBusListener() {

        @SuppressWarnings("unchecked")
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            CheckConversationClearedInteractor.CheckResult data = (CheckConversationClearedInteractor.CheckResult) event.data;
            presenter.onCheckClearedResult(data);
        }
    };

    /**
     * An arrival with data goes to onSendSuccess as a ChatArriveWithDataResult.
     */
    private final com.ixtefen.android.appkit.eventbus.EventBusListener messageArrivedDataListener = new com.ixtefen.android.appkit.eventbus.EventBusListener() {

        @SuppressWarnings("unchecked")
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            BizChatArrivedProcessor.ChatArriveWithDataResult data = (BizChatArrivedProcessor.ChatArriveWithDataResult) event.data;
            presenter.onSendSuccess(data);
        }
    };

    /**
     * Its counterpart: a ChatArriveWithNoDataResult goes to onSendFailure.
     */
    private final com.ixtefen.android.appkit.eventbus.EventBusListener messageArrivedNoDataListener = new com.ixtefen.android.appkit.eventbus.EventBusListener() {

        @SuppressWarnings("unchecked")
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            BizChatArrivedProcessor.ChatArriveWithNoDataResult data = (BizChatArrivedProcessor.ChatArriveWithNoDataResult) event.data;
            presenter.onSendFailure(data);
        }
    };

    /**
     * This is an EventBusHandler, not a listener: "BIZ_CHAT_MESSAGE_ARRIVED" triggers
     * onResumeRefresh without reading any payload.
     */
    private final com.ixtefen.android.appkit.eventbus.EventBusHandler messageArrivedListener = new com.ixtefen.android.appkit.eventbus.EventBusHandler() {

        @Override
        public void handle(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            presenter.onResumeRefresh();
        }
    };

    /**
     * A ChatMessage from "BIZ_CHAT_LOCAL_SEND" goes to onNewMessage, whereas
     * "BIZ_CHAT_SEND_SUCCESS" routes its ChatMessage to onMessageUpdated.
     */
    private final com.ixtefen.android.appkit.eventbus.EventBusListener localSendListener = new com.ixtefen.android.appkit.eventbus.EventBusListener() {

        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            ChatMessage msg = (ChatMessage) event.data;
            presenter.onNewMessage(msg);
        }
    };


    private final com.ixtefen.android.appkit.eventbus.EventBusListener sendSuccessListener = new com.ixtefen.android.appkit.eventbus.EventBusListener() {

        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            ChatMessage msg = (ChatMessage) event.data;
            presenter.onMessageUpdated(msg);
        }
    };

    /**
     * "BIZ_CHAT_DELETE_SUCCESS" passes its ChatMessage to onMessageDeleted; "CHAT_MSG_DELETE"
     * further down is a separate event with a different handler.
     */
    private final com.ixtefen.android.appkit.eventbus.EventBusListener deleteSuccessListener = new com.ixtefen.android.appkit.eventbus.EventBusListener() {

        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            ChatMessage msg = (ChatMessage) event.data;
            presenter.onMessageDeleted(msg);
        }
    };

    /**
     * The id-list response payload is passed unchanged to onLoadingStateChanged.
     */
    private final com.ixtefen.android.appkit.eventbus.EventBusListener messageIdListListener = new com.ixtefen.android.appkit.eventbus.EventBusListener() {

        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            ChatMessageIdListResponseData data = (ChatMessageIdListResponseData) event.data;
            presenter.onLoadingStateChanged(data);
        }
    };

    /**
     * This handler only calls onRefreshRequested and never reads what was saved.
     */
    private final com.ixtefen.android.appkit.eventbus.EventBusHandler messagesSavedListener = new com.ixtefen.android.appkit.eventbus.EventBusHandler() {

        @Override
        public void handle(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            presenter.onRefreshRequested();
        }
    };

    /**
     * A MessagesResult from GetBizChatMessagesInteractor arrives on "BIZ_CHAT_MESSAGE_LOAD" and
     * goes to onMessagesLoaded.
     */
    private final com.ixtefen.android.appkit.eventbus.EventBusListener messageLoadListener = new com.ixtefen.android.appkit.eventbus.EventBusListener() {
        @SuppressWarnings("unchecked")
        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            GetBizChatMessagesInteractor.MessagesResult data = (GetBizChatMessagesInteractor.MessagesResult) event.data;
            presenter.onMessagesLoaded(data);
        }
    };

    /**
     * The UI event "ON_SEND" carries the text as a String, passed unchanged to sendText; a null
     * payload reaches sendText as null.
     */
    private final com.ixtefen.android.appkit.eventbus.EventBusListener sendClickListener = new com.ixtefen.android.appkit.eventbus.EventBusListener() {
        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            String messageToSend = (String) event.data;
            presenter.sendText(messageToSend);
        }
    };

    /**
     * "CHAT_MSG_RESEND" on the network bus passes its ChatMessage to resendMessage.
     */
    private final com.ixtefen.android.appkit.eventbus.EventBusListener resendListener = new com.ixtefen.android.appkit.eventbus.EventBusListener() {

        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            ChatMessage msg = (ChatMessage) event.data;
            presenter.resendMessage(msg);
        }
    };

    /**
     * "CHAT_MSG_DELETE" hands its ChatMessage to onResendCancel, not to onMessageDeleted.
     */
    private final com.ixtefen.android.appkit.eventbus.EventBusListener deleteListener = new com.ixtefen.android.appkit.eventbus.EventBusListener() {

        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            ChatMessage msg = (ChatMessage) event.data;
            presenter.onResendCancel(msg);
        }
    };

    /**
     * "CHAT_TRANSLATION_EXPAND_CLICK" on the UI bus forwards a message id to onMessageRemoved.
     */
    private final com.ixtefen.android.appkit.eventbus.EventBusListener translationExpandListener = new com.ixtefen.android.appkit.eventbus.EventBusListener() {

        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            // Unboxing into long means null data throws NullPointerException and a non-Long throws
            // ClassCastException.
            long messageId = (Long) event.data;
            presenter.onMessageRemoved(messageId);
        }
    };

    /**
     * A raw List cast checks no element types, so a wrong element shows up only when the presenter
     * reads it.
     */
    private final com.ixtefen.android.appkit.eventbus.EventBusListener shortcutsListener = new com.ixtefen.android.appkit.eventbus.EventBusListener() {
        @SuppressWarnings("unchecked")
        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            List data = (List) event.data;
            presenter.onSuggestionsLoaded(data);
        }
    };

    /**
     * "CHAT_SEND_CLICK" calls onSendClick with no payload, unlike "ON_SEND", which carries the
     * text.
     */
    private final com.ixtefen.android.appkit.eventbus.EventBusListener chatSendClickListener = new com.ixtefen.android.appkit.eventbus.EventBusListener() {

        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            presenter.onSendClick();
        }
    };

    /**
     * "ON_HIDE_CHAT_PANEL" calls hideLoadingNewer and ignores the data.
     */
    private final com.ixtefen.android.appkit.eventbus.EventBusListener hideChatPanelListener = new com.ixtefen.android.appkit.eventbus.EventBusListener() {

        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            presenter.hideLoadingNewer();
        }
    };

    /**
     * "MORE_BTN" calls showLoadingOlder; "PANEL_CLOSE" below calls the matching hideLoadingOlder.
     */
    private final com.ixtefen.android.appkit.eventbus.EventBusListener moreButtonListener = new com.ixtefen.android.appkit.eventbus.EventBusListener() {

        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            presenter.showLoadingOlder();
        }
    };

    private final com.ixtefen.android.appkit.eventbus.EventBusListener panelCloseListener = new com.ixtefen.android.appkit.eventbus.EventBusListener() {

        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            presenter.hideLoadingOlder();

        }
    };

    /**
     * "SHOW_KEYBOARD" calls showEmptyState; the data is ignored.
     */
    private final com.ixtefen.android.appkit.eventbus.EventBusListener showKeyboardListener = new com.ixtefen.android.appkit.eventbus.EventBusListener() {

        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            presenter.showEmptyState();
        }
    };

    /**
     * One listener serves two events: "BIZ_CHAT_INFO_LOAD" and "BIZ_CHAT_INFO_LOCAL_LOAD" both
     * deliver a GetInfoResult to onBizChatInfoResult, so the call alone does not tell the
     * presenter which event fired.
     */
    private final com.ixtefen.android.appkit.eventbus.EventBusListener infoLoadListener = new com.ixtefen.android.appkit.eventbus.EventBusListener() {
        @SuppressWarnings("unchecked")
        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            GetBizChatInfoInteractor.GetInfoResult data = (GetBizChatInfoInteractor.GetInfoResult) event.data;
            presenter.onBizChatInfoResult(data);
        }
    };

    /**
     * "CHAT_MAX_CHARACTERS_REACHED" triggers showMaxCharactersError with no payload.
     */
    private final com.ixtefen.android.appkit.eventbus.EventBusListener maxCharactersListener = new com.ixtefen.android.appkit.eventbus.EventBusListener() {

        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.EventBusEvent event) {
            presenter.showMaxCharactersError();
        }
    };

    /**
     * This makes seventeen registrations for sixteen listeners on the network bus. Each name has a
     * matching line in unregister, so adding an event means editing both methods.
     */
    @Override
    public void register() {
        EventBus.register("LOGIN_SUCCESS", loginListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("BIZ_CHAT_CMD_CHAT_CLEARED", chatClearedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("BIZ_CHAT_CLEARED", bizChatClearedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("BIZ_CHAT_MESSAGE_ARRIVED_DATA", messageArrivedDataListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("BIZ_CHAT_MESSAGE_ARRIVED_NO_DATA", messageArrivedNoDataListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("BIZ_CHAT_MESSAGE_ARRIVED", messageArrivedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("BIZ_CHAT_LOCAL_SEND", localSendListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("BIZ_CHAT_SEND_SUCCESS", sendSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("BIZ_CHAT_DELETE_SUCCESS", deleteSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("BIZ_CHAT_MESSAGE_ID_LIST_RESPONSE_SUCCESS", messageIdListListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("BIZ_CHAT_MESSAGES_SAVED", messagesSavedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("BIZ_CHAT_MESSAGE_LOAD", messageLoadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHAT_MSG_RESEND", resendListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CHAT_MSG_DELETE", deleteListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("BIZ_CHAT_GET_MESSAGE_SHORTCUTS", shortcutsListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("BIZ_CHAT_INFO_LOAD", infoLoadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("BIZ_CHAT_INFO_LOCAL_LOAD", infoLoadListener, EventBus.BusType.NETWORK_BUS);
    }

    /**
     * These eight UI-bus registrations are kept apart from register, so the two buses can be
     * attached and detached independently.
     */
    @Override
    public void registerUI() {
        EventBus.register("ON_SEND", sendClickListener, EventBus.BusType.UI_BUS);
        EventBus.register("CHAT_TRANSLATION_EXPAND_CLICK", translationExpandListener, EventBus.BusType.UI_BUS);
        EventBus.register("CHAT_SEND_CLICK", chatSendClickListener, EventBus.BusType.UI_BUS);
        EventBus.register("ON_HIDE_CHAT_PANEL", hideChatPanelListener, EventBus.BusType.UI_BUS);
        EventBus.register("MORE_BTN", moreButtonListener, EventBus.BusType.UI_BUS);
        EventBus.register("PANEL_CLOSE", panelCloseListener, EventBus.BusType.UI_BUS);
        EventBus.register("SHOW_KEYBOARD", showKeyboardListener, EventBus.BusType.UI_BUS);
        EventBus.register("CHAT_MAX_CHARACTERS_REACHED", maxCharactersListener, EventBus.BusType.UI_BUS);
    }

    /**
     * This mirrors register name for name with the same listener instances; a name left out here
     * would leave its listener registered.
     */
    @Override
    public void unregister() {
        EventBus.unregister("LOGIN_SUCCESS", loginListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("BIZ_CHAT_CMD_CHAT_CLEARED", chatClearedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("BIZ_CHAT_CLEARED", bizChatClearedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("BIZ_CHAT_MESSAGE_ARRIVED_DATA", messageArrivedDataListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("BIZ_CHAT_MESSAGE_ARRIVED_NO_DATA", messageArrivedNoDataListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("BIZ_CHAT_MESSAGE_ARRIVED", messageArrivedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("BIZ_CHAT_LOCAL_SEND", localSendListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("BIZ_CHAT_SEND_SUCCESS", sendSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("BIZ_CHAT_DELETE_SUCCESS", deleteSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("BIZ_CHAT_MESSAGE_ID_LIST_RESPONSE_SUCCESS", messageIdListListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("BIZ_CHAT_MESSAGES_SAVED", messagesSavedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("BIZ_CHAT_MESSAGE_LOAD", messageLoadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHAT_MSG_RESEND", resendListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CHAT_MSG_DELETE", deleteListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("BIZ_CHAT_GET_MESSAGE_SHORTCUTS", shortcutsListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("BIZ_CHAT_INFO_LOAD", infoLoadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("BIZ_CHAT_INFO_LOCAL_LOAD", infoLoadListener, EventBus.BusType.NETWORK_BUS);
    }

    /**
     * This mirrors registerUI; both the UI and the network pairs must be undone to stop every
     * presenter call from the bus.
     */
    @Override
    public void unregisterUI() {
        EventBus.unregister("ON_SEND", sendClickListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("CHAT_TRANSLATION_EXPAND_CLICK", translationExpandListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("CHAT_SEND_CLICK", chatSendClickListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("ON_HIDE_CHAT_PANEL", hideChatPanelListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("MORE_BTN", moreButtonListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("PANEL_CLOSE", panelCloseListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("SHOW_KEYBOARD", showKeyboardListener, EventBus.BusType.UI_BUS);
        EventBus.unregister("CHAT_MAX_CHARACTERS_REACHED", maxCharactersListener, EventBus.BusType.UI_BUS);
    }

}
