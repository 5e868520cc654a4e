/*
 * Dagger members injector that fills three interactor fields of a BaseConversationPresenter from
 * providers given at construction. injectMembers pulls one instance from each provider in a fixed
 * order and hands it to a static setter that writes straight to the presenter's field. The static
 * setters can also be called directly with ready-made instances. Because the fields are assigned
 * directly from this class, they cannot be private to the presenter.
 */
package com.dalveren.app.ui.subaccount.ui.chatlist.presenter;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.dalveren.app.ui.subaccount.domain.interactor.MarkConversationAsReadInteractor;
import com.dalveren.app.ui.subaccount.domain.interactor.MarkConversationAsUnReadInteractor;
import com.dalveren.app.ui.subaccount.domain.interactor.SendChatMessageInteractor;

public final class ChatListPresenterMembersInjector implements MembersInjector<BaseConversationPresenter> {
  private final Provider<SendChatMessageInteractor> clearConversationInteractorProvider;
  private final Provider<MarkConversationAsReadInteractor> markAsReadInteractorProvider;
  private final Provider<MarkConversationAsUnReadInteractor> markAsUnreadInteractorProvider;

  public ChatListPresenterMembersInjector(Provider<SendChatMessageInteractor> clearConversationInteractorProvider, Provider<MarkConversationAsReadInteractor> markAsReadInteractorProvider, Provider<MarkConversationAsUnReadInteractor> markAsUnreadInteractorProvider) {
    this.clearConversationInteractorProvider = clearConversationInteractorProvider;
    this.markAsReadInteractorProvider = markAsReadInteractorProvider;
    this.markAsUnreadInteractorProvider = markAsUnreadInteractorProvider;
  }

  /**
   * Static factory that only wraps the three providers and calls none of them, so no interactor is
   * created until injectMembers runs.
   */
  public static MembersInjector<BaseConversationPresenter> create(Provider<SendChatMessageInteractor> clearConversationInteractorProvider, Provider<MarkConversationAsReadInteractor> markAsReadInteractorProvider, Provider<MarkConversationAsUnReadInteractor> markAsUnreadInteractorProvider) {
    return new ChatListPresenterMembersInjector(clearConversationInteractorProvider, markAsReadInteractorProvider, markAsUnreadInteractorProvider);
  }

  @Override
  public void injectMembers(BaseConversationPresenter instance) {
    // Each get() asks its provider for an instance at injection time; whether that is a new or a
    // shared object depends on the provider's binding, and if one get() throws, the later fields
    // stay unset.
    injectClearConversationInteractor(instance, clearConversationInteractorProvider.get());
    injectMarkAsReadInteractor(instance, markAsReadInteractorProvider.get());
    injectMarkAsUnreadInteractor(instance, markAsUnreadInteractorProvider.get());
  }


    /**
     * Stores the SendChatMessageInteractor in the presenter field named
     * clearConversationInteractor, replacing any earlier value.
     */
    public static void injectClearConversationInteractor(BaseConversationPresenter instance, SendChatMessageInteractor sendChatMessageInteractor) {
        instance.clearConversationInteractor = sendChatMessageInteractor;
    }

    public static void injectMarkAsReadInteractor(BaseConversationPresenter instance, MarkConversationAsReadInteractor markConversationAsReadInteractor) {
        instance.markAsReadInteractor = markConversationAsReadInteractor;
    }

    public static void injectMarkAsUnreadInteractor(BaseConversationPresenter instance, MarkConversationAsUnReadInteractor markConversationAsUnReadInteractor) {
        instance.markAsUnreadInteractor = markConversationAsUnReadInteractor;
    }
}
