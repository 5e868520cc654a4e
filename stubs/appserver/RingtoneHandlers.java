// Stands in for the app's servers: the notification sounds: the ringtone list the app stores
// (api/v2/notification/get_ringtone_configurations) and each sound's file, a short silent placeholder.
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Works on the data file's table ringtones (rows as the app reads them; url under /ringtone/ of this server). */
final class RingtoneHandlers {
    private RingtoneHandlers() {
    }

    static void register(AppServer server) {
        Store store = server.store;
        server.http.register("/api/v2/notification/get_ringtone_configurations", request -> {
            boolean hidden = "true".equals(request.query.get("include_hidden"));
            JsonArray rows = new JsonArray();
            for (JsonElement row : store.table("ringtones")) {
                if (hidden || !row.getAsJsonObject().get("is_hidden").getAsBoolean()) {
                    rows.add(JsonParser.parseString(row.toString()
                            .replace("{http.port}", String.valueOf(server.http.port()))));
                }
            }
            Store.log("ringtones: " + rows.size() + " served");
            JsonObject reply = new JsonObject();
            reply.addProperty("error", 0);
            reply.add("data", rows);
            return HttpApi.Reply.json(reply);
        });
        server.http.register("/ringtone/*", request -> {
            String name = request.path.substring("/ringtone/".length());
            for (JsonElement row : store.table("ringtones")) {
                if (row.getAsJsonObject().get("url").getAsString().endsWith("/ringtone/" + name)) {
                    Store.log("ringtones: file " + name + " served");
                    return HttpApi.Reply.bytes("audio/wav", silentWav());
                }
            }
            return HttpApi.Reply.status(404, "no such sound");
        });
    }

    /** A tenth of a second of silence: 8 kHz, 8-bit mono WAV. */
    private static byte[] silentWav() {
        int samples = 800;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1)
                .putShort((short) 8).put("data".getBytes()).putInt(samples);
        while (wav.hasRemaining()) {
            wav.put((byte) 128);
        }
        return wav.array();
    }
}
