package com.dalveren.app.ui.datapoint.sources;

import com.dalveren.app.network.processors.data.ResponseDetailData;
import com.dalveren.app.util.friends.ContactResultInfo;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;

/**
 * Hands the contact upload's results on the network bus (CONTACT_UPLOAD_DONE with the upload's
 * info, CONTACT_UPLOAD_ERROR with the error and that info) to the contact data point's callback,
 * forced uploads to its force-update methods.
 */
public final class ContactDataEventHandler implements EventBusRegistration {
  private final ContactDataCallback callback;

  public ContactDataEventHandler(ContactDataCallback callback) {
    this.callback = callback;
  }

  private final EventBusListener doneListener = new EventBusListener() {
    @Override
    public void onEvent(EventBusEvent event) {
      ContactResultInfo info = (ContactResultInfo) event.data;
      if (info.isForceUpdateRelation()) {
        callback.onForceUpdateComplete(info);
      } else {
        callback.onUpdateComplete(info);
      }
    }
  };

  private final EventBusListener errorListener = new EventBusListener() {
    @Override
    public void onEvent(EventBusEvent event) {
      @SuppressWarnings("unchecked")
      ResponseDetailData<ContactResultInfo> response = (ResponseDetailData<ContactResultInfo>) event.data;
      if (response.getData() != null && response.getData().isForceUpdateRelation()) {
        callback.onForceUpdateError(response);
      } else {
        callback.onUpdateError(response);
      }
    }
  };

  @Override
  public void register() {
    EventBus.subscribe("CONTACT_UPLOAD_DONE", doneListener, EventBus.BusType.NETWORK_BUS);
    EventBus.subscribe("CONTACT_UPLOAD_ERROR", errorListener, EventBus.BusType.NETWORK_BUS);
  }

  @Override
  public void unregister() {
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
