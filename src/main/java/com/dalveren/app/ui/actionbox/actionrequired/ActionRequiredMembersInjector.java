/*
 * Sets the four injectable fields of a RatingPanelView from Dagger providers. injectMembers asks
 * each provider for a value once per call and passes it to a matching static setter, which writes
 * straight into the view's field. The setters can also be used alone to set a single field, and
 * create is a static shortcut for the constructor, taking the same four providers in the same
 * order.
 */
package com.dalveren.app.ui.actionbox.actionrequired;

import javax.inject.Provider;

import com.dalveren.app.data.store.OrderRateStore;
import com.dalveren.app.domain.interactor.RatingInteractor;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;

public final class ActionRequiredMembersInjector implements MembersInjector<RatingPanelView>
{
  private final Provider<EventBusHelper> storeProvider;
  private final Provider<Navigator> utilProvider;
  private final Provider<OrderRateStore> dataStoreProvider;
  private final Provider<RatingInteractor> interactorProvider;

  public ActionRequiredMembersInjector(Provider<EventBusHelper> storeProvider, Provider<Navigator> utilProvider, Provider<OrderRateStore> dataStoreProvider, Provider<RatingInteractor> interactorProvider) {
    this.storeProvider = storeProvider;
    this.utilProvider = utilProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.interactorProvider = interactorProvider;
  }

  public static MembersInjector<RatingPanelView> create(Provider<EventBusHelper> storeProvider, Provider<Navigator> utilProvider, Provider<OrderRateStore> dataStoreProvider, Provider<RatingInteractor> interactorProvider) {
    return new ActionRequiredMembersInjector(storeProvider, utilProvider, dataStoreProvider, interactorProvider);
  }

  @Override
  public void injectMembers(RatingPanelView instance) {
    // Fields are filled in this fixed order (shopStore, ratingHelper, dataStore,
    // ratingInteractor), each with whatever its provider's get() returns for this call.
    injectStore(instance, storeProvider.get());
    injectUtil(instance, utilProvider.get());
    injectDataStore(instance, dataStoreProvider.get());
    injectInteractor(instance, interactorProvider.get());
  }

	/**
	 * Plain field assignment with no check, so passing null leaves the field null.
	 */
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
