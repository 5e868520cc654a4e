/*
 * Bridges file-download events on the network event bus to a FilePreviewPresenter. register()
 * subscribes three listeners, one each for progress, success and error, and unregister() removes
 * those same listener instances. Each listener casts the event payload to the type its topic
 * carries and passes it to the matching presenter method. The UI hooks subscribe nothing.
 */
package com.dalveren.app.ui.filepreview;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.domain.interactor.FileDownloadErrorEvent;
import com.dalveren.app.domain.interactor.UrlFilePair;
import com.dalveren.app.domain.interactor.UrlWithRequestId;

public final class FileDownloadProgressSubscriber implements EventBusRegistration {
  private final FilePreviewPresenter listener;

  public FileDownloadProgressSubscriber(FilePreviewPresenter listener) {
    this.listener = listener;
  }

  /**
   * Listeners are kept in fields so unregister passes the exact instances given to subscribe. A
   * non-null payload that is not a UrlWithRequestId throws ClassCastException here.
   */
  private final EventBusListener progressListener = new EventBusListener() {
    @Override
    public void onEvent(EventBusEvent event) {
      UrlWithRequestId data = (UrlWithRequestId) event.data;
      listener.onDownloadProgress(data);
    }
  };

  private final EventBusListener successListener = new EventBusListener() {
    @Override
    public void onEvent(EventBusEvent event) {
      // A success payload must be a UrlFilePair.
      UrlFilePair data = (UrlFilePair) event.data;
      listener.onDownloadSuccess(data);
    }
  };

  private final EventBusListener errorListener = new EventBusListener() {
    @Override
    public void onEvent(EventBusEvent event) {
      // An error payload must be a FileDownloadErrorEvent before onDownloadError is called.
      FileDownloadErrorEvent data = (FileDownloadErrorEvent) event.data;
      listener.onDownloadError(data);
    }
  };

  @Override
  public void register() {
    // All three topics use NETWORK_BUS. unregister must name the same topics and bus for the
    // removal to match.
    EventBus.subscribe("FILE_DOWNLOAD_PROGRESS", progressListener, EventBus.BusType.NETWORK_BUS);
    EventBus.subscribe("FILE_DOWNLOAD_SUCCESS", successListener, EventBus.BusType.NETWORK_BUS);
    EventBus.subscribe("FILE_DOWNLOAD_ERROR", errorListener, EventBus.BusType.NETWORK_BUS);
  }

  @Override
  public void unregister() {
    EventBus.unsubscribe("FILE_DOWNLOAD_PROGRESS", progressListener, EventBus.BusType.NETWORK_BUS);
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
