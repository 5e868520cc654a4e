// Stands in for the app's servers: the bank SDK's server (the SDK's live address, the app's setting app.bank.url),
// the paths the SDK's screens send through UserApiRequests: the contract texts of the phone number screen, the
// registration scene (/uapi/sdk/v2/register: phone number, OTP, password) and the inactive login
// (/uapi/sdk/v1/shopeepay/login: OTP, password, PIN), and the video call's queue (/ekyc/...), answered in the SDK's
// envelope {code, msg, data}.
package appserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * Each scene runs as a transaction (a row of the in-memory table "bank_trans": tranId, phone, scene, step, otp):
 * the server names the next step, the SDK opens its screen. A phone number of the data file's "bank_users" signs in
 * (OTP, then password, then PIN); any other number registers (OTP, then a new password). Passwords and PINs come
 * encrypted with the keys of the SDK's native library; a request without them is refused.
 */
final class BankHandlers {
    /** The replacement's codes (none of them in the SDK's code tables: the screens show the message). */
    static final String WRONG_OTP = "4009001";
    static final String NO_TRANSACTION = "4009002";
    static final String UNREADABLE_SECRET = "4009003";

    /** The queue's pace: the minutes an agent takes for one call, and the longest wait before the SDK gives up. */
    static final int MINUTES_PER_CALL = 5;
    static final int MAX_WAIT_MINUTES = 30;

    private static final SecureRandom RANDOM = new SecureRandom();

