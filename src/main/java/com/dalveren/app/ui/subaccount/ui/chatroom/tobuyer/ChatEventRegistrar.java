/*
 * Connects a to-buyer chat presenter to the app's event bus. Each listener object casts the event
 * payload to one fixed type and passes it to a single presenter method. register() subscribes
 * twenty-six listeners to data and result topics on the network bus. registerUI() subscribes the
 * other twenty to view topics on the UI bus. unregister() and unregisterUI() remove exactly those
 * topic, listener and bus-type triples. The listener fields are final and built once, so the same
 * objects reach both register and unregister calls, which is what lets each subscription be
 * matched and removed.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusHandler;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.ui.subaccount.SAChatArriveWithDataResult;
import com.dalveren.app.ui.subaccount.ChatLoadResult;
import com.dalveren.app.ui.subaccount.SAChatMessageContentChangedData;
import com.dalveren.app.ui.subaccount.SAChatMessageIdListResponseData;
import com.dalveren.app.ui.subaccount.SAChatMessageSavedData;
import com.dalveren.app.ui.subaccount.domain.chatroom.SASearchInSpecificChatInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SAToBuyerSendEvaluationChatInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SAToBuyerSendImageChatInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SAToBuyerGetRenderingInfoInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SAToBuyerGetChatRoomInfoInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.GetOrderListForXXInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.UpdateConversationStatusInteractor;

import java.util.List;

/**
 * Holds forty-six listeners, one per topic, and the presenter they all share; each listener reads
 * the presenter field only when an event is delivered, not when it is built.
 */
public final class ChatEventRegistrar implements EventBusRegistration {
   /**
    * Target of every callback; assigned last in the constructor, after all listeners exist, since
    * they look it up through ChatEventRegistrar.this at dispatch time.
    */
   private final SAToBuyerChatPresenter presenter;
   /**
    * Each listener field is kept, not rebuilt, so the unregister methods pass the identical object
    * that the register methods passed; a freshly built listener would be a different object from
    * the subscribed one.
    */
   private final EventBusListener renderingInfoListener;
   private final EventBusListener chatRoomInfoListener;
   private final EventBusListener userInfoLoadListener;
   private final EventBusListener userInfoLocalLoadListener;
   private final EventBusListener orderListSavedListener;
   private final EventBusListener orderListLocalProbeListener;
   private final EventBusListener loginSuccessListener;
   private final EventBusListener chatMessageArrivedDataListener;
   /**
    * Declared as EventBusHandler, not EventBusListener, so its callback is handle rather than
    * onEvent; it still goes through the same register and unregister calls.
    */
   private final EventBusHandler chatMessageArrivedListener;
   private final EventBusListener messageIdListListener;
   private final EventBusListener localSendResultListener;
   private final EventBusListener sendResultListener;
   private final EventBusListener resendListener;
   private final EventBusListener deleteListener;
   private final EventBusListener contentChangedListener;
   private final EventBusListener sendImageProgressListener;
   private final EventBusListener searchResultListener;
   private final EventBusListener messagesSavedListener;
   private final EventBusListener offerSuccessListener;
   private final EventBusListener batchItemLoadListener;
   private final EventBusListener orderInBatchSavedListener;
   private final EventBusListener offerActionFailedListener;
   private final EventBusListener updateConversationStatusListener;
   private final EventBusListener conversationStatusChangedListener;
   private final EventBusListener evaluationCardResultListener;
   private final EventBusListener reopenListener;
   private final EventBusListener chatSendClickListener;
   private final EventBusListener hideChatPanelListener;
   private final EventBusListener panelCloseListener;
   private final EventBusListener showKeyboardListener;
   private final EventBusListener moreButtonListener;
   private final EventBusListener maxCharactersReachedListener;
   private final EventBusListener clickListener;
   private final EventBusListener onSendListener;
   private final EventBusListener translationExpandListener;
   private final EventBusListener gallerySelectionListener;
   private final EventBusListener cameraSelectionListener;
   private final EventBusListener onShowListener;
   private final EventBusListener searchDoneListener;
   private final EventBusListener chatHistoryListener;
   private final EventBusListener offerItemClickListener;
   private final EventBusListener productSelectionListener;
   private final EventBusListener orderSelectionListener;
   private final EventBusListener offerOptionListener;
   private final EventBusListener evaluationOptionListener;
   private final EventBusListener moreListener;

