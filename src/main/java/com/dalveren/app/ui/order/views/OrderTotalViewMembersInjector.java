/*
 * Dagger members injector for OrderTotalView. injectMembers asks the Navigator provider for an
 * instance on each call and writes it into the view's package-private chatNavigator field. That
 * field can only be written from this package, which is why the class sits beside the view.
 */
package com.dalveren.app.ui.order.views;
import dagger.MembersInjector;

import javax.inject.Provider;

import com.dalveren.app.util.Navigator;

public final class OrderTotalViewMembersInjector implements MembersInjector<OrderTotalView> {
  private final Provider<Navigator> fieldsProvider;

  public OrderTotalViewMembersInjector(Provider<Navigator> fieldsProvider) {
    this.fieldsProvider = fieldsProvider;
  }

  public static MembersInjector<OrderTotalView> create(Provider<Navigator> fieldsProvider) {
    return new OrderTotalViewMembersInjector(fieldsProvider);
  }

  @Override
  public void injectMembers(OrderTotalView instance) {
    // The provider is asked once per injection, so whether views share a Navigator depends on how
    // that binding is scoped.
    injectFields(instance, fieldsProvider.get());
  }

    public static void injectFields(OrderTotalView instance, Navigator chatNavigator) {
        // This is the Navigator that the guarantee dialog in setGuaranteeIcon uses to open the
        // help page.
        instance.chatNavigator = chatNavigator;
    }

    /** The chat graph's name for {@link #injectFields}. */
    public static void injectNavigator(OrderTotalView instance, Navigator navigator) {
        injectFields(instance, navigator);
    }
}
