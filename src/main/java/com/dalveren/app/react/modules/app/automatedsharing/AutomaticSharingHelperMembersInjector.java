package com.dalveren.app.react.modules.app.automatedsharing;

import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.file.FileUploader;
import com.dalveren.social.twitter.TwitterClient;

import javax.inject.Provider;

import dagger.MembersInjector;

/** Fills AutomaticSharingHelper's injected fields; a later call replaces the earlier value. */
public final class AutomaticSharingHelperMembersInjector implements MembersInjector<AutomaticSharingHelper> {
  private final Provider<TwitterClient> twitterClientProvider;
  private final Provider<UiStatusStore> storeProvider;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<FileUploader> fileUploaderProvider;

  public AutomaticSharingHelperMembersInjector(Provider<TwitterClient> twitterClientProvider, Provider<UiStatusStore> storeProvider, Provider<Navigator> navigatorProvider, Provider<FileUploader> fileUploaderProvider) {
    this.twitterClientProvider = twitterClientProvider;
    this.storeProvider = storeProvider;
    this.navigatorProvider = navigatorProvider;
    this.fileUploaderProvider = fileUploaderProvider;
  }

  public static MembersInjector<AutomaticSharingHelper> create(Provider<TwitterClient> twitterClientProvider, Provider<UiStatusStore> storeProvider, Provider<Navigator> navigatorProvider, Provider<FileUploader> fileUploaderProvider) {
    return new AutomaticSharingHelperMembersInjector(twitterClientProvider, storeProvider, navigatorProvider, fileUploaderProvider);
  }

  @Override
  public void injectMembers(AutomaticSharingHelper instance) {
    injectTwitterClient(instance, twitterClientProvider.get());
    injectSessionStore(instance, storeProvider.get());
    injectSharingSettings(instance, navigatorProvider.get());
    injectFileHelper(instance, fileUploaderProvider.get());
  }

  public static void injectTwitterClient(AutomaticSharingHelper instance, TwitterClient twitterClient) {
    instance.twitterClient = twitterClient;
  }

  /** The UI status store the helper keeps its sharing state in. */
  public static void injectSessionStore(AutomaticSharingHelper instance, UiStatusStore store) {
    instance.store = store;
  }

  /** The navigator that opens the sharing settings. */
  public static void injectSharingSettings(AutomaticSharingHelper instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectFileHelper(AutomaticSharingHelper instance, FileUploader fileUploader) {
    instance.fileUploader = fileUploader;
  }
}
