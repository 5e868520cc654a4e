/*
 * Hosts the bio editor screen. The constructor sets the configuration defaults, and
 * injectComponent builds the edit-profile component, which get then exposes. onCreateContent
 * passes the configuration to a new bio view, and configureActionBar adds a save action keyed
 * ACTION_BAR_DONE, the key the bio event subscriber listens on. Back presses go to the view so
 * that unsaved edits can be confirmed first.
 */
package com.dalveren.app.ui.home.me.editprofile.bio;

import com.dalveren.app.ui.actionbar.ActionBarController;
import android.os.Bundle;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBarController.ActionBarConfig;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.home.me.editprofile.EditProfileComponent;
import com.dalveren.app.ui.home.me.editprofile.EditProfileInjector;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

import kotlin.text.StringsKt;

public class EditBioActivity extends BaseActivity2 implements Provider2<EditProfileComponent> {

  // configs
  String initialText;
  int counterRes;
  int maxLength;
  int errorRes;
  /**
   * counterPluralRes and errorPluralRes are not set in the constructor, so they start at 0, which
   * makes the view fall back to counterRes and errorRes.
   */
  int counterPluralRes;
  int errorPluralRes;
  int titleRes;
  int counterMode;
  boolean autoFocus;
  boolean showKeyboard;

  private EditProfileComponent component;

  private EditBioView bioView;

  public EditBioActivity() {
    initialText = "";
    // 0 hides the character counter
    counterMode = 0;
    counterRes = R.string.sp_info_edit_message_shortcuts;
    maxLength = 500;
    errorRes = R.string.sp_feed_bio_error;
    titleRes = R.string.sp_edit_profile;
    autoFocus = false;
    showKeyboard = false;
  }

  @Override
  public EditProfileComponent get() {
    // Stays null until injectComponent has run.
    return component;
  }

  @Override
  protected void injectComponent(UserComponent userComponent) {
    component = EditProfileInjector
        .builder()
        .userComponent(userComponent)
        .activityModule(new ActivityModule(this))
        .build();
    component.inject(this);
  }

  @Override
  public void onBackPressed() {
    // The view decides whether to finish: unchanged text finishes at once, and changed text asks
    // first.
    bioView.confirmDiscard();
  }

  @Override
  protected void onCreateContent(Bundle savedInstanceState) {
    bioView = AnnotatedEditBioView.create(this,
        initialText,
        maxLength,
        errorRes,
        counterRes,
        counterMode,
        autoFocus,
        showKeyboard,
        errorPluralRes,
        counterPluralRes);
    setMainView(bioView);
  }

  @Override
  protected void configureActionBar(ActionBarController.ActionBarConfig config) {
    config.setType(1);
    config.setTitle(titleRes);
    // The label is capitalized with the locale built from the device store's locale tag.
    config.addAction("ACTION_BAR_DONE",
        StringsKt.capitalize(ResourceHelper.getString(R.string.sp_label_save), DeviceStore.toLocale(
            ShopeeApplication.get()
            .getComponent()
            .deviceStore()
            .getLocaleTag())));
    config.setStyle(0);
  }
}
