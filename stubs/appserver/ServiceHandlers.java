// Stands in for the app's servers: the services around the app: the push token a signed-out device
// registers (158), the sign-in by a WhatsApp link's token (ext 1/8), the remote files the app fetches at start
// (app.config.url), the feature toggles, the file server that keeps chat pictures and videos (app.file.url, read back
// through app.cdn.url), the log upload, the event tracker's config and batches (app.tracking.url) and the static files
// (app.static.url: the in-app update rules).
package appserver;

import com.dalveren.protocol.action.CommandExt;
import com.dalveren.protocol.action.RegisterDevice;
import com.dalveren.protocol.action.RequestWhatsappLogin;
import com.dalveren.protocol.action.ResponseCommon;
import com.dalveren.protocol.action.ResponseWhatsappLogin;
import com.dalveren.protocol.action.ServerID;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each path works on the data file's tables: app_config (rows {file, content}), feature_toggles, static_files (rows
 * {path under the static address, content}), tracker_config; it keeps what the app sends: devices, uploaded_files
 * (their bytes in memory), log_uploads, tracking (batches and events per path).
 */
final class ServiceHandlers {
    /** The tracker's send addresses: its tracking address and the ones its senders rewrite it to. */
    private static final String[] TRACKING_PATHS = {"/v4/tr", "/tr", "/v4/dp", "/v4/pf", "/v4/ubta", "/v4/apms"};

