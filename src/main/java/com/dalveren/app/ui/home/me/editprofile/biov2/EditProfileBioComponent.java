/*
 * Declares the dependency graph for the bio editing screen. It injects the activity and the view
 * and exposes the nickname presenter. It is assembled through a builder that takes extra data, the
 * activity module, resources, Gson and the user component before build.
 */
package com.dalveren.app.ui.home.me.editprofile.biov2;

import android.content.res.Resources;
import android.os.Parcelable;

import com.dalveren.app.activity.ActivityHost;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;

public interface EditProfileBioComponent
    extends ActivityHost, EditProfileBioViewV2.Injector {
  void inject(EditProfileBioActivityV2 editProfileBioActivity);

  EditNicknamePresenter getNicknamePresenter();

  interface EditProfileBioComponentBuilder {
    EditProfileBioComponentBuilder setExtraData(Parcelable extraData);
    EditProfileBioComponentBuilder setActivityModule(ActivityModule activityModule);
    EditProfileBioComponentBuilder setResources(Resources resources);
    EditProfileBioComponentBuilder setGson(com.google.gson.Gson gson);
    EditProfileBioComponentBuilder setUserComponent(UserComponent userComponent);
    EditProfileBioComponent build();
  }
}
