package com.dalveren.app.ui.income.list;

import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterRegistry;

/**
 * Sets the package-private fields of IncomeListView directly. A field stays null until its setter
 * is called.
 */
public final class IncomeListViewInjector implements dagger.b<IncomeListView> {
    public static void injectNavigator(IncomeListView instance, Navigator dependency) {
        instance.navigator = dependency;
    }

    public static void injectPresenter(IncomeListView instance, IncomeListPresenter dependency) {
        instance.presenter = dependency;
    }

    public static void injectBusRegistrar(IncomeListView instance, PresenterRegistry dependency) {
        instance.busRegistrar = dependency;
    }
}
