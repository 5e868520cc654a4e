/*
 * Fills the presenter and scope fields of a SearchChatView from two providers. injectMembers asks
 * each provider once per call and passes the values to the static setters, which can also be
 * called directly.
 */
package com.dalveren.app.ui.chat2.search2;

import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ChatSearchListViewInjector implements MembersInjector<SearchChatView>
{
  private final Provider<SearchChatPresenter> searchChatPresenterProvider;
  private final Provider<PresenterScope> presenterScopeProvider;

  public ChatSearchListViewInjector(Provider<SearchChatPresenter> searchChatPresenterProvider, Provider<PresenterScope> presenterScopeProvider) {
    this.searchChatPresenterProvider = searchChatPresenterProvider;
    this.presenterScopeProvider = presenterScopeProvider;
  }

  public static MembersInjector<SearchChatView> create(Provider<SearchChatPresenter> searchChatPresenterProvider, Provider<PresenterScope> presenterScopeProvider) {
    return new ChatSearchListViewInjector(searchChatPresenterProvider, presenterScopeProvider);
  }

  @Override
  public void injectMembers(SearchChatView instance) {
    // Both setters are plain assignments, so another call replaces earlier values with new
    // provider results.
    injectPresenter(instance, searchChatPresenterProvider.get());
    injectChatSettings(instance, presenterScopeProvider.get());
  }

    public static void injectPresenter(SearchChatView searchChatView, SearchChatPresenter searchChatPresenter)
    {
        searchChatView.presenter = searchChatPresenter;
    }

    /**
     * Writes the scope field; the method name stands as is.
     */
    public static void injectChatSettings(SearchChatView searchChatView, PresenterScope presenterScope)
    {
        searchChatView.scope = presenterScope;
    }
}
