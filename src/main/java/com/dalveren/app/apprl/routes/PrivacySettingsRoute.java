/*
 * Route on the LoginGatedRoute base that maps the exact path PRIVACY_SETTINGS straight to the
 * privacy activity class.
 */
package com.dalveren.app.apprl.routes;

import com.dalveren.app.apprl.routes.base.LoginGatedRoute;
import com.dalveren.app.ui.setting.privacy.PrivacyActivity_;
import com.dalveren.navigator.routing.path.ExactPathMatcher;

public final class PrivacySettingsRoute extends LoginGatedRoute {
  @Override
  public ExactPathMatcher getPath() {
    return new ExactPathMatcher("PRIVACY_SETTINGS");
  }

  @Override
  public Class<PrivacyActivity_> getActivity() {
    return PrivacyActivity_.class;
  }
}