   /**
    * Builds every listener as an anonymous inner class; nothing is subscribed here, so no event
    * can arrive until register or registerUI is called on the finished object.
    */
   public ChatEventRegistrar(SAToBuyerChatPresenter presenter) {
      this.renderingInfoListener = new EventBusListener() {
         public void onEvent(EventBusEvent event) {
            // The cast throws ClassCastException if a publisher of this topic sends any other
            // payload type; every casting listener below behaves the same way, so publishers and
            // these casts must agree on the type.
            SAToBuyerGetRenderingInfoInteractor.Result2 data = (SAToBuyerGetRenderingInfoInteractor.Result2)event.data;
            ChatEventRegistrar.this.presenter.onOfferDetailResult(data);
         }
      };
      this.chatRoomInfoListener = new EventBusListener() {
         public void onEvent(EventBusEvent event) {
            SAToBuyerGetChatRoomInfoInteractor.Result2 data = (SAToBuyerGetChatRoomInfoInteractor.Result2)event.data;
            ChatEventRegistrar.this.presenter.onChatRoomInfoResult(data);
         }
      };
      this.userInfoLoadListener = new EventBusListener() {
         public void onEvent(EventBusEvent event) {
            // Raw List: the element type is not checked here and reaches onUsersRefresh unchanged;
            // a wrong element type only fails later, inside the presenter.
            List data = (List)event.data;
            ChatEventRegistrar.this.presenter.onUsersRefresh(data);
         }
      };
      this.userInfoLocalLoadListener = new EventBusListener() {
         public void onEvent(EventBusEvent event) {
            // Same raw-List handling as the remote user load, but the local-load topic calls
            // onUsersUpdated instead of onUsersRefresh.
            List data = (List)event.data;
            ChatEventRegistrar.this.presenter.onUsersUpdated(data);
         }
      };
      this.orderListSavedListener = new EventBusListener() {
         public void onEvent(EventBusEvent event) {
            // Unboxing to int throws NullPointerException on a null payload and ClassCastException
            // on a non-Integer one, so publishers of this topic must always send an Integer.
            int value = (Integer)event.data;
            ChatEventRegistrar.this.presenter.onVisibleChanged(value);
         }
      };
      this.orderListLocalProbeListener = new EventBusListener() {
         public void onEvent(EventBusEvent event) {
            // Payload from the local order-list probe topic, cast to the interactor's Result type
            // and handed over whole.
            GetOrderListForXXInteractor.Result data = (GetOrderListForXXInteractor.Result)event.data;
            ChatEventRegistrar.this.presenter.onOrderListLoaded(data);
         }
      };
      this.loginSuccessListener = new EventBusListener() {
         public void onEvent(EventBusEvent event) {
            // The payload is ignored; every LOGIN_SUCCESS event on the network bus reloads the
            // chat room.
            ChatEventRegistrar.this.presenter.reloadChatRoom();
         }
      };
      this.chatMessageArrivedDataListener = new EventBusListener() {
         public void onEvent(EventBusEvent event) {
            // Carries the arrived message data; the plain SA_CHAT_MESSAGE_ARRIVED topic, handled
            // just below, carries none.
            SAChatArriveWithDataResult data = (SAChatArriveWithDataResult)event.data;
            ChatEventRegistrar.this.presenter.onChatEvent(data);
         }
      };
      this.chatMessageArrivedListener = new EventBusHandler() {
         public void handle(EventBusEvent event) {
            // The event payload is not read; any arrival event only tells the presenter to start
            // loading.
            ChatEventRegistrar.this.presenter.onStartLoading();
         }
      };
      this.messageIdListListener = new EventBusListener() {
         public void onEvent(EventBusEvent event) {
            // Success response holding a message-id list, forwarded as onConversationUpdated.
            SAChatMessageIdListResponseData data = (SAChatMessageIdListResponseData)event.data;
            ChatEventRegistrar.this.presenter.onConversationUpdated(data);
         }
      };
      this.localSendResultListener = new EventBusListener() {
         public void onEvent(EventBusEvent event) {
            // Result of a local send, as a ChatLoadResult, routed to onActionResult.
            ChatLoadResult data = (ChatLoadResult)event.data;
            ChatEventRegistrar.this.presenter.onActionResult(data);
         }
      };
      this.sendResultListener = new EventBusListener() {
         public void onEvent(EventBusEvent event) {
            // The send-result topic delivers a single ChatMessage, which goes to
            // onIntentionReceived rather than to a send-specific method.
            ChatMessage data = (ChatMessage)event.data;
            ChatEventRegistrar.this.presenter.onIntentionReceived(data);
         }
      };
      this.resendListener = new EventBusListener() {
         public void onEvent(EventBusEvent event) {
            // Resend and delete both take a ChatMessage and are subscribed on the network bus, so
            // publishers must post these two topics to NETWORK_BUS, not UI_BUS.
            ChatMessage data = (ChatMessage)event.data;
            ChatEventRegistrar.this.presenter.resendMessage(data);
         }
      };
      this.deleteListener = new EventBusListener() {
         public void onEvent(EventBusEvent event) {
            ChatMessage data = (ChatMessage)event.data;
            ChatEventRegistrar.this.presenter.deleteMessage(data);
         }
      };
      this.contentChangedListener = new EventBusListener() {
         public void onEvent(EventBusEvent event) {
            // Content-change payload passed to onDataChanged whole; which part of the message
            // changed is decided by the presenter.
            SAChatMessageContentChangedData data = (SAChatMessageContentChangedData)event.data;
            ChatEventRegistrar.this.presenter.onDataChanged(data);
         }
      };
      this.translationExpandListener = new EventBusListener() {
         public void onEvent(EventBusEvent event) {
            // Unboxing to long throws NullPointerException on a null payload; the value is passed
            // on as a primitive.
            long value = (Long)event.data;
            ChatEventRegistrar.this.presenter.setTranslationExpanded(value);
         }
      };
      this.gallerySelectionListener = new EventBusListener() {
         public void onEvent(EventBusEvent event) {
            // Gallery and camera listeners ignore their payloads and only trigger the matching
            // button handler.
            ChatEventRegistrar.this.presenter.onGalleryButtonClick();
         }
      };
      this.cameraSelectionListener = new EventBusListener() {
         public void onEvent(EventBusEvent event) {
            ChatEventRegistrar.this.presenter.onCameraButtonClick();
         }
      };
      this.sendImageProgressListener = new EventBusListener() {
         public void onEvent(EventBusEvent event) {
            // Progress events from the image send topic arrive as the interactor's Result and may
            // fire more than once per image.
            SAToBuyerSendImageChatInteractor.Result data = (SAToBuyerSendImageChatInteractor.Result)event.data;
            ChatEventRegistrar.this.presenter.onImageSendResult(data);
         }
      };
      this.onShowListener = new EventBusListener() {
         public void onEvent(EventBusEvent event) {
            // Unboxing to boolean throws NullPointerException on a null payload; ON_SHOW
            // publishers must send a Boolean.
            boolean value = (Boolean)event.data;
            ChatEventRegistrar.this.presenter.onLoadingChanged(value);
         }
      };
      this.searchDoneListener = new EventBusListener() {
         public void onEvent(EventBusEvent event) {
            // Casting null to String succeeds, so a null payload reaches searchInChat as null
            // rather than throwing here.
            String data = (String)event.data;
            ChatEventRegistrar.this.presenter.searchInChat(data);
         }
      };
      this.searchResultListener = new EventBusListener() {
         public void onEvent(EventBusEvent event) {
            // Search results come back on the network bus, while the search text itself arrives on
            // the UI bus through SEARCH_TEXT_DONE.
            SASearchInSpecificChatInteractor.SearchResult data = (SASearchInSpecificChatInteractor.SearchResult)event.data;
            ChatEventRegistrar.this.presenter.onSearchResult(data);
         }
      };
      this.chatHistoryListener = new EventBusListener() {
         public void onEvent(EventBusEvent event) {
            // Raw List from OPEN_CHAT_HISTORY, forwarded as onMessageIdsUpdated without checking
            // its element type.
            List data = (List)event.data;
            ChatEventRegistrar.this.presenter.onMessageIdsUpdated(data);
         }
      };
      this.offerItemClickListener = new EventBusListener() {
         public void onEvent(EventBusEvent event) {
            // The tapped offer item is delivered as its ChatMessage and forwarded to onCellClick.
            ChatMessage data = (ChatMessage)event.data;
            ChatEventRegistrar.this.presenter.onCellClick(data);
         }
      };
      this.messagesSavedListener = new EventBusListener() {
         public void onEvent(EventBusEvent event) {
            // Saved-messages data from the network bus, forwarded as onConversationChanged.
            SAChatMessageSavedData data = (SAChatMessageSavedData)event.data;
            ChatEventRegistrar.this.presenter.onConversationChanged(data);
         }
      };
      this.offerSuccessListener = new EventBusListener() {
         public void onEvent(EventBusEvent event) {
            // These three listeners ignore their payloads and each calls a different presenter
            // refresh method: offer success requests a refresh, batch item load reports one done,
            // order-in-batch saved refreshes on change.
            ChatEventRegistrar.this.presenter.onRefreshRequest();
         }
      };
      this.batchItemLoadListener = new EventBusListener() {
         public void onEvent(EventBusEvent event) {
            ChatEventRegistrar.this.presenter.onRefreshDone();
         }
      };
      this.orderInBatchSavedListener = new EventBusListener() {
         public void onEvent(EventBusEvent event) {
            ChatEventRegistrar.this.presenter.onRefreshOnChange();
         }
      };
      this.offerActionFailedListener = new EventBusListener() {
         public void onEvent(EventBusEvent event) {
            // The failure payload is a ResponseCommonData, forwarded to onActionProcessed, which
            // receives failures from this topic.
            ResponseCommonData data = (ResponseCommonData)event.data;
            ChatEventRegistrar.this.presenter.onActionProcessed(data);
         }
      };
      this.updateConversationStatusListener = new EventBusListener() {
         public void onEvent(EventBusEvent event) {
            // Result of a conversation status update request, forwarded whole.
            UpdateConversationStatusInteractor.UpdateStatusResult data = (UpdateConversationStatusInteractor.UpdateStatusResult)event.data;
            ChatEventRegistrar.this.presenter.onConversationStatusResult(data);
         }
      };
      this.conversationStatusChangedListener = new EventBusListener() {
         public void onEvent(EventBusEvent event) {
            // Raw List from the status-changed topic, passed to onConversationsLoaded.
            List data = (List)event.data;
            ChatEventRegistrar.this.presenter.onConversationsLoaded(data);
         }
      };
      this.productSelectionListener = new EventBusListener() {
         public void onEvent(EventBusEvent event) {
            // The option listeners ignore their payloads; each maps one chat option topic to one
            // presenter action.
            ChatEventRegistrar.this.presenter.onProductButtonClick();
         }
      };
      this.orderSelectionListener = new EventBusListener() {
         public void onEvent(EventBusEvent event) {
            ChatEventRegistrar.this.presenter.onOrderButtonClick();
         }
      };
      this.offerOptionListener = new EventBusListener() {
         public void onEvent(EventBusEvent event) {
            ChatEventRegistrar.this.presenter.onOfferButtonClick();
         }
      };
      this.evaluationOptionListener = new EventBusListener() {
         public void onEvent(EventBusEvent event) {
            ChatEventRegistrar.this.presenter.openEvaluation();
         }
      };
      this.moreListener = new EventBusListener() {
         public void onEvent(EventBusEvent event) {
            // Subscribed to the lowercase topic "more", a different string from MORE_BTN, which
            // goes to onPlusButtonClick instead.
            ChatEventRegistrar.this.presenter.trackConversationToggle();
         }
      };
      this.evaluationCardResultListener = new EventBusListener() {
         public void onEvent(EventBusEvent event) {
            // Evaluation card send result, cast to the interactor's SendEvaluationResult type.
            SAToBuyerSendEvaluationChatInteractor.SendEvaluationResult data = (SAToBuyerSendEvaluationChatInteractor.SendEvaluationResult)event.data;
            ChatEventRegistrar.this.presenter.onEvaluationResult(data);
         }
      };
      this.reopenListener = new EventBusListener() {
         public void onEvent(EventBusEvent event) {
            // The reopen topic carries a String that is passed to onActionNameChanged's
            // counterpart, onActivityNameChanged, unchanged; a null payload passes through as
            // null.
            String data = (String)event.data;
            ChatEventRegistrar.this.presenter.onActivityNameChanged(data);
         }
      };
      this.chatSendClickListener = new EventBusListener() {
         public void onEvent(EventBusEvent event) {
            // The chat panel listeners below ignore their payloads; each topic calls one presenter
            // method with no arguments.
            ChatEventRegistrar.this.presenter.onRefreshView();
         }
      };
      this.hideChatPanelListener = new EventBusListener() {
         public void onEvent(EventBusEvent event) {
            ChatEventRegistrar.this.presenter.onEmptyState();
         }
      };
      this.panelCloseListener = new EventBusListener() {
         public void onEvent(EventBusEvent event) {
            ChatEventRegistrar.this.presenter.onCloseButtonClick();
         }
      };
      this.showKeyboardListener = new EventBusListener() {
         public void onEvent(EventBusEvent event) {
            ChatEventRegistrar.this.presenter.onChatListRefresh();
         }
      };
      this.moreButtonListener = new EventBusListener() {
         public void onEvent(EventBusEvent event) {
            ChatEventRegistrar.this.presenter.onPlusButtonClick();
         }
      };
      this.maxCharactersReachedListener = new EventBusListener() {
         public void onEvent(EventBusEvent event) {
            ChatEventRegistrar.this.presenter.showMaxCharsReached();
         }
      };
      this.clickListener = new EventBusListener() {
         public void onEvent(EventBusEvent event) {
            // Raw Pair: neither component type is checked, so the presenter sees whatever the
            // CLICK publisher put in.
            Pair data = (Pair)event.data;
            ChatEventRegistrar.this.presenter.onRightItemClicked(data);
         }
      };
      this.onSendListener = new EventBusListener() {
         public void onEvent(EventBusEvent event) {
            String data = (String)event.data;
            // Send text arrives as a String; null casts without error and reaches sendText as
            // null.
            ChatEventRegistrar.this.presenter.sendText(data);
         }
      };
      // Set only after every listener is built; this order works because listeners read the field
      // at dispatch time, and none are subscribed before the constructor returns.
      this.presenter = presenter;
   }