    private ServiceHandlers() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        Map<String, byte[]> files = new ConcurrentHashMap<>();
        server.tcp.register(158, (session, payload) -> {
            RegisterDevice request = TcpServer.parse(payload, RegisterDevice.class);
            registerDevice(store, session, request);
            session.send(158, new ResponseCommon.Builder().requestid(request.requestid).errcode(0).build());
        });
        server.http.register("/app-config/*", request -> configFile(server, request));
        server.http.register("/api/v4/platform/get_ft_v2", request -> featureToggles(store, request));
        server.http.register("/api/v2/get_feature_toggles", request -> featureToggles(store, request));
        server.http.register("/file/*", request -> "POST".equals(request.method) ? upload(store, files, request)
                : download(files, request));
        server.http.register("/api/v1/upload/*", request -> logUpload(store, request));
        server.http.register("/track_config/*", request -> trackerConfig(store, request));
        for (String path : TRACKING_PATHS) {
            server.http.register(path, request -> trackingBatch(store, request));
        }
        server.http.register("/static/*", request -> staticFile(store, request));
        server.http.register("/report/feedback/*", request -> reportFile(store, files, request));
        server.http.register("/report/feedback", request -> report(store, request));
        int ext = ServerID.CORE_SERVER_EXT.getValue();
        int whatsappLogin = CommandExt.CMD_WHATSAPP_LOGIN.getValue();
        server.tcp.registerExtended(ext, whatsappLogin, (session, payload) -> session.sendExtended(ext, whatsappLogin,
                whatsappLogin(store, session, TcpServer.parse(payload, RequestWhatsappLogin.class))));
    }

    // ---- sign-in by a WhatsApp link

    /**
     * The token of a WhatsApp link (whatsapp_tokens: token, userid, expires in seconds) signs its user in once; an
     * unknown or used token is refused as invalid (2), an expired one as expired (7).
     */
    private static ResponseWhatsappLogin whatsappLogin(Store store, TcpServer.Session session,
            RequestWhatsappLogin request) {
        ResponseWhatsappLogin.Builder reply = new ResponseWhatsappLogin.Builder().requestid(request.requestid);
        synchronized (store) {
            JsonObject row = store.find("whatsapp_tokens", "token", request.whatsapp_token);
            if (row == null || row.has("used")) {
                Store.log("whatsapp: token " + request.whatsapp_token + " unknown or used");
                return reply.errcode(2).build();
            }
            if (row.get("expires").getAsLong() < System.currentTimeMillis() / 1000) {
                Store.log("whatsapp: token " + request.whatsapp_token + " expired");
                return reply.errcode(7).build();
            }
            row.addProperty("used", true);
            JsonObject user = store.find("users", "userid", row.get("userid").getAsLong());
            ResponseCommon signedIn = AccountHandlers.signIn(store, session, user, new ResponseCommon.Builder());
            Store.log("whatsapp: token " + request.whatsapp_token + " signed in user " + signedIn.userid);
            return reply.errcode(0).token(signedIn.token).acc(signedIn.acc).timestamp(signedIn.timestamp)
                    .is_new_create(false).build();
        }
    }

    /** The last part of a path ("/app-config/setting_config.json" gives "setting_config.json"). */
    private static String name(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    // ---- push

    /** A device's push token, kept by device id (the last one a device sends stands). */
    private static void registerDevice(Store store, TcpServer.Session session, RegisterDevice request) {
        String deviceId = Base64.getEncoder().encodeToString(request.device.deviceid.toByteArray());
        String token = request.device.pn_token == null ? "" : request.device.pn_token.utf8();
        synchronized (store) {
            JsonObject row = store.find("devices", "deviceid", deviceId);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("deviceid", deviceId);
                store.add("devices", row);
            }
            row.addProperty("pn_token", token);
            row.addProperty("push_type", request.device.machine_code);
            row.addProperty("country", request.device.country);
            row.addProperty("appversion", request.device.appversion);
            row.addProperty("userid", session.userId);
        }
        Store.log("push: device " + deviceId + " registered token " + token + " (" + request.device.machine_code + ")");
    }

    // ---- what the app fetches at start

    /**
     * The remote file of that name (setting_config.json, server_config.json, device_list.json, ...); a server address
     * in it names this server's own ports where the data says {tcp.port} or {http.port}.
     */
    private static HttpApi.Reply configFile(AppServer server, HttpApi.Request request) {
        JsonObject row = server.store.find("app_config", "file", name(request.path));
        if (row == null) {
            Store.log("config: no file " + name(request.path));
            return HttpApi.Reply.status(404, "no such file");
        }
        Store.log("config: served " + name(request.path));
        String content = row.get("content").toString().replace("{tcp.port}", String.valueOf(server.tcp.port()))
                .replace("{http.port}", String.valueOf(server.http.port()));
        return HttpApi.Reply.json(JsonParser.parseString(content));
    }

    /** The toggles of the data file, for every user (the app sends its user id, 0 signed out). */
    private static HttpApi.Reply featureToggles(Store store, HttpApi.Request request) {
        JsonArray toggles = store.table("feature_toggles");
        Store.log("feature toggles: " + toggles.size() + " for user " + request.query.getOrDefault("userid", "0"));
        JsonObject reply = new JsonObject();
        reply.addProperty("error", 0);
        reply.add("data", toggles);
        return HttpApi.Reply.json(reply);
    }

    /** The event tracker's config file (its values by locale, as the tracker flattens them). */
    private static HttpApi.Reply trackerConfig(Store store, HttpApi.Request request) {
        JsonArray config = store.table("tracker_config");
        if (config.size() == 0) {
            return HttpApi.Reply.status(404, "no tracker config");
        }
        Store.log("tracking: served the tracker config " + name(request.path));
        return HttpApi.Reply.json(config.get(0));
    }

    /** A file of the static address, by its path under it (the in-app update rules). */
    private static HttpApi.Reply staticFile(Store store, HttpApi.Request request) {
        String path = request.path.substring("/static/".length());
        JsonObject row = store.find("static_files", "path", path);
        if (row == null) {
            Store.log("static: no file " + path);
            return HttpApi.Reply.status(404, "no such file");
        }
        Store.log("static: served " + path);
        return HttpApi.Reply.json(row.get("content"));
    }

    // ---- files

    /**
     * The file server: the multipart POST of FileManager ("id", "userid", "file"); the file is kept under its id
     * and the answer names it.
     */
    private static HttpApi.Reply upload(Store store, Map<String, byte[]> files, HttpApi.Request request) {
        Map<String, byte[]> parts = multipart(request);
        byte[] file = parts.get("file");
        String id = parts.containsKey("id") ? new String(parts.get("id"), StandardCharsets.UTF_8) : "";
        if (file == null || id.isEmpty()) {
            Store.log("file: upload without id or file refused");
            return HttpApi.Reply.status(400, "id and file are needed");
        }
        files.put(id, file);
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("userid", parts.containsKey("userid") ? new String(parts.get("userid"), StandardCharsets.UTF_8) : "");
        row.addProperty("size", file.length);
        row.addProperty("ctime", System.currentTimeMillis() / 1000);
        synchronized (store) {
            store.table("uploaded_files").remove(store.find("uploaded_files", "id", id));
            store.add("uploaded_files", row);
        }
        Store.log("file: kept " + id + " (" + file.length + " bytes) from user " + row.get("userid").getAsString());
        JsonObject reply = new JsonObject();
        reply.addProperty("id", id);
        reply.addProperty("size", file.length);
        return HttpApi.Reply.json(reply);
    }

    /** A kept file by its id (the address the app loads images from). */
    private static HttpApi.Reply download(Map<String, byte[]> files, HttpApi.Request request) {
        byte[] file = files.get(name(request.path));
        return file == null ? HttpApi.Reply.status(404, "no such file") : HttpApi.Reply.bytes("image/jpeg", file);
    }

    /** The app's log files (LogUploadApi): kept as an uploaded file of the region, counted in the log. */
    private static HttpApi.Reply logUpload(Store store, HttpApi.Request request) {
        Map<String, byte[]> parts = multipart(request);
        int size = 0;
        for (byte[] part : parts.values()) {
            size += part.length;
        }
        JsonObject row = new JsonObject();
        row.addProperty("region", name(request.path));
        row.addProperty("userid", request.query.getOrDefault("userId", ""));
        row.addProperty("device", request.query.getOrDefault("deviceId", ""));
        row.addProperty("size", size);
        store.add("log_uploads", row);
        Store.log("log upload: " + size + " bytes for region " + name(request.path) + " from device "
                + row.get("device").getAsString() + " (" + store.table("log_uploads").size() + " so far)");
        JsonObject reply = new JsonObject();
        reply.addProperty("error", 0);
        return HttpApi.Reply.json(reply);
    }

    // ---- issue reports (app.report.url)

    /** A file of an issue report ("feedback/{id}/files": file_id, file), kept under the report's id. */
    private static HttpApi.Reply reportFile(Store store, Map<String, byte[]> files, HttpApi.Request request) {
        String[] path = request.path.split("/");
        Map<String, byte[]> parts = multipart(request);
        if (path.length < 5 || !"files".equals(path[4]) || !parts.containsKey("file")) {
            return HttpApi.Reply.status(400, "a report's file is posted to feedback/{id}/files");
        }
        String fileId = parts.containsKey("file_id") ? new String(parts.get("file_id"), StandardCharsets.UTF_8) : "";
        files.put("feedback-" + path[3] + "-" + fileId, parts.get("file"));
        Store.log("report: file " + fileId + " of report " + path[3] + " kept (" + parts.get("file").length + " bytes)");
        return HttpApi.Reply.json(new JsonObject());
    }

    /** An issue report: kept with the ids of its files. */
    private static HttpApi.Reply report(Store store, HttpApi.Request request) {
        JsonObject report = request.json();
        store.add("feedback_reports", report);
        Store.log("report: " + report.get("feedback_id") + " (" + report.get("feature") + ", " + report.get("issue_type")
                + ") with " + (report.has("file_ids") ? report.getAsJsonArray("file_ids").size() : 0) + " files: "
                + report.get("feedback"));
        return HttpApi.Reply.json(new JsonObject());
    }

    // ---- tracking

    /**
     * One batch of a tracker sender: a JSON array of events, an object with "events", or a protobuf of APM records.
     * The running totals per path are kept and logged.
     */
    private static HttpApi.Reply trackingBatch(Store store, HttpApi.Request request) {
        int events;
        String text = new String(request.body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("[") || text.startsWith("{")) {
            JsonElement body = JsonParser.parseString(text);
            events = body.isJsonArray() ? body.getAsJsonArray().size()
                    : body.getAsJsonObject().has("events") ? body.getAsJsonObject().getAsJsonArray("events").size() : 1;
        } else {
            events = protobufRecords(request.body);
        }
        JsonObject row;
        synchronized (store) {
            row = store.find("tracking", "path", request.path);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("path", request.path);
                row.addProperty("batches", 0);
                row.addProperty("events", 0);
                row.addProperty("bytes", 0);
                store.add("tracking", row);
            }
            row.addProperty("batches", row.get("batches").getAsInt() + 1);
            row.addProperty("events", row.get("events").getAsInt() + events);
            row.addProperty("bytes", row.get("bytes").getAsLong() + request.body.length);
        }
        Store.log("tracking: " + request.path + " batch of " + events + " events, " + request.body.length + " bytes (so far "
                + row.get("batches").getAsInt() + " batches, " + row.get("events").getAsInt() + " events)");
        return HttpApi.Reply.json(new JsonObject());
    }

    /**
     * The records of an APM batch: the top-level length-delimited fields of its protobuf (Monitor.Info's repeated
     * data), -1 when the bytes are no such message.
     */
    private static int protobufRecords(byte[] data) {
        int count = 0;
        int[] at = {0};
        while (at[0] < data.length) {
            long tag = varint(data, at);
            if (tag < 0 || (tag & 7) != 2) {
                return -1;
            }
            long length = varint(data, at);
            if (length < 0 || at[0] + length > data.length) {
                return -1;
            }
            at[0] += (int) length;
            count++;
        }
        return count;
    }

    private static long varint(byte[] data, int[] at) {
        long value = 0;
        for (int shift = 0; shift < 64 && at[0] < data.length; shift += 7) {
            byte b = data[at[0]++];
            value |= (long) (b & 0x7f) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        return -1;
    }

    // ---- multipart/form-data

    /** The parts of a multipart body by their names (a part without a name is left out). */
    static Map<String, byte[]> multipart(HttpApi.Request request) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String type = request.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        byte[] boundary = ("--" + type.substring(at + "boundary=".length()).replace("\"", "").split(";")[0])
                .getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = request.body;
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersStart = start + boundary.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, boundary, headersStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                byte[] content = new byte[Math.max(0, next - 2 - (headersEnd + 4))];
                System.arraycopy(body, headersEnd + 4, content, 0, content.length);
                parts.put(name, content);
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
