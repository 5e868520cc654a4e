package com.dalveren.app.upload;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ShareConfigStore;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.ui.product.add.PostToFacebookPageInteractor;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.FabricClient;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.file.FileUploader;
import com.dalveren.social.twitter.TwitterClient;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class UploadJob_MembersInjector implements MembersInjector<UploadJob> {
  private final Provider<NetworkEventBus> mEventBusProvider;
  private final Provider<EventBusHelper> uiEventBusProvider;
  private final Provider<FileUploader> mFileUploaderProvider;
  private final Provider<UploadStore> mUploadStoreProvider;
  private final Provider<UiStatusStore> mUIStoreProvider;
  private final Provider<TwitterClient> mTwitterClientProvider;
  private final Provider<UploadManager> mUploadMangerProvider;
  private final Provider<UserInfo> mUserProvider;
  private final Provider<ShareConfigStore> shareConfigStoreProvider;
  private final Provider<PostToFacebookPageInteractor> postToFacebookPageInteractorProvider;
  private final Provider<FabricClient> fabricClientProvider;

  public UploadJob_MembersInjector(Provider<NetworkEventBus> mEventBusProvider, Provider<EventBusHelper> uiEventBusProvider, Provider<FileUploader> mFileUploaderProvider, Provider<UploadStore> mUploadStoreProvider, Provider<UiStatusStore> mUIStoreProvider, Provider<TwitterClient> mTwitterClientProvider, Provider<UploadManager> mUploadMangerProvider, Provider<UserInfo> mUserProvider, Provider<ShareConfigStore> shareConfigStoreProvider, Provider<PostToFacebookPageInteractor> postToFacebookPageInteractorProvider, Provider<FabricClient> fabricClientProvider) {
    this.mEventBusProvider = mEventBusProvider;
    this.uiEventBusProvider = uiEventBusProvider;
    this.mFileUploaderProvider = mFileUploaderProvider;
    this.mUploadStoreProvider = mUploadStoreProvider;
    this.mUIStoreProvider = mUIStoreProvider;
    this.mTwitterClientProvider = mTwitterClientProvider;
    this.mUploadMangerProvider = mUploadMangerProvider;
    this.mUserProvider = mUserProvider;
    this.shareConfigStoreProvider = shareConfigStoreProvider;
    this.postToFacebookPageInteractorProvider = postToFacebookPageInteractorProvider;
    this.fabricClientProvider = fabricClientProvider;
  }

  public static MembersInjector<UploadJob> create(Provider<NetworkEventBus> mEventBusProvider, Provider<EventBusHelper> uiEventBusProvider, Provider<FileUploader> mFileUploaderProvider, Provider<UploadStore> mUploadStoreProvider, Provider<UiStatusStore> mUIStoreProvider, Provider<TwitterClient> mTwitterClientProvider, Provider<UploadManager> mUploadMangerProvider, Provider<UserInfo> mUserProvider, Provider<ShareConfigStore> shareConfigStoreProvider, Provider<PostToFacebookPageInteractor> postToFacebookPageInteractorProvider, Provider<FabricClient> fabricClientProvider) {
    return new UploadJob_MembersInjector(mEventBusProvider, uiEventBusProvider, mFileUploaderProvider, mUploadStoreProvider, mUIStoreProvider, mTwitterClientProvider, mUploadMangerProvider, mUserProvider, shareConfigStoreProvider, postToFacebookPageInteractorProvider, fabricClientProvider);
  }

  @Override
  public void injectMembers(UploadJob instance) {
    injectMEventBus(instance, mEventBusProvider.get());
    injectUiEventBus(instance, uiEventBusProvider.get());
    injectMFileUploader(instance, mFileUploaderProvider.get());
    injectMUploadStore(instance, mUploadStoreProvider.get());
    injectMUIStore(instance, mUIStoreProvider.get());
    injectMTwitterClient(instance, mTwitterClientProvider.get());
    injectMUploadManger(instance, mUploadMangerProvider.get());
    injectMUser(instance, mUserProvider.get());
    injectShareConfigStore(instance, shareConfigStoreProvider.get());
    injectPostToFacebookPageInteractor(instance, postToFacebookPageInteractorProvider.get());
    injectFabricClient(instance, fabricClientProvider.get());
  }

  public static void injectMEventBus(UploadJob instance, NetworkEventBus mEventBus) {
    instance.mEventBus = mEventBus;
  }

  public static void injectUiEventBus(UploadJob instance, EventBusHelper uiEventBus) {
    instance.uiEventBus = uiEventBus;
  }

  public static void injectMFileUploader(UploadJob instance, FileUploader mFileUploader) {
    instance.mFileUploader = mFileUploader;
  }

  public static void injectMUploadStore(UploadJob instance, UploadStore mUploadStore) {
    instance.mUploadStore = mUploadStore;
  }

  public static void injectMUIStore(UploadJob instance, UiStatusStore mUIStore) {
    instance.mUIStore = mUIStore;
  }

  public static void injectMTwitterClient(UploadJob instance, TwitterClient mTwitterClient) {
    instance.mTwitterClient = mTwitterClient;
  }

  public static void injectMUploadManger(UploadJob instance, UploadManager mUploadManger) {
    instance.mUploadManger = mUploadManger;
  }

  public static void injectMUser(UploadJob instance, UserInfo mUser) {
    instance.mUser = mUser;
  }

  public static void injectShareConfigStore(UploadJob instance, ShareConfigStore shareConfigStore) {
    instance.shareConfigStore = shareConfigStore;
  }

  public static void injectPostToFacebookPageInteractor(UploadJob instance, PostToFacebookPageInteractor postToFacebookPageInteractor) {
    instance.postToFacebookPageInteractor = postToFacebookPageInteractor;
  }

  public static void injectFabricClient(UploadJob instance, FabricClient fabricClient) {
    instance.fabricClient = fabricClient;
  }
}
