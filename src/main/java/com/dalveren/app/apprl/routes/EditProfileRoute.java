/*
 * Route on the LoginGatedRoute base that opens the edit-profile activity class for the exact path
 * EDIT_PROFILE_PAGE. It is not final, so subclasses may override either member.
 */
package com.dalveren.app.apprl.routes;

import android.app.Activity;

import com.dalveren.app.apprl.routes.base.LoginGatedRoute;
import com.dalveren.app.ui.home.me.editprofile.EditProfileActivity_;
import com.dalveren.navigator.routing.path.ExactPathMatcher;
import com.dalveren.navigator.routing.path.PathMatcher;

public class EditProfileRoute extends LoginGatedRoute {
  @Override
  public Class<? extends Activity> getActivity() {
    return EditProfileActivity_.class;
  }

  @Override
  public PathMatcher getPath() {
    return new ExactPathMatcher("EDIT_PROFILE_PAGE");
  }
}
