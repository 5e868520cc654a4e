package com.dalveren.app.ui.chat2.product;

import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.PresenterScope;

/**
 * Field setters for ProductItemBase. The session field receives a PresenterScope, and
 * eventBusHandler receives a ProductSiblingsPresenter.
 */
public final class ProductItemMembersInjector
    implements dagger.b<ProductItemBase>
{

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
        productItemBase.session = presenterscope;
    }
}