   /**
    * Subscribes the data and result listeners; every entry must have a matching entry in
    * unregister with the same topic string, listener and bus type.
    */
   public void register() {
      EventBusListener listener = this.renderingInfoListener;
      // Every subscription in this method shares this network bus type; moving a topic to another
      // bus means changing its entry here and in unregister.
      EventBus.BusType type = EventBus.BusType.NETWORK_BUS;
      EventBus.register("SA_TO_BUYER_GET_RENDERING_INFO_RESULT", listener, type);
      EventBus.register("SA_TO_BUYER_GET_CHAT_ROOM_INFO_RESULT", this.chatRoomInfoListener, type);
      EventBus.register("GET_USER_INFO_LOAD", this.userInfoLoadListener, type);
      EventBus.register("GET_USER_INFO_LOCAL_LOAD", this.userInfoLocalLoadListener, type);
      EventBus.register("SA_ORDER_LIST_FOR_USER_SAVED", this.orderListSavedListener, type);
      EventBus.register("SA_ORDER_LIST_FOR_XX_LOCAL_LOAD_PROBE", this.orderListLocalProbeListener, type);
      EventBus.register("LOGIN_SUCCESS", this.loginSuccessListener, type);
      EventBus.register("SA_CHAT_MESSAGE_ARRIVED_DATA", this.chatMessageArrivedDataListener, type);
      // SA_CHAT_MESSAGE_ARRIVED and SA_CHAT_MESSAGE_ARRIVED_DATA are separate topic strings with
      // separate listeners; an event on one does not reach the other.
      EventBus.register("SA_CHAT_MESSAGE_ARRIVED", this.chatMessageArrivedListener, type);
      EventBus.register("SA_CHAT_MESSAGE_ID_LIST_RESPONSE_SUCCESS", this.messageIdListListener, type);
      EventBus.register("SA_CHAT_LOCAL_SEND_RESULT", this.localSendResultListener, type);
      EventBus.register("SA_CHAT_SEND_RESULT", this.sendResultListener, type);
      EventBus.register("CHAT_MSG_RESEND", this.resendListener, type);
      EventBus.register("CHAT_MSG_DELETE", this.deleteListener, type);
      EventBus.register("SA_CHAT_MESSAGE_CONTENT_CHANGED", this.contentChangedListener, type);
      EventBus.register("SA_TO_BUYER_SEND_IMAGE_PROGRESS", this.sendImageProgressListener, type);
      EventBus.register("SA_SEARCH_IN_SPECIFIC_CHAT_RESULT", this.searchResultListener, type);
      EventBus.register("SA_CHAT_MESSAGES_SAVED", this.messagesSavedListener, type);
      EventBus.register("CMD_GET_OFFER_SUCCESS", this.offerSuccessListener, type);
      EventBus.register("BATCH_ITEM_LOAD", this.batchItemLoadListener, type);
      EventBus.register("ORDER_IN_BATCH_SAVED", this.orderInBatchSavedListener, type);
      EventBus.register("OFFER_ACTION_FAILED", this.offerActionFailedListener, type);
      EventBus.register("SA_UPDATE_CONVERSATION_STATUS_RESULT", this.updateConversationStatusListener, type);
      EventBus.register("SA_TO_BUYER_CONVERSATION_STATUS_CHANGED", this.conversationStatusChangedListener, type);
      EventBus.register("SA_TO_BUYER_SEND_EVALUATION_CARD_RESULT", this.evaluationCardResultListener, type);
      // Registered with the network listeners, so it is active only between register and
      // unregister, independent of the UI subscriptions.
      EventBus.register("ACTIVITY_REOPEN_FROM_BEHIND", this.reopenListener, type);
   }

