/*
 * Forwards file-download outcomes from the network event bus to a FileDownloadPresenter.
 * register() subscribes a success listener and an error listener, and unregister() removes the
 * same two instances. No progress topic is handled, and the UI hooks are empty.
 */
package com.dalveren.app.ui.filepreview;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.domain.interactor.FileDownloadErrorEvent;
import com.dalveren.app.domain.interactor.UrlFilePair;

public final class FileDownloadResultSubscriber implements EventBusRegistration {
  private final FileDownloadPresenter listener;

  public FileDownloadResultSubscriber(FileDownloadPresenter listener) {
    this.listener = listener;
  }

  /**
   * Casts the payload to UrlFilePair before calling onDownloadSucceeded; a non-null payload of
   * another type throws ClassCastException.
   */
  private final EventBusListener successListener = new EventBusListener() {
    @Override
    public void onEvent(EventBusEvent event) {
      UrlFilePair data = (UrlFilePair) event.data;
      listener.onDownloadSucceeded(data);
    }
  };

  private final EventBusListener errorListener = new EventBusListener() {
    @Override
    public void onEvent(EventBusEvent event) {
      FileDownloadErrorEvent data = (FileDownloadErrorEvent) event.data;
      listener.onDownloadFailed(data);
    }
  };

  @Override
  public void register() {
    // Subscribes on NETWORK_BUS under the topic names shared with FileDownloadProgressSubscriber,
    // so both subscribers receive the same success and error events.
    EventBus.subscribe("FILE_DOWNLOAD_SUCCESS", successListener, EventBus.BusType.NETWORK_BUS);
    EventBus.subscribe("FILE_DOWNLOAD_ERROR", errorListener, EventBus.BusType.NETWORK_BUS);
  }

  @Override
  public void unregister() {
    // Uses the same listener fields, topics and bus as register, so the removal matches the
    // subscriptions.
    EventBus.unsubscribe("FILE_DOWNLOAD_SUCCESS", successListener, EventBus.BusType.NETWORK_BUS);
    EventBus.unsubscribe("FILE_DOWNLOAD_ERROR", errorListener, EventBus.BusType.NETWORK_BUS);
  }

  @Override
  public void registerUI() {

  }

  @Override
  public void unregisterUI() {

  }
}
