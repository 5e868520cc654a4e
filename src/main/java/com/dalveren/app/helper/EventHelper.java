package com.dalveren.app.helper;

import com.dalveren.app.domain.interactor.MessageInteractor;
import com.dalveren.app.util.EventBusHelper;

/** The chat graph's bottom sheet gateway: the UI bus and a message interactor of its own. */
public class EventHelper implements BottomSheetGateway {
    public EventHelper(EventBusHelper uiEventBus, MessageInteractor interactor) {
    }
}