   /**
    * Subscribes the view-event listeners; nothing here depends on register having run, so UI and
    * network subscriptions can be attached and removed at different times.
    */
   public void registerUI() {
      EventBusListener listener = this.chatSendClickListener;
      // Every subscription in this method uses the UI bus; entries must match unregisterUI
      // exactly.
      EventBus.BusType type = EventBus.BusType.UI_BUS;
      EventBus.register("CHAT_SEND_CLICK", listener, type);
      EventBus.register("ON_HIDE_CHAT_PANEL", this.hideChatPanelListener, type);
      EventBus.register("PANEL_CLOSE", this.panelCloseListener, type);
      EventBus.register("SHOW_KEYBOARD", this.showKeyboardListener, type);
      EventBus.register("MORE_BTN", this.moreButtonListener, type);
      EventBus.register("CHAT_MAX_CHARACTERS_REACHED", this.maxCharactersReachedListener, type);
      // CLICK is matched as this exact string on the UI bus; any payload other than a Pair or null
      // throws in the cast.
      EventBus.register("CLICK", this.clickListener, type);
      EventBus.register("ON_SEND", this.onSendListener, type);
      EventBus.register("CHAT_TRANSLATION_EXPAND_CLICK", this.translationExpandListener, type);
      EventBus.register("GOTO_GALLERY_SELECTION", this.gallerySelectionListener, type);
      EventBus.register("GOTO_CAMERA_SELECTION", this.cameraSelectionListener, type);
      EventBus.register("ON_SHOW", this.onShowListener, type);
      EventBus.register("SEARCH_TEXT_DONE", this.searchDoneListener, type);
      EventBus.register("OPEN_CHAT_HISTORY", this.chatHistoryListener, type);
      EventBus.register("SA_OFFER_ITEM_CLICK", this.offerItemClickListener, type);
      EventBus.register("OPTION_GOTO_PRODUCT_SELECTION", this.productSelectionListener, type);
      EventBus.register("OPTION_GOTO_ORDER_SELECTION", this.orderSelectionListener, type);
      EventBus.register("CHAT_OPTION_OFFER", this.offerOptionListener, type);
      EventBus.register("CHAT_OPTION_EVALUATION", this.evaluationOptionListener, type);
      // Last UI subscription; unregisterUI removes the same twenty topics in the same order.
      EventBus.register("more", this.moreListener, type);
   }

