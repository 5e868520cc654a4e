// Stands in for the app's servers: the seller's side that ShopHandlers leaves: account settings
// (command 67: holiday mode, public phone, push options and token), worked on the data file's users table.
package appserver;

import com.dalveren.protocol.action.ResponseCommon;
import com.dalveren.protocol.action.SetUserInfo;
import com.dalveren.protocol.shop.Account;
import com.dalveren.protocol.shop.AccountExtInfo;
import com.google.gson.JsonObject;
import okio.ByteString;

import java.io.IOException;

/** The seller's commands that ShopHandlers does not answer; each reads the request and changes or reads the rows. */
final class SellerHandlers {
    private SellerHandlers() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        server.tcp.register(67, (session, payload) -> setUserInfo(store, session, TcpServer.parse(payload, SetUserInfo.class)));
    }

    /**
     * The user's settings the request carries are kept (the ext info merged field by field; a change of holiday mode
     * stamps its time); the answer holds the whole account, which the app takes into the signed-in user.
     */
    private static void setUserInfo(Store store, TcpServer.Session session, SetUserInfo request) throws IOException {
        JsonObject user = store.find("users", "userid", session.userId);
        if (user == null) {
            session.send(67, new ResponseCommon.Builder().requestid(request.requestid).errcode(1).build());
            return;
        }
        synchronized (store) {
            if (request.phone_public != null) {
                user.addProperty("phone_public", request.phone_public);
            }
            if (request.pn_option != null) {
                user.addProperty("pn_option", request.pn_option);
            }
            if (request.pn_token != null) {
                user.addProperty("pn_token", request.pn_token.base64());
                Store.log("push: user " + session.userId + " registered token " + request.pn_token.utf8());
            }
            if (request.extinfo != null) {
                AccountExtInfo ext = TcpServer.parse(request.extinfo.toByteArray(), AccountExtInfo.class);
                JsonObject changes = ShopHandlers.Rows.row(ext);
                if (ext.holiday_mode_on != null) {
                    changes.addProperty("holiday_mode_mtime", ShopHandlers.now());
                }
                if (!user.has("extinfo")) {
                    user.add("extinfo", new JsonObject());
                }
                ShopHandlers.Rows.merge(user.getAsJsonObject("extinfo"), changes);
            }
            user.addProperty("mtime", ShopHandlers.now());
        }
        Store.log("user " + session.userId + " settings: " + user.get("extinfo") + " phone_public " + user.get("phone_public"));
        session.send(67, new ResponseCommon.Builder().requestid(request.requestid).errcode(0).acc(account(user)).build());
    }

    /** The account as the sign-in gives it (with the settings below). */
    static Account account(JsonObject user) {
        return LoginHandlers.account(user).build();
    }

    /** The settings the user changed (public phone, push options, ext info: holiday mode ...) into the account. */
    static Account.Builder settings(JsonObject user, Account.Builder account) {
        if (user.has("phone_public")) {
            account.phone_public(user.get("phone_public").getAsBoolean());
        }
        if (user.has("pn_option")) {
            account.pn_option(user.get("pn_option").getAsLong());
        }
        if (user.has("extinfo")) {
            account.extinfo(ByteString.of(ShopHandlers.Rows.message(user.getAsJsonObject("extinfo"), AccountExtInfo.class)
                    .toByteArray()));
        }
        return account;
    }
}
