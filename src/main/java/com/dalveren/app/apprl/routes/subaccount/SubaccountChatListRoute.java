/*
 * Maps SUBACCOUNT_CHAT_LIST to the sub-account chat list screen behind the login gate. Only the
 * path and screen class are given; the launch intent is inherited.
 */
package com.dalveren.app.apprl.routes.subaccount;

import com.dalveren.app.apprl.routes.base.LoginGatedRoute;
import com.dalveren.app.ui.subaccount.ui.chatlist.SAChatListActivity_;
import com.dalveren.navigator.routing.path.ExactPathMatcher;

public final class SubaccountChatListRoute extends LoginGatedRoute {
    @Override
    public ExactPathMatcher getPath() {
        return new ExactPathMatcher("SUBACCOUNT_CHAT_LIST");
    }

    @Override
    public Class<SAChatListActivity_> getActivity() {
        return SAChatListActivity_.class;
    }
}
