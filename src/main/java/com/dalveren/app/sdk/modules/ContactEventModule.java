package com.dalveren.app.sdk.modules;

import com.dalveren.app.network.processors.data.ResponseDetailData;
import com.dalveren.app.util.friends.ContactResultInfo;
import com.dalveren.app.util.friends.UpdateContactsStartEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;

/**
 * Hands the phone-book upload's events on the network bus to the SDK's contact sync manager: the
 * start of an upload (CONTACT_UPLOAD_START, its request and sub-request ids), each request done
 * (CONTACT_UPLOAD_DONE) and each request failed (CONTACT_UPLOAD_ERROR).
 */
public final class ContactEventModule implements EventBusRegistration {
  private final ContactSyncManager manager;

  public ContactEventModule(ContactSyncManager manager) {
    this.manager = manager;
  }

  private final EventBusListener startListener = new EventBusListener() {
    @Override
    public void onEvent(EventBusEvent event) {
      manager.onFriendStatusEvent((UpdateContactsStartEvent) event.data);
    }
  };

  private final EventBusListener doneListener = new EventBusListener() {
    @Override
    public void onEvent(EventBusEvent event) {
      manager.onContactSyncSuccess(((ContactResultInfo) event.data).getRequestId());
    }
  };

  private final EventBusListener errorListener = new EventBusListener() {
    @Override
    public void onEvent(EventBusEvent event) {
      @SuppressWarnings("unchecked")
      ResponseDetailData<ContactResultInfo> response = (ResponseDetailData<ContactResultInfo>) event.data;
      manager.onFriendSyncFailure(response);
    }
  };

  @Override
  public void register() {
    EventBus.subscribe("CONTACT_UPLOAD_START", startListener, EventBus.BusType.NETWORK_BUS);
    EventBus.subscribe("CONTACT_UPLOAD_DONE", doneListener, EventBus.BusType.NETWORK_BUS);
    EventBus.subscribe("CONTACT_UPLOAD_ERROR", errorListener, EventBus.BusType.NETWORK_BUS);
  }

  @Override
  public void unregister() {
    EventBus.unsubscribe("CONTACT_UPLOAD_START", startListener, EventBus.BusType.NETWORK_BUS);
    EventBus.unsubscribe("CONTACT_UPLOAD_DONE", doneListener, EventBus.BusType.NETWORK_BUS);
    EventBus.unsubscribe("CONTACT_UPLOAD_ERROR", errorListener, EventBus.BusType.NETWORK_BUS);
  }

  @Override
  public void registerUI() {
  }

  @Override
  public void unregisterUI() {
  }
}
