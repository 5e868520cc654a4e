/*
 * Supplies seven dependencies to a BuyerActionBoxHeaderView through public static setters that
 * write straight into its fields, replacing any earlier value. Several method names do not match
 * what they set, so go by the body: injectAccountStore fills activityIdStore,
 * injectNotificationStore fills actionIdStore, injectScreenUtil fills mEventBus with an
 * EventBusHelper, and injectStringUtil fills mNavigator with a Navigator.
 */
package com.dalveren.app.ui.actionbox2.view.head;

import android.app.Activity;

import com.dalveren.app.data.store.ActionBoxProbeStore;
import com.dalveren.app.data.store.ActivityIdStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;

public final class BuyerActionBoxHeaderMembersInjector implements MembersInjector<BuyerActionBoxHeaderView> {
    public static void injectActionRequiredCounter(BuyerActionBoxHeaderView buyerActionBoxHeaderView, ActionRequiredCounter actionRequiredCounter) {
        // The field is actionCounter here, while the tab's field is actionsCounter.
        buyerActionBoxHeaderView.actionCounter = actionRequiredCounter;
    }

    public static void injectActivityCounter(BuyerActionBoxHeaderView buyerActionBoxHeaderView, ActivityCounter activityCounter) {
        buyerActionBoxHeaderView.activityCounter = activityCounter;
    }

    public static void injectAccountStore(BuyerActionBoxHeaderView buyerActionBoxHeaderView, ActivityIdStore activityIdStore) {
        buyerActionBoxHeaderView.activityIdStore = activityIdStore;
    }

    public static void injectNotificationStore(BuyerActionBoxHeaderView buyerActionBoxHeaderView, ActionBoxProbeStore actionBoxProbeStore) {
        buyerActionBoxHeaderView.actionIdStore = actionBoxProbeStore;
    }

    public static void injectActivity(BuyerActionBoxHeaderView buyerActionBoxHeaderView, Activity activity) {
        // The header keeps a direct reference to the Activity in mActivity.
        buyerActionBoxHeaderView.mActivity = activity;
    }

    public static void injectScreenUtil(BuyerActionBoxHeaderView buyerActionBoxHeaderView, EventBusHelper eventBusHelper) {
        buyerActionBoxHeaderView.mEventBus = eventBusHelper;
    }

    public static void injectStringUtil(BuyerActionBoxHeaderView buyerActionBoxHeaderView, Navigator navigator) {
        buyerActionBoxHeaderView.mNavigator = navigator;
    }

    @Override
    public void injectMembers(BuyerActionBoxHeaderView buyerActionBoxHeaderView) {
        // Members are injected through the static methods above.
    }
}
