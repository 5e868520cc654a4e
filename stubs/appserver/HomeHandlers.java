// Stands in for the app's servers: what home and the profile editors ask over HTTP: the bottom tab bar's
// messages, the nickname update, the user-name check and change; worked on the data file's tables bottom_tab_bar and
// users.
package appserver;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * The app sends no session with its REST calls (no cookie jar, no token header), so a call is taken as the user's whose
 * sign-in is the latest (the last row of "tokens"): the replacement serves one device.
 */
final class HomeHandlers {
    /** The change-user-name policies the app sends (ChangeUsernamePolicy): once, or again after an interval. */
    static final int CHANGE_ONCE = 1;
    static final int CHANGE_INTERVAL = 2;
    static final int CHANGE_INTERVAL_SECONDS = 30 * 86400;

    private HomeHandlers() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        server.http.register("/api/v4/bottom_tab_bar/get_messages", request -> bottomTabBar(store));
        server.http.register("/api/v2/user/profile/update", request -> updateProfile(store, request.json()));
        server.http.register("/api/v4/account/management/check_username", request -> checkUsername(store, request.json()));
        server.http.register("/api/v4/account/management/change_username", request -> changeUsername(store, request.json()));
    }

    /** The user of the latest sign-in, or null. */
    static JsonObject signedIn(Store store) {
        long userId = ChatHandlers.signedIn(store);
        return userId == 0 ? null : store.find("users", "userid", userId);
    }

    static HttpApi.Reply ok(JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", 0);
        if (data != null) {
            reply.add("data", data);
        }
        return HttpApi.Reply.json(reply);
    }

    static HttpApi.Reply error(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", code);
        reply.addProperty("error_msg", message);
        return HttpApi.Reply.json(reply);
    }

    /** The tabs' tooltip messages, as BottomTabBarMessage reads them (tab_name, messages). */
    private static HttpApi.Reply bottomTabBar(Store store) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", 0);
        reply.add("data", store.table("bottom_tab_bar").deepCopy());
        Store.log("bottom tab bar: messages of " + reply.getAsJsonArray("data").size() + " tabs");
        return HttpApi.Reply.json(reply);
    }

    /** The nickname is kept on the user (and in its account ext info, which the account answers carry); user briefs read it. */
    private static HttpApi.Reply updateProfile(Store store, JsonObject body) {
        JsonObject user = signedIn(store);
        if (user == null) {
            return error(1, "no has iniciado sesión");
        }
        if (body.has("nickname") && !body.get("nickname").isJsonNull()) {
            String nickname = body.get("nickname").getAsString().trim();
            if (nickname.isEmpty()) {
                return error(1, "el nombre no puede estar vacío");
            }
            synchronized (store) {
                user.addProperty("nickname", nickname);
                if (!user.has("extinfo")) {
                    user.add("extinfo", new JsonObject());
                }
                user.getAsJsonObject("extinfo").addProperty("nickname", nickname);
            }
            Store.log("user " + user.get("userid") + " nickname is now " + nickname);
        }
        return ok(null);
    }

    /** When the user name may change again under the policy: never before (once), or the interval after the last. */
    private static int nextChangeTime(JsonObject user, int policy) {
        int last = user.has("username_mtime") ? user.get("username_mtime").getAsInt() : 0;
        if (last == 0) {
            return 0;
        }
        return policy == CHANGE_INTERVAL ? last + CHANGE_INTERVAL_SECONDS : Integer.MAX_VALUE;
    }

    private static HttpApi.Reply checkUsername(Store store, JsonObject body) {
        JsonObject user = signedIn(store);
        if (user == null) {
            return error(1, "no has iniciado sesión");
        }
        int next = nextChangeTime(user, body.has("policy") ? body.get("policy").getAsInt() : CHANGE_ONCE);
        JsonObject data = new JsonObject();
        data.addProperty("can_change", next <= ShopHandlers.now());
        data.addProperty("next_change_time", next == Integer.MAX_VALUE ? 0 : next);
        return ok(data);
    }

    /** The user name changes when the policy lets it and no other user holds the name. */
    private static HttpApi.Reply changeUsername(Store store, JsonObject body) {
        String name = body.has("username") ? body.get("username").getAsString().trim() : "";
        synchronized (store) {
            JsonObject user = signedIn(store);
            if (user == null) {
                return error(1, "no has iniciado sesión");
            }
            if (nextChangeTime(user, body.has("policy") ? body.get("policy").getAsInt() : CHANGE_ONCE) > ShopHandlers.now()) {
                return error(1, "todavía no puedes cambiar tu nombre de usuario");
            }
            List<JsonObject> holders = store.rows("users", row -> row.get("username").getAsString().equalsIgnoreCase(name)
                    && row != user);
            if (name.isEmpty() || !holders.isEmpty()) {
                return error(1, "ese nombre de usuario ya está en uso");
            }
            user.addProperty("username", name);
            user.addProperty("username_mtime", ShopHandlers.now());
            Store.log("user " + user.get("userid") + " user name is now " + name);
        }
        return ok(null);
    }
}
