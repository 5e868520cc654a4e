/*
 * Builds seller action box presenters from six providers. The constructor keeps the providers,
 * get() resolves each once and passes the values to the presenter constructor, and create() wraps
 * the constructor.
 */
package com.dalveren.app.ui.actionbox2.presenter;

import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.domain.interactor.GetActionRequiredInteractor;
import com.dalveren.app.domain.interactor.GetChildActionRequiredInteractor;
import com.dalveren.app.domain.interactor.SellerActionProbeInteractor;
import com.dalveren.app.domain.interactor.noti.GetNotiFoldersUnreadCountInteractor;
import com.dalveren.app.domain.interactor.noti.GetNotiUnreadCountInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for the seller presenter. Unlike BuyerActionBoxPresenterFactory, it takes no
 * ActivityInteractor2 provider.
 */
public final class SellerPresenterFactory implements Factory<SellerActionBoxPresenter> {

    /**
     * Held as providers, so nothing is resolved until get() runs.
     */
    private final Provider<SellerActionProbeInteractor> sellerActionProbeProvider;
    private final Provider<ActionRequiredCounter> actionRequiredCounterProvider;
    private final Provider<GetActionRequiredInteractor> actionContentProvider;
    private final Provider<GetChildActionRequiredInteractor> actionCountProvider;
    private final Provider<GetNotiUnreadCountInteractor> notiInteractorProvider;
    private final Provider<GetNotiFoldersUnreadCountInteractor> notiFoldersInteractorProvider;

    public SellerPresenterFactory(Provider<SellerActionProbeInteractor> sellerActionProbeProvider,
            Provider<ActionRequiredCounter> actionRequiredCounterProvider,
            Provider<GetActionRequiredInteractor> actionContentProvider,
            Provider<GetChildActionRequiredInteractor> actionCountProvider,
            Provider<GetNotiUnreadCountInteractor> notiInteractorProvider,
            Provider<GetNotiFoldersUnreadCountInteractor> notiFoldersInteractorProvider) {
        this.sellerActionProbeProvider = sellerActionProbeProvider;
        this.actionRequiredCounterProvider = actionRequiredCounterProvider;
        this.actionContentProvider = actionContentProvider;
        this.actionCountProvider = actionCountProvider;
        this.notiInteractorProvider = notiInteractorProvider;
        this.notiFoldersInteractorProvider = notiFoldersInteractorProvider;
    }

    @Override
    public SellerActionBoxPresenter get() {
        // Each call makes a new presenter, and the providers' scoping decides whether interactors
        // are shared. Arguments follow the presenter constructor order: probe, counter, action
        // content, child action, unread count, folders unread count.
        return new SellerActionBoxPresenter(sellerActionProbeProvider.get(), actionRequiredCounterProvider.get(), actionContentProvider.get(),
                actionCountProvider.get(), notiInteractorProvider.get(), notiFoldersInteractorProvider.get());
    }

    public static SellerPresenterFactory create(Provider<SellerActionProbeInteractor> sellerActionProbeProvider,
            Provider<ActionRequiredCounter> actionRequiredCounterProvider, Provider<GetActionRequiredInteractor> actionContentProvider,
            Provider<GetChildActionRequiredInteractor> actionCountProvider, Provider<GetNotiUnreadCountInteractor> notiInteractorProvider,
            Provider<GetNotiFoldersUnreadCountInteractor> notiFoldersInteractorProvider) {
        // Forwards the six providers unchanged.
        return new SellerPresenterFactory(sellerActionProbeProvider, actionRequiredCounterProvider, actionContentProvider,
                actionCountProvider, notiInteractorProvider, notiFoldersInteractorProvider);
    }
}
