package com.dalveren.app.ui.product.add;

import com.dalveren.app.util.EventBusHelper;

import dagger.MembersInjector;

public final class PageItemViewInjector implements MembersInjector<PageItemView> {
    /**
     * Assigns the field directly, so eventBus must keep package visibility.
     */
    public static void injectEventBus(PageItemView instance,EventBusHelper eventBus){
        instance.eventBus=eventBus;
    }
}
