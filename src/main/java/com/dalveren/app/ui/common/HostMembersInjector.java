/*
 * Dagger members injector for HostView: it keeps three providers from construction, and each
 * injectMembers call takes one value from each and writes it into the matching package-visible
 * field of the view. The static inject methods each set a single field, so a component that
 * already holds a value can assign it without going through a provider.
 */
package com.dalveren.app.ui.common;

import javax.inject.Provider;

import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;

public final class HostMembersInjector implements MembersInjector<HostView> {
  private final Provider<Navigator> imageLoaderHelperProvider;
  private final Provider<HostNavigator> navigatorProvider;
  private final Provider<EventBusHelper> editTextBinderProvider;

  public HostMembersInjector(Provider<Navigator> imageLoaderHelperProvider, Provider<HostNavigator> navigatorProvider, Provider<EventBusHelper> editTextBinderProvider) {
    this.imageLoaderHelperProvider = imageLoaderHelperProvider;
    this.navigatorProvider = navigatorProvider;
    this.editTextBinderProvider = editTextBinderProvider;
  }

  public static MembersInjector<HostView> create(Provider<Navigator> imageLoaderHelperProvider, Provider<HostNavigator> navigatorProvider, Provider<EventBusHelper> editTextBinderProvider) {
    return new HostMembersInjector(imageLoaderHelperProvider, navigatorProvider, editTextBinderProvider);
  }

  @Override
  public void injectMembers(HostView instance) {
    // Each provider's get() runs once per injection, in this order; the three writes touch
    // separate fields, so their order only matters if a provider has side effects.
    injectImageLoaderHelper(instance, imageLoaderHelperProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectEditTextBinder(instance, editTextBinderProvider.get());
  }

    /**
     * The value is a Navigator and lands in the field named imageLoaderHelper.
     */
    public static void injectImageLoaderHelper(HostView instance, Navigator imageLoaderHelper) {
        instance.imageLoaderHelper = imageLoaderHelper;
    }

    public static void injectNavigator(HostView instance, HostNavigator navigator) {
        instance.navigator = navigator;
    }

    /**
     * No null check here: whatever the caller passes, null included, is stored in the field as it
     * is.
     */
    public static void injectEditTextBinder(HostView instance, EventBusHelper editTextBinder) {
        instance.editTextBinder = editTextBinder;
    }
}
