/*
 * Prepares a language switch by clearing the injected ActionContentStore and then dispatching
 * languagePreSwitched.
 */
package com.dalveren.app.domain.interactor;

import com.dalveren.app.AppComponentHolder;
import com.dalveren.app.data.store.ActionContentStore;
import com.dalveren.app.util.NetworkEventBus;

public class PreSwitchLanguageInteractor extends BaseInteractor {

    private final ActionContentStore languageStore;

    protected PreSwitchLanguageInteractor(NetworkEventBus bus, ActionContentStore languageStore) {
        super(bus);
        this.languageStore = languageStore;
    }

    @Override
    protected void onExecute() {
        // The store is cleared before the dispatch, so any listener reacting to the event sees it
        // already emptied.
        languageStore.clearAll();
        AppComponentHolder.getEvents().languagePreSwitched.dispatch();
    }

    @Override
    protected String getName() {
        return "PreSwitchLanguageInteractor";
    }
}
