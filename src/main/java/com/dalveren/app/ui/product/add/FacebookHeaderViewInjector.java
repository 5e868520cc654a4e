package com.dalveren.app.ui.product.add;

import com.dalveren.app.util.EventBusHelper;

import dagger.MembersInjector;

public final class FacebookHeaderViewInjector implements MembersInjector<FacebookHeaderBase> {
    /**
     * Assigns the field directly, so eventBus must not become private.
     */
    public static void injectEventBus(FacebookHeaderBase instance, EventBusHelper eventBus){
        instance.eventBus=eventBus;
    }
}
