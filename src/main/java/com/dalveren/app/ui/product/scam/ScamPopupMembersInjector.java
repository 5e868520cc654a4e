/*
 * Gives a ScamPopupView its Navigator from Dagger by writing the package-private popupHelper
 * field, which submitReport later uses to open a report.
 */
package com.dalveren.app.ui.product.scam;
import dagger.MembersInjector;

import javax.inject.Provider;

import com.dalveren.app.util.Navigator;

public final class ScamPopupMembersInjector
    implements MembersInjector<ScamPopupView>
{
  private Provider<Navigator> helperProvider;

  public ScamPopupMembersInjector(Provider<Navigator> helperProvider) {
    this.helperProvider = helperProvider;
  }

  public static MembersInjector<ScamPopupView> create(Provider<Navigator> helperProvider) {
    return new ScamPopupMembersInjector(helperProvider);
  }

  @Override
  public void injectMembers(ScamPopupView instance) {
    // Asks the provider for a Navigator on each call, so each injected view gets whatever instance
    // the provider returns at that moment.
    injectHelper(instance, helperProvider.get());
  }


    public ScamPopupMembersInjector() {
    }

    public static void injectHelper(ScamPopupView instance, Navigator helper) {
        instance.popupHelper = helper;
    }

    /** The name some graphs call {@link #injectHelper} by. */
    public static void injectNavigator(ScamPopupView instance, Navigator navigator) {
        injectHelper(instance, navigator);
    }
}
