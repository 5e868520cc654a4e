package com.dalveren.app.domain.interactor.util;

import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.util.NetworkEventBus;

import dagger.Lazy;

/**
 * The UI status interactor the home graph makes for each follow presenter, from the user's UI
 * status store (lazily) and event bus. The graph only makes it and hands it on; no file calls a
 * member of it.
 */
public class UiStatusInteractor {
    public UiStatusInteractor(Lazy<UiStatusStore> uiStatusStore, NetworkEventBus eventBus) {
    }
}
