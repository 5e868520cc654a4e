// Stands in for the app's servers: sign-in with a password (command 13, as LoginRequest3/LoginRequest4/
// PhoneLoginRequest and BaseLoginRequest's stored token send it), answered as the app's LoginProcessor reads it, and
// what the app asks right after it: the user's account (63), a shop (8), the cart count and the client stats (the
// extended commands 255/1/2 and 255/1/3).
package appserver;

import com.dalveren.app.network.request.extended.clientstats.ClientStats;
import com.dalveren.protocol.action.CartGetCount;
import com.dalveren.protocol.action.ClientStatsResponse;
import com.dalveren.protocol.action.CommandExt;
import com.dalveren.protocol.action.GetShop;
import com.dalveren.protocol.action.GetUserInfo;
import com.dalveren.protocol.action.Login;
import com.dalveren.protocol.action.ResponseCartCount;
import com.dalveren.protocol.action.ResponseCommon;
import com.dalveren.protocol.action.ResponseShopInfo;
import com.dalveren.protocol.action.ResponseUserInfoList;
import com.dalveren.protocol.action.ServerID;
import com.dalveren.protocol.shop.Account;
import com.dalveren.protocol.shop.AccountExtInfo;
import com.dalveren.protocol.shop.Shop;
import com.google.gson.JsonObject;
import okio.ByteString;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/** The data file's users sign in; each sign-in's token is a row {token, userid} of the in-memory table "tokens". */
final class LoginHandlers {
    /** The login processor's codes the sign-in screen shows as "invalid account or password". */
    static final int WRONG_PASSWORD = 2;
    static final int NO_ACCOUNT = 4;
    /** A shop the data does not hold (the shop processor ignores any error code). */
    static final int NO_SHOP = 1;

    private static final SecureRandom RANDOM = new SecureRandom();

