package com.dalveren.app.helper;

import com.dalveren.app.domain.interactor.EventInteractor;
import com.dalveren.app.util.EventBusHelper;

/** The home graph's bottom sheet gateway: the UI bus and an event interactor of its own. */
public class UiEventHelper implements BottomSheetGateway {
    public UiEventHelper(EventBusHelper uiEventBus, EventInteractor interactor) {
    }
}
