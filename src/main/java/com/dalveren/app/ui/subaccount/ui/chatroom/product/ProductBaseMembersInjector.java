/*
 * Dagger members injector for ProductListLayout whose injectMembers does nothing; dependencies are
 * assigned through the static methods, each writing one field of the layout.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.product;

import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.util.PresenterScope;

public final class ProductBaseMembersInjector implements dagger.MembersInjector<ProductListLayout> {
    @Override
    public void injectMembers(ProductListLayout instance) {
        // Fields are set through the static inject methods.
    }

    /**
     * Assigns the mActionBar field.
     */
    public static void injectActivity(ProductListLayout instance, ActionBarController actionBar) {
        instance.mActionBar = actionBar;
    }

    /**
     * Writes the presenter into mPresenter.
     */
    public static void injectPresenter(ProductListLayout instance, ProductListPresenter presenter) {
        instance.mPresenter = presenter;
    }

    /**
     * Writes the PresenterScope into mScope.
     */
    public static void injectSettings(ProductListLayout instance, PresenterScope scope) {
        instance.mScope = scope;
    }
}