   /**
    * Mirrors register entry for entry; a topic added to register but not listed here stays
    * subscribed after this call.
    */
   public void unregister() {
      EventBusListener listener = this.renderingInfoListener;
      // Must use the same network bus type as register, or the removals would not target the bus
      // the listeners were added to.
      EventBus.BusType type = EventBus.BusType.NETWORK_BUS;
      EventBus.unregister("SA_TO_BUYER_GET_RENDERING_INFO_RESULT", listener, type);
      EventBus.unregister("SA_TO_BUYER_GET_CHAT_ROOM_INFO_RESULT", this.chatRoomInfoListener, type);
      EventBus.unregister("GET_USER_INFO_LOAD", this.userInfoLoadListener, type);
      EventBus.unregister("GET_USER_INFO_LOCAL_LOAD", this.userInfoLocalLoadListener, type);
      EventBus.unregister("SA_ORDER_LIST_FOR_USER_SAVED", this.orderListSavedListener, type);
      EventBus.unregister("SA_ORDER_LIST_FOR_XX_LOCAL_LOAD_PROBE", this.orderListLocalProbeListener, type);
      EventBus.unregister("LOGIN_SUCCESS", this.loginSuccessListener, type);
      EventBus.unregister("SA_CHAT_MESSAGE_ARRIVED_DATA", this.chatMessageArrivedDataListener, type);
      EventBus.unregister("SA_CHAT_MESSAGE_ARRIVED", this.chatMessageArrivedListener, type);
      EventBus.unregister("SA_CHAT_MESSAGE_ID_LIST_RESPONSE_SUCCESS", this.messageIdListListener, type);
      EventBus.unregister("SA_CHAT_LOCAL_SEND_RESULT", this.localSendResultListener, type);
      EventBus.unregister("SA_CHAT_SEND_RESULT", this.sendResultListener, type);
      EventBus.unregister("CHAT_MSG_RESEND", this.resendListener, type);
      EventBus.unregister("CHAT_MSG_DELETE", this.deleteListener, type);
      EventBus.unregister("SA_CHAT_MESSAGE_CONTENT_CHANGED", this.contentChangedListener, type);
      EventBus.unregister("SA_TO_BUYER_SEND_IMAGE_PROGRESS", this.sendImageProgressListener, type);
      EventBus.unregister("SA_SEARCH_IN_SPECIFIC_CHAT_RESULT", this.searchResultListener, type);
      EventBus.unregister("SA_CHAT_MESSAGES_SAVED", this.messagesSavedListener, type);
      EventBus.unregister("CMD_GET_OFFER_SUCCESS", this.offerSuccessListener, type);
      EventBus.unregister("BATCH_ITEM_LOAD", this.batchItemLoadListener, type);
      EventBus.unregister("ORDER_IN_BATCH_SAVED", this.orderInBatchSavedListener, type);
      EventBus.unregister("OFFER_ACTION_FAILED", this.offerActionFailedListener, type);
      EventBus.unregister("SA_UPDATE_CONVERSATION_STATUS_RESULT", this.updateConversationStatusListener, type);
      EventBus.unregister("SA_TO_BUYER_CONVERSATION_STATUS_CHANGED", this.conversationStatusChangedListener, type);
      EventBus.unregister("SA_TO_BUYER_SEND_EVALUATION_CARD_RESULT", this.evaluationCardResultListener, type);
      EventBus.unregister("ACTIVITY_REOPEN_FROM_BEHIND", this.reopenListener, type);
   }

