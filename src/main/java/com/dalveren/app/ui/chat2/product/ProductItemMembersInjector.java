/*
 * Dagger members injector that fills the four package-visible dependency fields of a
 * ProductItemBase. A component gets one through create and calls injectMembers, which calls get on
 * each stored Provider and passes the value to the matching static inject method. Those static
 * methods can also be called alone to set a single field. The fields are written in a fixed order:
 * eventBusHandler, eventBusHelper, networkBus, session.
 */
package com.dalveren.app.ui.chat2.product;

import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ProductItemMembersInjector
    implements MembersInjector<ProductItemBase>
{
    /**
     * Supplies the ProductSiblingsPresenter that ends up in the item's eventBusHandler field, so
     * search by that field name when tracing its use.
     */
    private final Provider<ProductSiblingsPresenter> eventBusHandlerProvider;
    private final Provider<EventBusHelper> eventBusHelperProvider;
    private final Provider<NetworkEventBus> networkBusProvider;
    private final Provider<PresenterScope> sessionProvider;

    /**
     * Stores the providers without checking them. A null provider fails only when injectMembers
     * calls get on it.
     */
    public ProductItemMembersInjector(Provider<ProductSiblingsPresenter> eventBusHandlerProvider, Provider<EventBusHelper> eventBusHelperProvider,
            Provider<NetworkEventBus> networkBusProvider, Provider<PresenterScope> sessionProvider)
    {
        this.eventBusHandlerProvider = eventBusHandlerProvider;
        this.eventBusHelperProvider = eventBusHelperProvider;
        this.networkBusProvider = networkBusProvider;
        this.sessionProvider = sessionProvider;
    }

    public static MembersInjector<ProductItemBase> create(Provider<ProductSiblingsPresenter> eventBusHandlerProvider, Provider<EventBusHelper> eventBusHelperProvider,
            Provider<NetworkEventBus> networkBusProvider, Provider<PresenterScope> sessionProvider)
    {
        return new ProductItemMembersInjector(eventBusHandlerProvider, eventBusHelperProvider, networkBusProvider, sessionProvider);
    }

    @Override
    public void injectMembers(ProductItemBase instance)
    {
        // get runs once per injected item, so whether items share an instance depends on how each
        // provider was bound.
        injectEventBusHandler(instance, eventBusHandlerProvider.get());
        injectEventBusHelper(instance, eventBusHelperProvider.get());
        injectNetworkBus(instance, networkBusProvider.get());
        injectSession(instance, sessionProvider.get());
    }

    /**
     * A plain field write. It compiles only because the target field is package-visible and this
     * class sits in the same package.
     */
    public static void injectEventBusHandler(ProductItemBase productItemBase, ProductSiblingsPresenter productsiblingspresenter)
    {
        productItemBase.eventBusHandler = productsiblingspresenter;
    }

    public static void injectEventBusHelper(ProductItemBase productItemBase, EventBusHelper eventbushelper)
    {
        productItemBase.eventBusHelper = eventbushelper;
    }

    public static void injectNetworkBus(ProductItemBase productItemBase, NetworkEventBus networkeventbus)
    {
        productItemBase.networkBus = networkeventbus;
    }

    public static void injectSession(ProductItemBase productItemBase, PresenterScope presenterscope)
    {
        // The PresenterScope is stored under the name session on the item.
        productItemBase.session = presenterscope;
    }
}
