package com.dalveren.app.domain.interactor;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.NetworkEventBus;

/**
 * The update interactor the shop profile graph makes for its presenter, from the user's event bus
 * and the application. Its holder calls no member of it.
 */
public class UpdateInteractor {

    final NetworkEventBus eventBus;
    final ShopeeApplication application;

    public UpdateInteractor(NetworkEventBus eventBus, ShopeeApplication application) {
        this.eventBus = eventBus;
        this.application = application;
    }
}