   /**
    * Mirrors registerUI entry for entry; a UI topic missing here stays subscribed after this call.
    */
   public void unregisterUI() {
      EventBusListener listener = this.chatSendClickListener;
      // Same UI bus type that registerUI used for these subscriptions.
      EventBus.BusType type = EventBus.BusType.UI_BUS;
      EventBus.unregister("CHAT_SEND_CLICK", listener, type);
      EventBus.unregister("ON_HIDE_CHAT_PANEL", this.hideChatPanelListener, type);
      EventBus.unregister("PANEL_CLOSE", this.panelCloseListener, type);
      EventBus.unregister("SHOW_KEYBOARD", this.showKeyboardListener, type);
      EventBus.unregister("MORE_BTN", this.moreButtonListener, type);
      EventBus.unregister("CHAT_MAX_CHARACTERS_REACHED", this.maxCharactersReachedListener, type);
      EventBus.unregister("CLICK", this.clickListener, type);
      EventBus.unregister("ON_SEND", this.onSendListener, type);
      EventBus.unregister("CHAT_TRANSLATION_EXPAND_CLICK", this.translationExpandListener, type);
      EventBus.unregister("GOTO_GALLERY_SELECTION", this.gallerySelectionListener, type);
      EventBus.unregister("GOTO_CAMERA_SELECTION", this.cameraSelectionListener, type);
      EventBus.unregister("ON_SHOW", this.onShowListener, type);
      EventBus.unregister("SEARCH_TEXT_DONE", this.searchDoneListener, type);
      EventBus.unregister("OPEN_CHAT_HISTORY", this.chatHistoryListener, type);
      EventBus.unregister("SA_OFFER_ITEM_CLICK", this.offerItemClickListener, type);
      EventBus.unregister("OPTION_GOTO_PRODUCT_SELECTION", this.productSelectionListener, type);
      EventBus.unregister("OPTION_GOTO_ORDER_SELECTION", this.orderSelectionListener, type);
      EventBus.unregister("CHAT_OPTION_OFFER", this.offerOptionListener, type);
      EventBus.unregister("CHAT_OPTION_EVALUATION", this.evaluationOptionListener, type);
      // The lowercase "more" topic is removed here, matching its registerUI entry.
      EventBus.unregister("more", this.moreListener, type);
   }
}
