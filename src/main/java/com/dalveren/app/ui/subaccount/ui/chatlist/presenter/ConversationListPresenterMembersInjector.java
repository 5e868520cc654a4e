/*
 * Dagger members injector for AllConversationsPresenter. It keeps two providers and, on
 * injectMembers, takes one instance from each and writes it into the presenter's
 * getConversationInteractor and syncLatestConversationInteractor fields through static setters.
 * The setters assign the fields directly, so they can also inject prepared instances without
 * providers.
 */
package com.dalveren.app.ui.subaccount.ui.chatlist.presenter;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.dalveren.app.ui.subaccount.domain.interactor.GetSubAccountConversationsInteractor;
import com.dalveren.app.ui.subaccount.domain.interactor.ResetConversationsInteractor;

public final class ConversationListPresenterMembersInjector implements MembersInjector<AllConversationsPresenter> {
  private final Provider<GetSubAccountConversationsInteractor> conversationsInteractorProvider;
  private final Provider<ResetConversationsInteractor> syncLatestConversationInteractorProvider;

  public ConversationListPresenterMembersInjector(Provider<GetSubAccountConversationsInteractor> conversationsInteractorProvider, Provider<ResetConversationsInteractor> syncLatestConversationInteractorProvider) {
    this.conversationsInteractorProvider = conversationsInteractorProvider;
    this.syncLatestConversationInteractorProvider = syncLatestConversationInteractorProvider;
  }

  /**
   * Only stores the providers; no interactor is built until injectMembers calls get().
   */
  public static MembersInjector<AllConversationsPresenter> create(Provider<GetSubAccountConversationsInteractor> conversationsInteractorProvider, Provider<ResetConversationsInteractor> syncLatestConversationInteractorProvider) {
    return new ConversationListPresenterMembersInjector(conversationsInteractorProvider, syncLatestConversationInteractorProvider);
  }

  @Override
  public void injectMembers(AllConversationsPresenter instance) {
    // Runs the two setters in order, so if the first provider throws, the second field stays
    // unset.
    injectConversationsInteractor(instance, conversationsInteractorProvider.get());
    injectSyncLatestConversationInteractor(instance, syncLatestConversationInteractorProvider.get());
  }


    public static void injectConversationsInteractor(AllConversationsPresenter instance, GetSubAccountConversationsInteractor getSubAccountConversationsInteractor) {
        instance.getConversationInteractor = getSubAccountConversationsInteractor;
    }

    /**
     * The ResetConversationsInteractor goes into the field named syncLatestConversationInteractor,
     * replacing any previous value.
     */
    public static void injectSyncLatestConversationInteractor(AllConversationsPresenter instance, ResetConversationsInteractor resetConversationsInteractor) {
        instance.syncLatestConversationInteractor = resetConversationsInteractor;
    }
}
