/*
 * Builds an ActionBoxPresenter2 for dependency injection. Each get() asks the three interactor
 * providers for an instance and passes them to a newly constructed presenter.
 */
package com.dalveren.app.ui.actionbox2;

import com.dalveren.app.domain.interactor.BuyerActionProbeInteractor;
import com.dalveren.app.domain.interactor.noti.GetNotiFoldersUnreadCountInteractor;
import com.dalveren.app.domain.interactor.noti.GetNotiUnreadCountInteractor;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ActionBoxPresenterFactory2 implements Factory<ActionBoxPresenter2> {
	private final Provider<BuyerActionProbeInteractor> counterProvider;

	private final Provider<GetNotiUnreadCountInteractor> notiCountProvider;

	private final Provider<GetNotiFoldersUnreadCountInteractor> notiInteractorProvider;

	public ActionBoxPresenterFactory2(Provider<BuyerActionProbeInteractor> counterProvider, Provider<GetNotiUnreadCountInteractor> notiCountProvider, Provider<GetNotiFoldersUnreadCountInteractor> notiInteractorProvider) {
		this.counterProvider = counterProvider;
		this.notiCountProvider = notiCountProvider;
		this.notiInteractorProvider = notiInteractorProvider;
	}

	/**
	 * Static entry point that only wraps the constructor.
	 */
	public static ActionBoxPresenterFactory2 create(Provider<BuyerActionProbeInteractor> counterProvider, Provider<GetNotiUnreadCountInteractor> notiCountProvider, Provider<GetNotiFoldersUnreadCountInteractor> notiInteractorProvider) {
		return new ActionBoxPresenterFactory2(counterProvider, notiCountProvider, notiInteractorProvider);
	}

	@Override
	public ActionBoxPresenter2 get() {
		// A new presenter is built on every call; whether the interactors are shared depends on
		// the providers' own scoping.
		return new ActionBoxPresenter2(counterProvider.get(), notiCountProvider.get(), notiInteractorProvider.get());
	}
}
