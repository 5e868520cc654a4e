/*
 * Connects search and menu events on the UI event bus to a TagListPresenter. registerUI subscribes
 * three listener objects to four topics, and unregisterUI removes the same pairs; register and
 * unregister do nothing.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.fzlogger;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;

public final class SearchEventRegistrar implements EventBusRegistration {
    private final TagListPresenter presenter;
    /**
     * Shared by the changed and done topics, so both feed the new text to filterTags.
     */
    private final EventBusListener textChangedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            // The data must be a String or the cast throws; null is passed on as null.
            String newText = (String) event.data;
            SearchEventRegistrar.this.presenter.filterTags(newText);
        }
    };
    private final EventBusListener cancelListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            // The event data is ignored; cancelling always resets the filter.
            SearchEventRegistrar.this.presenter.resetFilter();
        }
    };
    private final EventBusListener clickListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            // The data must be a Pair or the cast throws.
            Pair action_obj = (Pair) event.data;
            SearchEventRegistrar.this.presenter.onMenuAction(action_obj);
        }
    };

    public SearchEventRegistrar(TagListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
    }

    @Override
    public void registerUI() {
        EventBusListener listener = this.textChangedListener;
        EventBus.BusType bus = EventBus.BusType.UI_BUS;
        EventBus.subscribe("SEARCH_TEXT_CHANGED", listener, bus);
        EventBus.subscribe("SEARCH_TEXT_DONE", listener, bus);
        EventBus.subscribe("SEARCH_TEXT_CANCELLED", this.cancelListener, bus);
        EventBus.subscribe("CLICK", this.clickListener, bus);
    }

    @Override
    public void unregister() {
    }

    @Override
    public void unregisterUI() {
        // Uses the same final listener fields as registerUI, so each unsubscribe matches its
        // subscribe.
        EventBusListener listener = this.textChangedListener;
        EventBus.BusType bus = EventBus.BusType.UI_BUS;
        EventBus.unsubscribe("SEARCH_TEXT_CHANGED", listener, bus);
        EventBus.unsubscribe("SEARCH_TEXT_DONE", listener, bus);
        EventBus.unsubscribe("SEARCH_TEXT_CANCELLED", this.cancelListener, bus);
        EventBus.unsubscribe("CLICK", this.clickListener, bus);
    }
}
