/*
 * Builds the intent for a sub-account chat with another agent from route parameters, behind
 * LoginGatedRoute's login check. Only otherAgentToBUserID is required. Without a positive value,
 * or on any parse failure, null is returned and no screen is launched.
 */
package com.dalveren.app.apprl.routes.subaccount;

import android.app.Activity;
import android.content.Intent;

import com.ixtefen.android.appkit.logging.Logger2;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.app.apprl.routes.base.LoginGatedRoute;
import com.dalveren.app.ui.subaccount.ui.chatroom.toagent.SAToAgentChatActivity_;
import com.dalveren.app.ui.subaccount.ui.chatroom.toagent.SAToAgentChatIdentity;
import com.dalveren.navigator.routing.NavigationPath2;
import com.dalveren.navigator.routing.path.ExactPathMatcher;

public final class SubaccountSubsubChatRoute extends LoginGatedRoute {

    @Override
    public ExactPathMatcher getPath() {
        return new ExactPathMatcher("SUBACCOUNT_SUBSUB_CHAT");
    }

    @Override
    public Class<? extends Activity> getActivity() {
        return null;
    }

    @Override
    public Intent getLaunchIntent(Activity context, NavigationPath2 path, JsonObject params, boolean haOldPage) {
        try {
            if (params != null) {
                JsonElement getEntity = params.get("otherAgentToBUserID");
                if (getEntity != null) {
                    String otherShopIdStr = getEntity.getAsString();
                    if (otherShopIdStr != null) {
                        // Read as a string and parsed to int, so "42" and 42 both work, while
                        // "abc" throws and is caught below.
                        int otherAgentToBOtherUserId = Integer.parseInt(otherShopIdStr);
                        getEntity = params.get("entryPoint");
                        // entryPoint is optional and defaults to 0.
                        int entryPoint = getEntity != null ? getEntity.getAsInt() : 0;

                        // Zero or negative ids, such as "0" or "-3", skip the builder and fall
                        // through to null.
                        if (otherAgentToBOtherUserId > 0) {
                            return SAToAgentChatActivity_.intent(context)
                                    .setChatIdentity(new SAToAgentChatIdentity.OtherUserId(otherAgentToBOtherUserId))
                                    .setEntryPoint(entryPoint).get();
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Exceptions are logged and swallowed, so a bad link yields a null intent rather than
            // a crash.
            Logger2.d(e);
        }
        return null;
    }
}
