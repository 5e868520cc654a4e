/*
 * Puts a LoadingOverlay into ReactProgressHelper's package-private field under Dagger's
 * MembersInjector contract. Each injectMembers call takes one overlay from the provider and passes
 * it to the static setter, which can also be called on its own.
 */
package com.dalveren.app.react.modules.ui.progress;

import com.dalveren.app.ui.common.LoadingOverlay;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReactProgressHelperMembersInjector implements MembersInjector<ReactProgressHelper> {
  private final Provider<LoadingOverlay> loadingDialogProvider;

  public ReactProgressHelperMembersInjector(Provider<LoadingOverlay> loadingDialogProvider) {
    this.loadingDialogProvider = loadingDialogProvider;
  }

  @Override
  public void injectMembers(ReactProgressHelper instance) {
    injectLoadingDialog(instance, loadingDialogProvider.get());
  }

  public static void injectLoadingDialog(ReactProgressHelper instance, LoadingOverlay loadingDialog) {
    instance.loadingDialog = loadingDialog;
  }
}
