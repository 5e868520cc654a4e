/*
 * Fills the two interactor fields of a ToBuyerChatDataSource from two providers given at
 * construction. Resolution is deferred until injectMembers, which asks each provider for a value
 * and writes it into the data source. The static helpers do the individual field writes, so a
 * single field can also be set without an injector instance.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SAToBuyerGetChatMessageInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SyncChatMessageInteractor;

public final class ToBuyerMembersInjector
implements MembersInjector<ToBuyerChatDataSource> {
  private final Provider<SAToBuyerGetChatMessageInteractor> chatMessageInteractorProvider;
  private final Provider<SyncChatMessageInteractor> syncMessageInteractorProvider;

  public ToBuyerMembersInjector(Provider<SAToBuyerGetChatMessageInteractor> chatMessageInteractorProvider, Provider<SyncChatMessageInteractor> syncMessageInteractorProvider) {
    this.chatMessageInteractorProvider = chatMessageInteractorProvider;
    this.syncMessageInteractorProvider = syncMessageInteractorProvider;
  }

  public static MembersInjector<ToBuyerChatDataSource> create(Provider<SAToBuyerGetChatMessageInteractor> chatMessageInteractorProvider, Provider<SyncChatMessageInteractor> syncMessageInteractorProvider) {
    return new ToBuyerMembersInjector(chatMessageInteractorProvider, syncMessageInteractorProvider);
  }

  /**
   * Looks up the message-loading interactor first and the sync interactor second, so a failing
   * second provider leaves the first field already set.
   */
  @Override
  public void injectMembers(ToBuyerChatDataSource instance) {
    injectChatMessageInteractor(instance, chatMessageInteractorProvider.get());
    injectSyncMessageInteractor(instance, syncMessageInteractorProvider.get());
  }

    /**
     * Plain field assignment; the field is written directly, so it must be visible within this
     * package.
     */
    public static void injectChatMessageInteractor(ToBuyerChatDataSource toBuyerChatDataSource, SAToBuyerGetChatMessageInteractor sAToBuyerGetChatMessageInteractor) {
        toBuyerChatDataSource.getChatMessageInteractor = sAToBuyerGetChatMessageInteractor;
    }

    public static void injectSyncMessageInteractor(ToBuyerChatDataSource toBuyerChatDataSource, SyncChatMessageInteractor syncChatMessageInteractor) {
        toBuyerChatDataSource.syncChatMessageInteractor = syncChatMessageInteractor;
    }
}
