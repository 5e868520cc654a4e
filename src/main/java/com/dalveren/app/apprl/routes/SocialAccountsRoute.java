/*
 * Route on the LoginGatedRoute base that maps the exact path SOCIAL_ACCOUNTS straight to the
 * social accounts activity class.
 */
package com.dalveren.app.apprl.routes;

import com.dalveren.app.apprl.routes.base.LoginGatedRoute;
import com.dalveren.app.ui.myaccount.SocialAccounts.SocialAccountsActivity_;
import com.dalveren.navigator.routing.path.ExactPathMatcher;

public final class SocialAccountsRoute extends LoginGatedRoute {

  @Override
  public ExactPathMatcher getPath() {
    return new ExactPathMatcher("SOCIAL_ACCOUNTS");
  }

  @Override
  public Class<SocialAccountsActivity_> getActivity() {
    return SocialAccountsActivity_.class;
  }
}
