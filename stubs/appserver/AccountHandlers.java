// Stands in for the app's servers: the account's side: verification codes by SMS (written to this log, no
// SMS service), the captcha, sign-up by phone, sign-in by code, saved-account switching, password reset and change,
// password check, sign-out, and the account pages' HTTP paths; worked on the tables users, tokens, otps and captchas.
package appserver;

import com.dalveren.protocol.action.AccountExist;
import com.dalveren.protocol.action.CheckPassword;
import com.dalveren.protocol.action.CheckVcode;
import com.dalveren.protocol.action.Logout;
import com.dalveren.protocol.action.Register;
import com.dalveren.protocol.action.ResetPassword;
import com.dalveren.protocol.action.ResponseCommon;
import com.dalveren.protocol.action.SendVcode;
import com.dalveren.protocol.action.SendVmail;
import com.dalveren.protocol.action.VcodeAppLogin;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;

import javax.imageio.ImageIO;

/** Each command reads the request, checks and changes the rows, and answers as the app's processors read. */
final class AccountHandlers {
    /** The codes the app's OTP, login and captcha screens handle. */
    static final int INVALID_PHONE = 1;
    static final int WRONG = 2;
    static final int NO_ACCOUNT = 4;
    static final int EXISTS = 16;
    static final int NEEDS_CAPTCHA = 89;
    /** A code lives this long (seconds). */
    static final long CODE_LIFE = 600;

    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountHandlers() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        server.tcp.register(15, (session, payload) -> {
            SendVcode request = TcpServer.parse(payload, SendVcode.class);
            session.send(15, sendCode(store, request));
        });
        server.tcp.register(16, (session, payload) -> {
            CheckVcode request = TcpServer.parse(payload, CheckVcode.class);
            session.send(16, checkCode(store, request));
        });
        server.tcp.register(93, (session, payload) -> {
            AccountExist request = TcpServer.parse(payload, AccountExist.class);
            JsonObject user = notEmpty(request.phone) ? store.find("users", "phone", phone(request.phone))
                    : store.find("users", "email", request.email);
            ResponseCommon.Builder reply = new ResponseCommon.Builder().requestid(request.requestid);
            if (user == null) {
                session.send(93, reply.errcode(NO_ACCOUNT).build());
            } else {
                session.send(93, reply.errcode(0).userid(user.get("userid").getAsInt())
                        .has_login_password(user.has("password") || user.has("password_hash")).build());
            }
        });
        server.tcp.register(171, (session, payload) -> {
            VcodeAppLogin request = TcpServer.parse(payload, VcodeAppLogin.class);
            session.send(171, codeLogin(store, session, request));
        });
        server.tcp.register(12, (session, payload) -> {
            Register request = TcpServer.parse(payload, Register.class);
            session.send(12, register(store, session, request));
        });
        server.tcp.register(14, (session, payload) -> {
            ResetPassword request = TcpServer.parse(payload, ResetPassword.class);
            session.send(14, resetPassword(store, session, request));
        });
        server.tcp.register(79, (session, payload) -> {
            SendVmail request = TcpServer.parse(payload, SendVmail.class);
            ResponseCommon.Builder reply = new ResponseCommon.Builder().requestid(request.requestid);
            JsonObject user = store.find("users", "email", request.email);
            if (user == null) {
                session.send(79, reply.errcode(NO_ACCOUNT).build());
                return;
            }
            if (!useCaptchaToken(store, request.captcha_token)) {
                session.send(79, reply.errcode(NEEDS_CAPTCHA).build());
                return;
            }
            String token = newCode(32);
            synchronized (store) {
                JsonObject row = new JsonObject();
                row.addProperty("email", request.email);
                row.addProperty("token", token);
                row.addProperty("userid", user.get("userid").getAsLong());
                row.addProperty("time", ShopHandlers.now());
                store.add("email_tokens", row);
            }
            Store.log("mail to " + request.email + ": reset your password with the token " + token);
            session.send(79, reply.errcode(0).email(request.email).build());
        });
        server.tcp.register(38, (session, payload) -> {
            CheckPassword request = TcpServer.parse(payload, CheckPassword.class);
            JsonObject user = store.find("users", "userid", session.userId);
            boolean right = user != null && LoginHandlers.passwordHash(user).equals(request.password);
            Store.log("check password of user " + session.userId + ": " + (right ? "right" : "wrong"));
            session.send(38, new ResponseCommon.Builder().requestid(request.requestid).errcode(right ? 0 : WRONG).build());
        });
        server.tcp.register(165, (session, payload) -> {
            Logout request = TcpServer.parse(payload, Logout.class);
            synchronized (store) {
                store.table("tokens").remove(store.find("tokens", "token", request.token));
            }
            long userId = request.userid == null ? session.userId : request.userid;
            if (userId == session.userId) {
                session.userId = 0;
            }
            Store.log("logout: user " + userId + " signed out");
            session.send(165, new ResponseCommon.Builder().requestid(request.requestid).errcode(0).build());
        });
        server.http.register("/api/v2/user/logout", request -> {
            JsonObject user = HomeHandlers.signedIn(store);
            synchronized (store) {
                JsonArray tokens = store.table("tokens");
                if (tokens.size() > 0) {
                    tokens.remove(tokens.size() - 1);
                }
            }
            Store.log("logout: " + (user == null ? "nobody" : "user " + user.get("userid").getAsLong()) + " signed out");
            return HttpApi.Reply.json(errorOnly(0));
        });
        server.http.register("/api/v2/user/get_integration_link_list", request -> {
            JsonObject user = HomeHandlers.signedIn(store);
            if (user == null) {
                return HttpApi.Reply.json(errorOnly(NO_ACCOUNT));
            }
            long userId = user.get("userid").getAsLong();
            JsonArray links = new JsonArray();
            for (JsonObject link : store.rows("integration_links", row -> row.get("userid").getAsLong() == userId)) {
                JsonObject item = link.deepCopy();
                item.remove("userid");
                links.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("integration_links", links);
            JsonObject reply = errorOnly(0);
            reply.add("data", data);
            return HttpApi.Reply.json(reply);
        });
        server.http.register("/api/v2/captcha/get_captcha", request -> captchaImage(store, request.query.get("scenario")));
        server.http.register("/api/v2/captcha/check_captcha", request -> {
            JsonObject body = request.json();
            return HttpApi.Reply.json(checkCaptcha(store, body.get("scenario").getAsString(),
                    body.get("captcha").getAsString()));
        });
    }

