/*
 * Dagger members injector that sets UnreadConversationsPresenter.getUnreadConversationInteractor
 * from a provider when injectMembers runs.
 */
package com.dalveren.app.ui.subaccount.ui.chatlist.presenter;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.dalveren.app.ui.subaccount.domain.interactor.GetSubAccountUnreadConversationsInteractor;

public final class UnreadConversationPresenterMembersInjector implements MembersInjector<UnreadConversationsPresenter> {
  private final Provider<GetSubAccountUnreadConversationsInteractor> unreadConversationsInteractorProvider;

  public UnreadConversationPresenterMembersInjector(Provider<GetSubAccountUnreadConversationsInteractor> unreadConversationsInteractorProvider) {
    this.unreadConversationsInteractorProvider = unreadConversationsInteractorProvider;
  }

  /**
   * Wraps the provider without calling it, so creating the injector builds no interactor.
   */
  public static MembersInjector<UnreadConversationsPresenter> create(Provider<GetSubAccountUnreadConversationsInteractor> unreadConversationsInteractorProvider) {
    return new UnreadConversationPresenterMembersInjector(unreadConversationsInteractorProvider);
  }

  @Override
  public void injectMembers(UnreadConversationsPresenter instance) {
    // Calls get() afresh on each injection, so injecting two presenters calls the provider twice;
    // whether they end up sharing one interactor depends on the provider.
    injectUnreadConversationsInteractor(instance, unreadConversationsInteractorProvider.get());
  }


    /**
     * Public and static, so the field can also be set without a provider; an existing value is
     * overwritten.
     */
    public static void injectUnreadConversationsInteractor(UnreadConversationsPresenter instance, GetSubAccountUnreadConversationsInteractor getSubAccountUnreadConversationsInteractor) {
        instance.getUnreadConversationInteractor = getSubAccountUnreadConversationsInteractor;
    }
}
