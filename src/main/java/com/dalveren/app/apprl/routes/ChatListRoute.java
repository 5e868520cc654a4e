/*
 * Route on the LoginGatedRoute base that maps the exact path CHAT_LIST straight to the chat list
 * activity class.
 */
package com.dalveren.app.apprl.routes;

import com.dalveren.app.apprl.routes.base.LoginGatedRoute;
import com.dalveren.app.ui.chat2.ChatListActivity_;
import com.dalveren.navigator.routing.path.ExactPathMatcher;

public final class ChatListRoute extends LoginGatedRoute {

  @Override
  public ExactPathMatcher getPath() {
    return new ExactPathMatcher("CHAT_LIST");
  }

  @Override
  public Class<ChatListActivity_> getActivity() {
    return ChatListActivity_.class;
  }
}
