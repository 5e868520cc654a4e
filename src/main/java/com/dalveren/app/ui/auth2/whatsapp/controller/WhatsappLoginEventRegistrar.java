/*
 * Connects event-bus topics of the WhatsApp login flow to WhatsappLoginReceiveController. register
 * and unregister attach and detach five listeners on the network bus. registerUI and unregisterUI
 * do the same for the single UI-bus listener that handles a token login request. Each listener
 * casts the event payload to the type that the matching controller method takes, then calls that
 * method. The two pairs run separately, so each unregister method removes only what its own
 * register counterpart added.
 */
package com.dalveren.app.ui.auth2.whatsapp.controller;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.domain.interactor.auth.WhatsappTokenResult;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.protocol.action.ResponseCommon;

/**
 * Registers the WhatsApp login events and forwards each of them to
 * WhatsappLoginReceiveController.
 */
public final class WhatsappLoginEventRegistrar
    implements EventBusRegistration {

  /**
   * The listeners read this field only when an event fires, so it does not matter that their field
   * initialisers run before the constructor sets it.
   */
  final private WhatsappLoginReceiveController receiveController;

  public WhatsappLoginEventRegistrar(WhatsappLoginReceiveController receiveController) {
    this.receiveController = receiveController;
  }

  private final EventBusListener uiTokenLoginListener =
      new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
          // The UI request must carry a String payload; any other type throws ClassCastException
          // before checkWhatsappUrl is reached.
          String data = (String) event.data;
          receiveController.checkWhatsappUrl(data);
        }
      };

  private final EventBusListener tokenCheckResultListener =
      new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
          // The event object itself is cast here, not event.data, so whatever posts this topic
          // must post a WhatsappTokenResult instance.
          WhatsappTokenResult data = (WhatsappTokenResult) event;
          receiveController.handleTokenResult(data);
        }
      };

  private final EventBusListener loginVcodeListener =
      new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
          ResponseCommon data = (ResponseCommon) event.data;
          receiveController.sendTokenLogin(data);
        }
      };

  private final EventBusListener loginFailListener =
      new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
          // LOGIN_FAIL carries a ResponseCommonData payload, while the WhatsApp-specific failure
          // topic below carries a ResponseCommon.
          ResponseCommonData data = (ResponseCommonData) event.data;
          receiveController.handleLoginResponse(data);
        }
      };

  private final EventBusListener whatsappLoginFailListener =
      new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
          ResponseCommon data = (ResponseCommon) event.data;
          receiveController.handleLoginError(data);
        }
      };

  private final EventBusListener whatsappLoginSuccessListener =
      new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
          ResponseCommon data = (ResponseCommon) event.data;
          receiveController.handleLoginSuccess(data);
        }
      };

  @Override
  public void register() {
    // Each listener is kept in a final field, so unregister passes the very object that register
    // added here.
    EventBus.register(
        "WHATSAPP_URL_TOKEN_CHECK_RESULT",
        tokenCheckResultListener,
        EventBus.BusType.NETWORK_BUS);

    EventBus.register(
        "WHATSAPP_URL_LOGIN_VCODE", loginVcodeListener, EventBus.BusType.NETWORK_BUS);

    EventBus.register("LOGIN_FAIL", loginFailListener, EventBus.BusType.NETWORK_BUS);

    EventBus.register(
        "WHATSAPP_URL_LOGIN_FAIL",
        whatsappLoginFailListener,
        EventBus.BusType.NETWORK_BUS);

    EventBus.register(
        "WHATSAPP_URL_LOGIN_SUCCESS",
        whatsappLoginSuccessListener,
        EventBus.BusType.NETWORK_BUS);
  }

  @Override
  public void unregister() {
    EventBus.unregister(
        "WHATSAPP_URL_TOKEN_CHECK_RESULT",
        tokenCheckResultListener,
        EventBus.BusType.NETWORK_BUS);

    EventBus.unregister(
        "WHATSAPP_URL_LOGIN_VCODE", loginVcodeListener, EventBus.BusType.NETWORK_BUS);

    EventBus.unregister("LOGIN_FAIL", loginFailListener, EventBus.BusType.NETWORK_BUS);

    EventBus.unregister(
        "WHATSAPP_URL_LOGIN_FAIL",
        whatsappLoginFailListener,
        EventBus.BusType.NETWORK_BUS);

    EventBus.unregister(
        "WHATSAPP_URL_LOGIN_SUCCESS",
        whatsappLoginSuccessListener,
        EventBus.BusType.NETWORK_BUS);
  }

  @Override
  public void registerUI() {
    // This is the only UI-bus topic; it is registered and removed apart from the network topics
    // above.
    EventBus.register(
        "WHATSAPP_REQUEST_LOGIN_BY_TOKEN",
        uiTokenLoginListener,
        EventBus.BusType.UI_BUS);
  }

  @Override
  public void unregisterUI() {
    EventBus.unregister(
        "WHATSAPP_REQUEST_LOGIN_BY_TOKEN",
        uiTokenLoginListener,
        EventBus.BusType.UI_BUS);
  }
}
