/*
 * Route on the LoginGatedRoute base that maps the exact path CHAT_SETTINGS straight to the chat
 * setting activity class.
 */
package com.dalveren.app.apprl.routes;

import com.dalveren.app.apprl.routes.base.LoginGatedRoute;
import com.dalveren.app.ui.shopassistant.chatSetting.ChatSettingActivity_;
import com.dalveren.navigator.routing.path.ExactPathMatcher;

public final class ChatSettingsRoute extends LoginGatedRoute {

  @Override
  public ExactPathMatcher getPath() {
    return new ExactPathMatcher("CHAT_SETTINGS");
  }

  @Override
  public Class<ChatSettingActivity_> getActivity() {
    return ChatSettingActivity_.class;
  }
}
