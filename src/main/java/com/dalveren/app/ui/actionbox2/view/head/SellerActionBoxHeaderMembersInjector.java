/*
 * Supplies four dependencies to a SellerActionBoxHeaderView through public static setters that
 * write straight into its fields. Names and fields differ: injectNotificationStore fills
 * actionIdStore, injectScreenUtil fills mEventBus and injectStringUtil fills mNavigator.
 */
package com.dalveren.app.ui.actionbox2.view.head;

import com.dalveren.app.data.store.ActionBoxProbeStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;

public final class SellerActionBoxHeaderMembersInjector implements MembersInjector<SellerActionBoxHeaderView> {
    public static void injectActionRequiredCounter(SellerActionBoxHeaderView sellerActionBoxHeaderView, ActionRequiredCounter actionRequiredCounter) {
        // A null argument is stored without a check, replacing any earlier value.
        sellerActionBoxHeaderView.actionCounter = actionRequiredCounter;
    }

    public static void injectNotificationStore(SellerActionBoxHeaderView sellerActionBoxHeaderView, ActionBoxProbeStore actionBoxProbeStore) {
        sellerActionBoxHeaderView.actionIdStore = actionBoxProbeStore;
    }

    public static void injectScreenUtil(SellerActionBoxHeaderView sellerActionBoxHeaderView, EventBusHelper eventBusHelper) {
        sellerActionBoxHeaderView.mEventBus = eventBusHelper;
    }

    public static void injectStringUtil(SellerActionBoxHeaderView sellerActionBoxHeaderView, Navigator navigator) {
        sellerActionBoxHeaderView.mNavigator = navigator;
    }

    @Override
    public void injectMembers(SellerActionBoxHeaderView sellerActionBoxHeaderView) {
        // Members are injected through the static methods above.
    }
}