    /** A new captcha for the scenario: its text drawn into a PNG (and written to this log), its key in a header. */
    private static HttpApi.Reply captchaImage(Store store, String scenario) throws IOException {
        String text = newCode(4);
        String key = newCode(16);
        synchronized (store) {
            JsonObject row = new JsonObject();
            row.addProperty("key", key);
            row.addProperty("scenario", String.valueOf(scenario));
            row.addProperty("text", text);
            row.addProperty("used", false);
            store.add("captchas", row);
        }
        Store.log("captcha " + key + " for " + scenario + ": " + text);
        BufferedImage image = new BufferedImage(200, 80, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 200, 80);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 44));
        g.drawString(text, 40, 58);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return HttpApi.Reply.bytes("image/png", png.toByteArray()).header("captcha-key", key);
    }

    /** The answer to the scenario's newest captcha: right gives the token the next code request carries. */
    private static JsonObject checkCaptcha(Store store, String scenario, String answer) {
        JsonObject reply = new JsonObject();
        synchronized (store) {
            JsonObject newest = null;
            for (JsonObject row : store.rows("captchas", row -> row.get("scenario").getAsString().equals(scenario)
                    && !row.has("token"))) {
                newest = row;
            }
            if (newest == null || !newest.get("text").getAsString().equals(answer)) {
                Store.log("captcha: wrong answer " + answer + " for " + scenario);
                reply.addProperty("error", WRONG);
                return reply;
            }
            String token = newCode(32);
            newest.addProperty("token", token);
            JsonObject data = new JsonObject();
            data.addProperty("captcha_token", token);
            reply.addProperty("error", 0);
            reply.add("data", data);
        }
        return reply;
    }

    /**
     * Sends a code to the phone (this log stands in for the SMS). A number that has no account gets one only after a
     * solved captcha (its token), else the answer asks for the captcha.
     */
    private static ResponseCommon sendCode(Store store, SendVcode request) {
        ResponseCommon.Builder reply = new ResponseCommon.Builder().requestid(request.requestid);
        String phone = phone(request.phone);
        if (phone.length() < 10) {
            return reply.errcode(INVALID_PHONE).build();
        }
        String captchaToken = notEmpty(request.captcha_token) ? request.captcha_token : request.captcha_signature;
        if (store.find("users", "phone", phone) == null && !useCaptchaToken(store, captchaToken)) {
            Store.log("otp: " + phone + " has no account; a captcha first");
            return reply.errcode(NEEDS_CAPTCHA).build();
        }
        String code = newCode(6);
        synchronized (store) {
            JsonObject row = new JsonObject();
            row.addProperty("phone", phone);
            row.addProperty("seed", String.valueOf(request.otp_seed));
            row.addProperty("operation", request.operation == null ? 0 : request.operation);
            row.addProperty("code", code);
            row.addProperty("time", ShopHandlers.now());
            row.addProperty("verified", false);
            store.add("otps", row);
        }
        Store.log("otp: SMS to " + phone + ": code " + code);
        int channel = request.action_type == null ? 1 : request.action_type;
        return reply.errcode(0).otp_delivery_channel(channel).build();
    }

    /** A code sent to the phone for the same seed, still alive: it becomes verified, and its token answers. */
    private static ResponseCommon checkCode(Store store, CheckVcode request) {
        ResponseCommon.Builder reply = new ResponseCommon.Builder().requestid(request.requestid);
        JsonObject otp = liveCode(store, phone(request.phone), String.valueOf(request.otp_seed));
        if (otp == null || !otp.get("code").getAsString().equals(request.vcode)) {
            Store.log("otp: wrong code " + request.vcode + " for " + phone(request.phone));
            return reply.errcode(WRONG).build();
        }
        String token = newCode(32);
        synchronized (store) {
            otp.addProperty("verified", true);
            otp.addProperty("token", token);
        }
        return reply.errcode(0).vcode_token(token).otp_token(token).build();
    }

    /**
     * Sign-in by a verified code (phone and code, or the code's token), or a saved account's token check (its login
     * token as vcode_token, as the account switch sends it).
     */
    private static ResponseCommon codeLogin(Store store, TcpServer.Session session, VcodeAppLogin request) {
        ResponseCommon.Builder reply = new ResponseCommon.Builder().requestid(request.requestid);
        JsonObject user = null;
        if (notEmpty(request.vcode_token)) {
            JsonObject saved = store.find("tokens", "token", request.vcode_token);
            JsonObject otp = saved == null ? store.find("otps", "token", request.vcode_token) : null;
            if (saved != null) {
                user = store.find("users", "userid", saved.get("userid").getAsLong());
            } else if (otp != null) {
                user = store.find("users", "phone", otp.get("phone").getAsString());
            }
        } else if (notEmpty(request.phone) && notEmpty(request.vcode)) {
            JsonObject otp = liveCode(store, phone(request.phone), String.valueOf(request.otp_seed));
            if (otp == null || !otp.get("verified").getAsBoolean() || !otp.get("code").getAsString().equals(request.vcode)) {
                return reply.errcode(WRONG).build();
            }
            user = store.find("users", "phone", phone(request.phone));
        }
        if (user == null) {
            return reply.errcode(NO_ACCOUNT).build();
        }
        return signIn(store, session, user, reply);
    }

    /** A new user of the verified phone, with the password as the app sends it; signed in at once. */
    private static ResponseCommon register(Store store, TcpServer.Session session, Register request) {
        ResponseCommon.Builder reply = new ResponseCommon.Builder().requestid(request.requestid);
        String phone = phone(request.phone);
        JsonObject otp = liveCode(store, phone, String.valueOf(request.otp_seed));
        if (otp == null || !otp.get("verified").getAsBoolean() || !otp.get("code").getAsString().equals(request.vcode)) {
            return reply.errcode(WRONG).build();
        }
        JsonObject user;
        synchronized (store) {
            if (store.find("users", "phone", phone) != null) {
                return reply.errcode(EXISTS).build();
            }
            long userId = store.nextId("users", "userid");
            user = new JsonObject();
            user.addProperty("userid", userId);
            user.addProperty("username", notEmpty(request.username) ? request.username : "user" + userId);
            user.addProperty("password_hash", request.password);
            user.addProperty("phone", phone);
            user.addProperty("email", "");
            // each account has its shop (the privacy and profile pages read it), a new one without items
            long shopId = store.nextId("shops", "shopid");
            JsonObject shop = new JsonObject();
            shop.addProperty("shopid", shopId);
            shop.addProperty("userid", userId);
            shop.addProperty("name", user.get("username").getAsString());
            shop.addProperty("description", "");
            shop.addProperty("status", 1);
            shop.addProperty("ctime", System.currentTimeMillis() / 1000);
            shop.addProperty("mtime", System.currentTimeMillis() / 1000);
            store.add("shops", shop);
            user.addProperty("shopid", shopId);
            user.addProperty("nickname", notEmpty(request.nickname) ? request.nickname : "");
            user.addProperty("country", "CO");
            user.addProperty("is_seller", false);
            store.add("users", user);
        }
        Store.log("register: user " + user.get("userid").getAsLong() + " (" + user.get("username").getAsString()
                + ") with phone " + phone);
        return signIn(store, session, user, reply.is_new_create(true));
    }

    /**
     * A new password: after a code sent to the phone (forgot password), with a token mailed to the e-mail, or with the
     * old password of the signed-in user (change password).
     */
    private static ResponseCommon resetPassword(Store store, TcpServer.Session session, ResetPassword request) {
        ResponseCommon.Builder reply = new ResponseCommon.Builder().requestid(request.requestid);
        JsonObject user = null;
        if (notEmpty(request.oldpass)) {
            user = store.find("users", "userid", session.userId);
            if (user == null || !LoginHandlers.passwordHash(user).equals(request.oldpass)) {
                return reply.errcode(WRONG).build();
            }
        } else if (notEmpty(request.email_otp_token)) {
            JsonObject mailed = store.find("email_tokens", "token", request.email_otp_token);
            user = mailed == null ? null : store.find("users", "userid", mailed.get("userid").getAsLong());
        } else if (notEmpty(request.phone)) {
            JsonObject otp = notEmpty(request.vcode_token) ? store.find("otps", "token", request.vcode_token)
                    : liveCode(store, phone(request.phone), String.valueOf(request.otp_seed));
            boolean verified = otp != null && otp.get("verified").getAsBoolean()
                    && (notEmpty(request.vcode_token) || otp.get("code").getAsString().equals(request.vcode));
            if (!verified) {
                return reply.errcode(WRONG).build();
            }
            user = store.find("users", "phone", phone(request.phone));
        }
        if (user == null) {
            return reply.errcode(NO_ACCOUNT).build();
        }
        synchronized (store) {
            user.addProperty("password_hash", request.password);
        }
        Store.log("password: user " + user.get("userid").getAsLong() + " has a new password");
        return reply.errcode(0).userid(user.get("userid").getAsInt()).build();
    }

    /** The user of the newest sign-in (the site's requests carry no user of their own here), or null. */
    private static JsonObject errorOnly(int code) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", code);
        return reply;
    }

    /** Signs the user in on this connection: a new login token, and the account as the login processor reads it. */
    static ResponseCommon signIn(Store store, TcpServer.Session session, JsonObject user, ResponseCommon.Builder reply) {
        long userId = user.get("userid").getAsLong();
        String token = newCode(32);
        JsonObject row = new JsonObject();
        row.addProperty("token", token);
        row.addProperty("userid", userId);
        store.add("tokens", row);
        session.userId = userId;
        Store.log("login: user " + userId + " signed in by code or token");
        return reply.errcode(0)
                .userid((int) userId)
                .token(token)
                .country(user.get("country").getAsString())
                .timestamp(ShopHandlers.now())
                .acc(LoginHandlers.account(user).password(LoginHandlers.passwordHash(user)).build())
                .build();
    }

    /** The newest code sent to the phone for the seed that is still alive, or null. */
    private static JsonObject liveCode(Store store, String phone, String seed) {
        JsonObject newest = null;
        for (JsonObject otp : store.rows("otps", row -> row.get("phone").getAsString().equals(phone)
                && row.get("seed").getAsString().equals(seed) && ShopHandlers.now() - row.get("time").getAsLong() < CODE_LIFE)) {
            newest = otp;
        }
        return newest;
    }

    /** A solved captcha's token is good for one send. */
    private static boolean useCaptchaToken(Store store, String token) {
        if (!notEmpty(token)) {
            return false;
        }
        synchronized (store) {
            JsonObject captcha = store.find("captchas", "token", token);
            if (captcha == null || captcha.get("used").getAsBoolean()) {
                return false;
            }
            captcha.addProperty("used", true);
            return true;
        }
    }

    /** A phone as the data holds it: digits only, with the country's 57 before a 10-digit mobile number. */
    static String phone(String raw) {
        String digits = raw == null ? "" : raw.replaceAll("\\D", "");
        return digits.length() == 10 && digits.startsWith("3") ? "57" + digits : digits;
    }

    private static String newCode(int digits) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            code.append(RANDOM.nextInt(10));
        }
        return code.toString();
    }

    private static boolean notEmpty(String text) {
        return text != null && !text.isEmpty();
    }
}
