/*
 * Fills the two interactor fields of a SAToAgentChatMessageSource from Providers, following the
 * Dagger MembersInjector pattern. injectMembers calls get() once on each Provider, interactor
 * first, and passes each value to a static setter. Each setter assigns a field of the source
 * directly, so those fields must be reachable from this package.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.toagent;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.dalveren.app.ui.subaccount.domain.chatroom.toagent.GetChatMessageInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.toagent.SAToAgentSyncChatMessageInteractor;

public final class SAToAgentDataHolderMembersInjector implements MembersInjector<SAToAgentChatMessageSource> {
  private final Provider<GetChatMessageInteractor> interactorProvider;
  private final Provider<SAToAgentSyncChatMessageInteractor> repositoryProvider;

  public SAToAgentDataHolderMembersInjector(Provider<GetChatMessageInteractor> interactorProvider, Provider<SAToAgentSyncChatMessageInteractor> repositoryProvider) {
    this.interactorProvider = interactorProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<SAToAgentChatMessageSource> create(Provider<GetChatMessageInteractor> interactorProvider, Provider<SAToAgentSyncChatMessageInteractor> repositoryProvider) {
    return new SAToAgentDataHolderMembersInjector(interactorProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(SAToAgentChatMessageSource instance) {
    // There is no null check, so a null from a provider is stored as it is. An exception from the
    // first get() leaves both fields unset.
    injectInteractor(instance, interactorProvider.get());
    injectRepository(instance, repositoryProvider.get());
  }


    public static void injectInteractor(final SAToAgentChatMessageSource instance, final GetChatMessageInteractor interactor) {
        instance.getGetChatMessageInteractor = interactor;
    }

    /**
     * Stores the SAToAgentSyncChatMessageInteractor into toAgentSyncChatMessageInteractor, even
     * though the parameter is named repository.
     */
    public static void injectRepository(final SAToAgentChatMessageSource instance, final SAToAgentSyncChatMessageInteractor repository) {
        instance.toAgentSyncChatMessageInteractor = repository;
    }
}
