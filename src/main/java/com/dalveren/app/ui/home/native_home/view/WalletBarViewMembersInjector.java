package com.dalveren.app.ui.home.native_home.view;

import dagger.b;

public final class WalletBarViewMembersInjector implements b<WalletBarView> {
    /**
     * Writes the presenter field directly, so that field cannot become private.
     */
    public static void injectPresenter(WalletBarView instance, WalletBarPresenter presenter) {
        instance.presenter = presenter;
    }
}