    private BankHandlers() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        server.http.register("/uapi/sdk/v2/contract/template/content", request -> {
            JsonObject contract = store.find("bank_contracts", "tplCode", request.query.get("tplCode"));
            if (contract == null) {
                return envelope("4009004", "No existe esa plantilla", null);
            }
            JsonObject data = new JsonObject();
            data.addProperty("content", contract.get("content").getAsString());
            return envelope("200", "success", data);
        });
        server.http.register("/uapi/sdk/v2/register", request -> {
            JsonObject body = request.json();
            synchronized (store) {
                return registration(store, body);
            }
        });
        server.http.register("/uapi/sdk/v1/shopeepay/login", request -> {
            JsonObject body = request.json();
            synchronized (store) {
                return login(store, body);
            }
        });
        registerVideoQueue(server, store);
    }

    /** The video call's queue (the table "bank_video_queue", in order); no agent is here to pick a call up. */
    private static void registerVideoQueue(AppServer server, Store store) {
        server.http.register("/ekyc/v1/video-call/enqueue", request -> {
            String applicationId = text(request.json(), "applicationId");
            synchronized (store) {
                if (store.find("bank_applications", "applicationId", applicationId) == null) {
                    return envelope("4051002", "La solicitud no existe", null);
                }
                if (store.find("bank_video_queue", "applicationId", applicationId) == null) {
                    JsonObject row = new JsonObject();
                    row.addProperty("applicationId", applicationId);
                    store.add("bank_video_queue", row);
                    Store.log("bank: video call queue + " + applicationId);
                }
                return envelope("200", "success", queuePlace(store, applicationId));
            }
        });
        server.http.register("/ekyc/v2/video-call/queue-status", request -> {
            String applicationId = request.query.getOrDefault("applicationId", "");
            synchronized (store) {
                if (store.find("bank_video_queue", "applicationId", applicationId) == null) {
                    return envelope("4051018", "No está en la fila", null);
                }
                return envelope("200", "success", queuePlace(store, applicationId));
            }
        });
        // A call to rejoin is one an agent picked up from the queue: no agent is here, so none is pending
        server.http.register("/ekyc/v1/pending-video-call", request -> envelope("200", "success", new JsonObject()));
        server.http.register("/ekyc/v1/video-call/dequeue", request -> {
            String applicationId = text(request.json(), "applicationId");
            synchronized (store) {
                boolean left = store.table("bank_video_queue").remove(store.find("bank_video_queue", "applicationId", applicationId));
                Store.log("bank: video call queue - " + applicationId + (left ? "" : " (was not in it)"));
            }
            JsonObject data = new JsonObject();
            data.addProperty("code", 0);
            data.addProperty("msg", "success");
            return envelope("200", "success", data);
        });
    }

    /** Where the application stands: calls before it and the minutes they take. */
    private static JsonObject queuePlace(Store store, String applicationId) {
        int place = 0;
        for (com.google.gson.JsonElement row : store.table("bank_video_queue")) {
            place++;
            if (row.getAsJsonObject().get("applicationId").getAsString().equals(applicationId)) {
                break;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("queueSize", place - 1);
        data.addProperty("estimatedWaitTimeMinute", (place - 1) * MINUTES_PER_CALL);
        data.addProperty("remainingWaitingMinute", MAX_WAIT_MINUTES);
        return data;
    }

    /** Registration scene: BE (phone number) → BO (OTP) → UPW_BD (the new password). */
    private static HttpApi.Reply registration(Store store, JsonObject body) {
        String step = text(body, "step");
        JsonObject verify = body.has("rdVerifyInfo") ? body.getAsJsonObject("rdVerifyInfo") : new JsonObject();
        if ("BE".equals(step)) {
            String phone = text(body, "phone");
            if (store.find("bank_users", "phone", phone) != null) {
                // The number has an account: it signs in instead (an OTP to the number first)
                return next(newTransaction(store, phone, "SHOPEEPAY_SEABANK_INACTIVE_LOGIN", "BO"));
            }
            return next(newTransaction(store, phone, text(body, "scene"), "BO"));
        }
        JsonObject tran = store.find("bank_trans", "tranId", text(body, "tranId"));
        if (tran == null) {
            return envelope(NO_TRANSACTION, "La operación ya no es válida; empiece de nuevo", null);
        }
        if ("OTP_SMS_TRIGGER".equals(text(verify, "action"))) {
            sendOtp(tran);
            return next(tran);
        }
        if ("BO".equals(step)) {
            return checkOtp(tran, verify, "UPW_BD");
        }
        if ("UPW_BD".equals(step)) {
            // The new password comes only encrypted with the native library's public keys
            return envelope(UNREADABLE_SECRET, "No se pudo leer la contraseña cifrada", null);
        }
        return envelope(NO_TRANSACTION, "Paso desconocido: " + step, null);
    }

    /** Inactive login: BO (OTP) → BPW (password) → BP (PIN) → the session's tokens. */
    private static HttpApi.Reply login(Store store, JsonObject body) {
        JsonObject verify = body.has("rdVerifyInfo") ? body.getAsJsonObject("rdVerifyInfo") : new JsonObject();
        JsonObject tran = store.find("bank_trans", "tranId", text(body, "tranId"));
        if (tran == null) {
            return envelope(NO_TRANSACTION, "La operación ya no es válida; empiece de nuevo", null);
        }
        if ("OTP_SMS_TRIGGER".equals(text(verify, "action"))) {
            sendOtp(tran);
            return next(tran);
        }
        String step = text(body, "step");
        if ("BO".equals(step)) {
            return checkOtp(tran, verify, "BPW");
        }
        if ("BPW".equals(step) || "BP".equals(step)) {
            String secret = text(verify, "BP".equals(step) ? "pin" : "password");
            Store.log("bank: " + tran.get("phone").getAsString() + " step " + step + ": "
                    + (secret.isEmpty() ? "no encrypted secret in the request" : "a secret encrypted with keys not here"));
            return envelope(UNREADABLE_SECRET, "BP".equals(step) ? "No se pudo leer el PIN cifrado"
                    : "No se pudo leer la contraseña cifrada", null);
        }
        return envelope(NO_TRANSACTION, "Paso desconocido: " + step, null);
    }

    private static HttpApi.Reply checkOtp(JsonObject tran, JsonObject verify, String nextStep) {
        if (!tran.get("otp").getAsString().equals(text(verify, "verCode"))) {
            Store.log("bank: wrong OTP for " + tran.get("phone").getAsString());
            return envelope(WRONG_OTP, "El código no es correcto", null);
        }
        tran.addProperty("step", nextStep);
        return next(tran);
    }

    private static JsonObject newTransaction(Store store, String phone, String scene, String step) {
        JsonObject tran = new JsonObject();
        tran.addProperty("tranId", UUID.randomUUID().toString());
        tran.addProperty("phone", phone);
        tran.addProperty("scene", scene);
        tran.addProperty("step", step);
        store.add("bank_trans", tran);
        sendOtp(tran);
        return tran;
    }

    /** The SMS the bank would send: a new code, written to the server's log. */
    private static void sendOtp(JsonObject tran) {
        String otp = String.format("%06d", RANDOM.nextInt(1_000_000));
        tran.addProperty("otp", otp);
        Store.log("otp: SMS to " + tran.get("phone").getAsString() + ": code " + otp);
    }

    /** The transaction's next step, as BaseInfoResp reads it. */
    private static HttpApi.Reply next(JsonObject tran) {
        JsonObject data = new JsonObject();
        data.addProperty("tranId", tran.get("tranId").getAsString());
        data.addProperty("scene", tran.get("scene").getAsString());
        data.addProperty("step", tran.get("step").getAsString());
        data.addProperty("phone", tran.get("phone").getAsString());
        return envelope("200", "success", data);
    }

    private static HttpApi.Reply envelope(String code, String msg, JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        if (data != null) {
            reply.add("data", data);
        }
        Store.log("bank reply: " + reply);
        return HttpApi.Reply.json(reply);
    }

    private static String text(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : "";
    }
}
