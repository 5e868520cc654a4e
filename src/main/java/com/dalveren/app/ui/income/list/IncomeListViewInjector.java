/*
 * Fills the navigator, presenter and busRegistrar fields of an IncomeListView from three
 * providers. injectMembers calls one get on each provider and passes the result to the matching
 * static setter, and those setters can also be called directly to set a single field. Whether each
 * get returns a shared or a new instance depends on how the providers are scoped.
 */
package com.dalveren.app.ui.income.list;
import dagger.MembersInjector;

import javax.inject.Provider;

import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

public final class IncomeListViewInjector implements MembersInjector<IncomeListView> {
  private final Provider<Navigator> navigatorProvider;
  private final Provider<IncomeListPresenter> presenterProvider;
  private final Provider<PresenterScope> busRegistrarProvider;

  public IncomeListViewInjector(Provider<Navigator> navigatorProvider, Provider<IncomeListPresenter> presenterProvider, Provider<PresenterScope> busRegistrarProvider) {
    this.navigatorProvider = navigatorProvider;
    this.presenterProvider = presenterProvider;
    this.busRegistrarProvider = busRegistrarProvider;
  }

  public static MembersInjector<IncomeListView> create(Provider<Navigator> navigatorProvider, Provider<IncomeListPresenter> presenterProvider, Provider<PresenterScope> busRegistrarProvider) {
    return new IncomeListViewInjector(navigatorProvider, presenterProvider, busRegistrarProvider);
  }

  @Override
  public void injectMembers(IncomeListView instance) {
    // The three fields are independent, so the order of these assignments has no effect.
    injectNavigator(instance, navigatorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectPresenterScope(instance, busRegistrarProvider.get());
  }

    public static void injectNavigator(IncomeListView instance, Navigator dependency) {
        instance.navigator = dependency;
    }

    public static void injectPresenter(IncomeListView instance, IncomeListPresenter dependency) {
        instance.presenter = dependency;
    }

    public static void injectPresenterScope(IncomeListView instance, PresenterScope dependency) {
        instance.busRegistrar = dependency;
    }
}
