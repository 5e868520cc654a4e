/*
 * Route on the LoginGatedRoute base that maps the exact path BLOCKED_USERS directly to the
 * blocked-user list activity class.
 */
package com.dalveren.app.apprl.routes;

import com.dalveren.app.apprl.routes.base.LoginGatedRoute;
import com.dalveren.app.ui.chat2.block.BlockedUserActivity_;
import com.dalveren.navigator.routing.path.ExactPathMatcher;

public final class BlockedUsersRoute extends LoginGatedRoute {
  @Override
  public ExactPathMatcher getPath() {
    return new ExactPathMatcher("BLOCKED_USERS");
  }

  @Override
  public Class<BlockedUserActivity_> getActivity() {
    return BlockedUserActivity_.class;
  }
}
