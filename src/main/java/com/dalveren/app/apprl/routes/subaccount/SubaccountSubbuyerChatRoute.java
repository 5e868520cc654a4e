/*
 * Builds the intent for a sub-account chat with a buyer from JSON route parameters, behind
 * LoginGatedRoute's login check. Each optional parameter defaults to 0. The chat is identified by
 * a conversation id when one is positive, otherwise by an agent shop and buyer pair. A missing
 * identity or any parse failure yields null, which makes LaunchIntentRoute skip the launch.
 */
package com.dalveren.app.apprl.routes.subaccount;

import android.app.Activity;
import android.content.Intent;

import com.ixtefen.android.appkit.logging.Logger2;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.app.apprl.routes.base.LoginGatedRoute;
import com.dalveren.app.data.viewmodel.chat.ChatIntention;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.SAToBuyerChatActivity_;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.SAToBuyerChatIdentity;
import com.dalveren.navigator.routing.NavigationPath2;
import com.dalveren.navigator.routing.path.ExactPathMatcher;

public final class SubaccountSubbuyerChatRoute extends LoginGatedRoute {
    @Override
    public ExactPathMatcher getPath() {
        return new ExactPathMatcher("SUBACCOUNT_SUBBUYER_CHAT");
    }

    @Override
    public Class<? extends Activity> getActivity() {
        // Null because getLaunchIntent builds the chat intent itself from the parameters.
        return null;
    }

    @Override
    public Intent getLaunchIntent(Activity context, NavigationPath2 path, JsonObject params, boolean haOldPage) {
        try {
            // Read as a string and parsed to long, so both "123" and a JSON number 123 work;
            // non-numeric text throws and ends in null.
            long otherUserIdToAgentConvId = 0;
            // With null params every value stays 0, so the identity check below rejects the
            // request.
            if (params != null) {
                JsonElement getEntity = params.get("conversationID");
                if (getEntity != null) {
                    String otherUserIdToAgentConvIdStr = getEntity.getAsString();
                    if (otherUserIdToAgentConvIdStr != null) {
                        otherUserIdToAgentConvId = Long.parseLong(otherUserIdToAgentConvIdStr);
                    }
                }
            }

            int otherUserIdToAgentShopId = 0;
            if (params != null) {
                JsonElement getEntity = params.get("agentShopID");
                if(getEntity != null){
                    // getAsInt takes a JSON number or a numeric string; non-numeric text throws.
                    otherUserIdToAgentShopId = getEntity.getAsInt();
                }
            }

            int otherUserIdToBOtherUserId = 0;
            if (params != null) {
                JsonElement getEntity = params.get("buyerUserID");
                if (getEntity != null) {
                    String otherUserIdToBOtherUserIdStr = getEntity.getAsString();
                    if (otherUserIdToBOtherUserIdStr != null) {
                        // Parsed as an int, so a string past Integer.MAX_VALUE, such as
                        // "3000000000", throws and the method returns null.
                        otherUserIdToBOtherUserId = Integer.parseInt(otherUserIdToBOtherUserIdStr);
                    }
                }
            }

            // A missing entryPoint or reference id defaults to 0 and is passed on unchanged.
            int entryPoint = 0;
            if (params != null) {
                JsonElement getEntity = params.get("entryPoint");
                if(getEntity != null){
                    entryPoint = getEntity.getAsInt();
                }
            }

            int referenceShopId = 0;
            if (params != null) {
                JsonElement getEntity = params.get("referenceShopID");
                if(getEntity != null){
                    referenceShopId = getEntity.getAsInt();
                }
            }

            long referenceOrderId = 0;
            if (params != null) {
                JsonElement getEntity = params.get("referenceOrderID");
                if (getEntity != null) {
                    String referenceOrderIdStr = getEntity.getAsString();
                    if (referenceOrderIdStr != null) {
                        referenceOrderId = Long.parseLong(referenceOrderIdStr);
                    }
                }
            }

            long referenceItemId = 0;
            if (params != null) {
                JsonElement getEntity = params.get("referenceItemID");
                if (getEntity != null) {
                    String referenceItemIdStr = getEntity.getAsString();
                    if (referenceItemIdStr != null) {
                        referenceItemId = Long.parseLong(referenceItemIdStr);
                    }
                }
            }


            // A chat is identified either by its conversation or by the agent shop and buyer pair
            if (otherUserIdToAgentConvId <= 0 && !(otherUserIdToAgentShopId > 0 && otherUserIdToBOtherUserId > 0)) {
                // Example: agentShopID 5 with buyerUserID 0 and no conversationID is rejected
                // here, while agentShopID 5 with buyerUserID 9 passes.
                return null;
            }

            // A positive conversation id wins even when a pair is also given; for example,
            // conversationID 12 with agentShopID 5 and buyerUserID 9 yields ConversationId(12).
            SAToBuyerChatIdentity identity = otherUserIdToAgentConvId > 0 ?
                    new SAToBuyerChatIdentity.ConversationId(otherUserIdToAgentConvId) : new SAToBuyerChatIdentity.OtherUserId(otherUserIdToAgentShopId, otherUserIdToBOtherUserId);

            // ChatIntention takes item, shop, order, an order different from the one in which they
            // are read above.
            return SAToBuyerChatActivity_.builder(context)
                    .setChatIdentity(identity)
                    .setEntryPoint(entryPoint)
                    .setIntention(new ChatIntention(referenceItemId, referenceShopId, referenceOrderId))
                    .get();
        } catch (Throwable e) {
            // Any failure, such as non-numeric text or a JSON null or object where a value is
            // expected, is logged and falls through to null.
            Logger2.d(e);
        }
        return null;
    }
}
