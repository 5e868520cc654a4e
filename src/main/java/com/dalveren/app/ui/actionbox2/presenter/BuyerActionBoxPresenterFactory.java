/*
 * Dagger factory that builds the buyer action box presenter from seven interactor and counter
 * providers. The constructor stores each provider, and get() resolves every one of them and passes
 * the results, in a fixed order, to the presenter constructor. create() is a static shortcut for
 * the constructor.
 */
package com.dalveren.app.ui.actionbox2.presenter;

import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.domain.interactor.GetActionRequiredInteractor;
import com.dalveren.app.domain.interactor.GetChildActionRequiredInteractor;
import com.dalveren.app.domain.interactor.ActivityInteractor2;
import com.dalveren.app.domain.interactor.BuyerActionProbeInteractor;
import com.dalveren.app.domain.interactor.noti.GetNotiFoldersUnreadCountInteractor;
import com.dalveren.app.domain.interactor.noti.GetNotiUnreadCountInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuyerActionBoxPresenterFactory implements Factory<BuyerActionBoxPresenter> {

    /**
     * Providers are held rather than their values, so nothing is resolved until get() is called.
     */
    private final Provider<BuyerActionProbeInteractor> buyerActionProbeProvider;
    private final Provider<ActivityInteractor2> activityInteractorProvider;
    private final Provider<ActionRequiredCounter> actionRequiredCounterProvider;
    private final Provider<GetActionRequiredInteractor> actionContentProvider;
    private final Provider<GetChildActionRequiredInteractor> actionCountProvider;
    private final Provider<GetNotiUnreadCountInteractor> notiInteractorProvider;
    private final Provider<GetNotiFoldersUnreadCountInteractor> notiFoldersInteractorProvider;

    public BuyerActionBoxPresenterFactory(Provider<BuyerActionProbeInteractor> buyerActionProbeProvider,
            Provider<ActivityInteractor2> activityInteractorProvider,
            Provider<ActionRequiredCounter> actionRequiredCounterProvider,
            Provider<GetActionRequiredInteractor> actionContentProvider,
            Provider<GetChildActionRequiredInteractor> actionCountProvider,
            Provider<GetNotiUnreadCountInteractor> notiInteractorProvider,
            Provider<GetNotiFoldersUnreadCountInteractor> notiFoldersInteractorProvider) {
        this.buyerActionProbeProvider = buyerActionProbeProvider;
        this.activityInteractorProvider = activityInteractorProvider;
        this.actionRequiredCounterProvider = actionRequiredCounterProvider;
        this.actionContentProvider = actionContentProvider;
        this.actionCountProvider = actionCountProvider;
        this.notiInteractorProvider = notiInteractorProvider;
        this.notiFoldersInteractorProvider = notiFoldersInteractorProvider;
    }

    @Override
    public BuyerActionBoxPresenter get() {
        // Each call builds a new presenter and calls get() once on every provider, so whether
        // interactors are shared between presenters depends on how those providers are scoped. The
        // argument order must follow the presenter constructor: probe, activity, counter, action
        // content, child action, unread count, folders unread count.
        return new BuyerActionBoxPresenter(buyerActionProbeProvider.get(), activityInteractorProvider.get(), actionRequiredCounterProvider.get(), actionContentProvider.get(),
                actionCountProvider.get(), notiInteractorProvider.get(), notiFoldersInteractorProvider.get());
    }

    public static BuyerActionBoxPresenterFactory create(Provider<BuyerActionProbeInteractor> buyerActionProbeProvider, Provider<ActivityInteractor2> activityInteractorProvider,
            Provider<ActionRequiredCounter> actionRequiredCounterProvider, Provider<GetActionRequiredInteractor> actionContentProvider,
            Provider<GetChildActionRequiredInteractor> actionCountProvider, Provider<GetNotiUnreadCountInteractor> notiInteractorProvider,
            Provider<GetNotiFoldersUnreadCountInteractor> notiFoldersInteractorProvider) {
        // Adds no checks or caching; it only forwards all seven providers.
        return new BuyerActionBoxPresenterFactory(buyerActionProbeProvider, activityInteractorProvider, actionRequiredCounterProvider,
                actionContentProvider, actionCountProvider, notiInteractorProvider, notiFoldersInteractorProvider);
    }
}