    private LoginHandlers() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        server.tcp.register(13, (session, payload) -> {
            Login login = TcpServer.parse(payload, Login.class);
            session.send(13, login(store, session, login));
        });
        server.tcp.register(63, (session, payload) -> {
            GetUserInfo request = TcpServer.parse(payload, GetUserInfo.class);
            List<Account> users = new ArrayList<>();
            for (Integer userId : request.userid) {
                JsonObject user = store.find("users", "userid", userId);
                if (user != null) {
                    users.add(account(user).build());
                }
            }
            session.send(63, new ResponseUserInfoList.Builder().requestid(request.requestid).errcode(0).user(users).build());
        });
        server.tcp.register(8, (session, payload) -> {
            GetShop request = TcpServer.parse(payload, GetShop.class);
            session.send(8, shop(store, request));
        });
        int ext = ServerID.CORE_SERVER_EXT.getValue();
        int cartCount = CommandExt.CMD_CART_GET_COUNT.getValue();
        server.tcp.registerExtended(ext, cartCount, (session, payload) -> {
            CartGetCount request = TcpServer.parse(payload, CartGetCount.class);
            int count = store.rows("cart_items", row -> row.get("userid").getAsLong() == session.userId).size();
            session.sendExtended(ext, cartCount, new ResponseCartCount.Builder().requestid(request.requestid)
                    .unique_cart_item_count(count).build());
        });
        int clientStats = CommandExt.CMD_CLIENT_STATS.getValue();
        server.tcp.registerExtended(ext, clientStats, (session, payload) -> {
            ClientStats stats = TcpServer.parse(payload, ClientStats.class);
            session.sendExtended(ext, clientStats, new ClientStatsResponse.Builder().requestid(stats.requestid)
                    .clientid(saveClientStats(store, session, stats)).build());
        });
    }

    private static ResponseCommon login(Store store, TcpServer.Session session, Login login) {
        ResponseCommon.Builder reply = new ResponseCommon.Builder().requestid(login.requestid);
        boolean byToken = notEmpty(login.token);
        JsonObject user;
        if (byToken) {
            // a stored token (BaseLoginRequest's token login) signs its user in again
            JsonObject known = store.find("tokens", "token", login.token);
            user = known == null ? null : store.find("users", "userid", known.get("userid").getAsLong());
        } else {
            user = findAccount(store, login);
        }
        if (user == null) {
            Store.log("login: no account " + (byToken ? "for the token" : loginName(login)));
            return reply.errcode(NO_ACCOUNT).build();
        }
        if (!byToken && !passwordHash(user).equals(login.password)) {
            Store.log("login: wrong password for " + loginName(login));
            return reply.errcode(WRONG_PASSWORD).build();
        }
        long userId = user.get("userid").getAsLong();
        String token = login.token;
        if (!byToken) {
            token = newToken();
            JsonObject row = new JsonObject();
            row.addProperty("token", token);
            row.addProperty("userid", userId);
            store.add("tokens", row);
        }
        session.userId = userId;
        Store.log("login: user " + userId + " signed in");
        return reply.errcode(0)
                .userid((int) userId)
                .token(token)
                .country(user.get("country").getAsString())
                .timestamp((int) (System.currentTimeMillis() / 1000))
                .is_new_create(false)
                .acc(account(user).password(passwordHash(user)).build())
                .build();
    }

    /** The shop's row (the Shop message's fields by name), with the count of its items in the data. */
    private static ResponseShopInfo shop(Store store, GetShop request) {
        ResponseShopInfo.Builder reply = new ResponseShopInfo.Builder().requestid(request.requestid);
        JsonObject row = store.find("shops", "shopid", request.shopid);
        if (row == null) {
            return reply.errcode(NO_SHOP).build();
        }
        int items = store.rows("items", item -> item.get("shopid").getAsInt() == request.shopid).size();
        Shop shop = new Shop.Builder(ShopHandlers.Rows.message(row, Shop.class)).item_count(items).build();
        return reply.errcode(0).shop(shop).build();
    }

    /**
     * The device's stats, kept under the client id the app sent back (a new one when it has none yet); the answer's
     * client id is what the app keeps.
     */
    private static long saveClientStats(Store store, TcpServer.Session session, ClientStats stats) {
        synchronized (store) {
            JsonObject row = notEmpty(stats.sessionClientId) ? store.find("client_stats", "clientid", stats.sessionClientId)
                    : null;
            if (row == null) {
                row = new JsonObject();
                row.addProperty("clientid", store.nextId("client_stats", "clientid"));
                store.add("client_stats", row);
            }
            row.addProperty("userid", session.userId);
            row.addProperty("device_id", stats.deviceId);
            row.addProperty("device_model", stats.deviceModelId);
            row.addProperty("system_version", stats.systemVersion);
            row.addProperty("app_version", stats.appVersion);
            row.addProperty("network", stats.networkName);
            return row.get("clientid").getAsLong();
        }
    }

    /** The account as DataMapper.fillUserInfoFromResponse / fillDbUserInfo read it (its ext info: the nickname). */
    static Account.Builder account(JsonObject user) {
        // the user's ext info (SellerHandlers.settings), with the nickname when it has none of its own
        JsonObject ext = user.has("extinfo") ? user.getAsJsonObject("extinfo").deepCopy() : new JsonObject();
        if (!ext.has("nickname") && user.has("nickname")) {
            ext.add("nickname", user.get("nickname"));
        }
        return SellerHandlers.settings(user, new Account.Builder())
                .userid(user.get("userid").getAsInt())
                .username(user.get("username").getAsString())
                .phone(user.get("phone").getAsString())
                .phone_verified(true)
                .email(user.get("email").getAsString())
                .email_verified(true)
                .shopid(user.get("shopid").getAsInt())
                .is_seller(user.get("is_seller").getAsBoolean())
                .country(user.get("country").getAsString())
                .status(1)
                .extinfo(ByteString.of(ShopHandlers.Rows.message(ext, AccountExtInfo.class).toByteArray()));
    }

    /** The user the login names: by e-mail, user name or phone (digits only, as PhoneValidator normalizes it). */
    private static JsonObject findAccount(Store store, Login login) {
        if (notEmpty(login.email)) {
            return store.find("users", "email", login.email);
        }
        if (notEmpty(login.username)) {
            return store.find("users", "username", login.username);
        }
        if (notEmpty(login.phone)) {
            return store.find("users", "phone", login.phone.replaceAll("\\D", ""));
        }
        return null;
    }

    private static String loginName(Login login) {
        return notEmpty(login.email) ? login.email : notEmpty(login.username) ? login.username : login.phone;
    }

    /** The user's password as the app sends it: a set or changed one is kept as such ("password_hash"). */
    static String passwordHash(JsonObject user) {
        return user.has("password_hash") ? user.get("password_hash").getAsString()
                : encodePassword(user.get("password").getAsString());
    }

    /** The password as the app's CryptoHelper sends it: SHA-256 (hex) of the MD5 (hex) of the text. */
    static String encodePassword(String plain) {
        return hex(digest("SHA-256", hex(digest("MD5", plain.getBytes(StandardCharsets.UTF_8)))
                .getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    private static String newToken() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        return hex(bytes);
    }

    private static boolean notEmpty(String text) {
        return text != null && !text.isEmpty();
    }
}
