/*
 * Builds ActionBoxPresenter instances for Dagger from five providers. Each get() call asks every
 * provider for a value and constructs a new presenter, so nothing is cached here. create is a
 * static shortcut for the constructor, taking the same providers in the same order.
 */
package com.dalveren.app.ui.actionbox2;

import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.domain.interactor.GetActionRequiredInteractor;
import com.dalveren.app.domain.interactor.GetChildActionRequiredInteractor;
import com.dalveren.app.domain.interactor.noti.GetNotiFoldersUnreadCountInteractor;
import com.dalveren.app.domain.interactor.noti.GetNotiUnreadCountInteractor;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ActionBoxPresenterFactory implements Factory<ActionBoxPresenter> {

  private final Provider<ActionRequiredCounter> counterProvider;

  private final Provider<GetActionRequiredInteractor> contentInteractorProvider;

  private final Provider<GetChildActionRequiredInteractor> groupInteractorProvider;

  private final Provider<GetNotiUnreadCountInteractor> folderBadgeInteractorProvider;

  private final Provider<GetNotiFoldersUnreadCountInteractor> badgeInteractorProvider;

  /**
   * Providers are stored as given, and none is asked for a value until get().
   */
  public ActionBoxPresenterFactory(
      Provider<ActionRequiredCounter> counterProvider,
      Provider<GetActionRequiredInteractor> contentInteractorProvider,
      Provider<GetChildActionRequiredInteractor> groupInteractorProvider,
      Provider<GetNotiUnreadCountInteractor> folderBadgeInteractorProvider,
      Provider<GetNotiFoldersUnreadCountInteractor> badgeInteractorProvider) {
    this.counterProvider = counterProvider;
    this.contentInteractorProvider = contentInteractorProvider;
    this.groupInteractorProvider = groupInteractorProvider;
    this.folderBadgeInteractorProvider = folderBadgeInteractorProvider;
    this.badgeInteractorProvider = badgeInteractorProvider;
  }

  @Override
  public ActionBoxPresenter get() {
    // Arguments follow the presenter constructor's order, in which GetNotiUnreadCountInteractor
    // comes before GetNotiFoldersUnreadCountInteractor. The two are different types, so swapping
    // those providers would not compile.
    return new ActionBoxPresenter(
        counterProvider.get(),
        contentInteractorProvider.get(),
        groupInteractorProvider.get(),
        folderBadgeInteractorProvider.get(),
        badgeInteractorProvider.get());
  }

  /**
   * Returns a new factory on each call; the factory holds providers, not presenters.
   */
  public static ActionBoxPresenterFactory create(
      Provider<ActionRequiredCounter> counterProvider,
      Provider<GetActionRequiredInteractor> contentInteractorProvider,
      Provider<GetChildActionRequiredInteractor> groupInteractorProvider,
      Provider<GetNotiUnreadCountInteractor> folderBadgeInteractorProvider,
      Provider<GetNotiFoldersUnreadCountInteractor> badgeInteractorProvider) {
    return new ActionBoxPresenterFactory(counterProvider, contentInteractorProvider,
        groupInteractorProvider, folderBadgeInteractorProvider, badgeInteractorProvider);
  }
}
