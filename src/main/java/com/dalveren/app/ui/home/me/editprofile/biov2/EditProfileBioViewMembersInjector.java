/*
 * Assigns dependencies directly into fields of the bio view, one static method per field, while
 * injectMembers assigns nothing. The method names differ from the fields they set:
 * injectPreferences sets navigator, injectToaster sets scope, injectDialogHelper sets
 * loadingProgress, injectActivity sets activity and injectActionBar sets actionBar.
 */
package com.dalveren.app.ui.home.me.editprofile.biov2;

import android.app.Activity;

import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

public final class EditProfileBioViewMembersInjector
    implements dagger.MembersInjector<EditProfileBioViewV2> {

  @Override
  public void injectMembers(EditProfileBioViewV2 instance) {

  }

  public static void injectActivity(EditProfileBioViewV2 instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectPreferences(EditProfileBioViewV2 instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectToaster(EditProfileBioViewV2 instance, PresenterScope presenterScope) {
    instance.scope = presenterScope;
  }

  public static void injectDialogHelper(EditProfileBioViewV2 instance, LoadingOverlay dialogHelper) {
    instance.loadingProgress = dialogHelper;
  }

  public static void injectActionBar(EditProfileBioViewV2 instance, ActionBarController actionBar) {
    instance.actionBar = actionBar;
  }
}
