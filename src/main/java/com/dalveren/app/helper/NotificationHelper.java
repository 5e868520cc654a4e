package com.dalveren.app.helper;

import com.dalveren.app.domain.interactor.DataEventInteractor;
import com.dalveren.app.util.EventBusHelper;

/** The web graph's bottom sheet gateway: the UI bus and a data event interactor of its own. */
public class NotificationHelper implements BottomSheetGateway {
    final EventBusHelper uiEventBus;
    final DataEventInteractor interactor;

    public NotificationHelper(EventBusHelper uiEventBus, DataEventInteractor interactor) {
        this.uiEventBus = uiEventBus;
        this.interactor = interactor;
    }
}
