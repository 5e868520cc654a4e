package com.dalveren.app.ui.actionbox.actionrequired;

import com.dalveren.app.data.store.OrderRateStore;
import com.dalveren.app.domain.interactor.RatingInteractor;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;

/**
 * Static setters that write each dependency straight into a RatingPanelView field; calling one
 * again overwrites the value set before.
 */
public final class ActionRequiredMembersInjector implements MembersInjector<RatingPanelView>
{
	public static void injectStore(RatingPanelView instance, EventBusHelper shopStore)
	{
		instance.shopStore = shopStore;
	}

	public static void injectUtil(RatingPanelView instance, Navigator ratingHelper)
	{
		instance.ratingHelper = ratingHelper;
	}

	public static void injectDataStore(RatingPanelView instance, OrderRateStore dataStore)
	{
		instance.dataStore = dataStore;
	}

	public static void injectInteractor(RatingPanelView instance, RatingInteractor ratingInteractor)
	{
		instance.ratingInteractor = ratingInteractor;
	}
}
