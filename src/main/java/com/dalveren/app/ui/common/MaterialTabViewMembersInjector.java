/*
 * Dagger members injector that sets the shadowHelper field of a MaterialTabView from a
 * ShadowLayout provider, fetching a value from the provider on each injectMembers call.
 */
package com.dalveren.app.ui.common;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class MaterialTabViewMembersInjector
  implements MembersInjector<MaterialTabView>
{
  private final Provider<ShadowLayout> shadowHelperProvider;

  public MaterialTabViewMembersInjector(Provider<ShadowLayout> shadowHelperProvider) {
    this.shadowHelperProvider = shadowHelperProvider;
  }

  public static MembersInjector<MaterialTabView> create(Provider<ShadowLayout> shadowHelperProvider) {
    return new MaterialTabViewMembersInjector(shadowHelperProvider);
  }

  @Override
  public void injectMembers(MaterialTabView instance) {
    injectShadowHelper(instance, shadowHelperProvider.get());
  }

  /**
   * Writes the field directly, and all three static entry points end up here.
   */
  public static void injectShadowHelper(MaterialTabView tabView, ShadowLayout shadowLayout)
  {
    tabView.shadowHelper = shadowLayout;
  }

  /** The names some graphs call {@link #injectShadowHelper} by. */
  public static void injectShadowLayout(MaterialTabView tabView, ShadowLayout shadowLayout) {
    injectShadowHelper(tabView, shadowLayout);
  }

  /**
   * Another alias that assigns the same shadowHelper field.
   */
  public static void injectTabListener(MaterialTabView tabView, ShadowLayout shadowLayout) {
    injectShadowHelper(tabView, shadowLayout);
  }
}
