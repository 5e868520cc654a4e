// Stands in for the app's servers: their data, held in memory, loaded from the data file beside this file.
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * The server's data: one JSON object whose members are tables (arrays of rows). Handlers read and change rows
 * under the store's lock ({@code synchronized (store)}); nothing is written back to the file.
 */
public final class Store {
    private final JsonObject root;

    private Store(JsonObject root) {
        this.root = root;
    }

    public static Store load(File file) throws IOException {
        try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(in).getAsJsonObject());
        }
    }

    /** The rows of a table (created empty if the file has none). */
    public synchronized JsonArray table(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    /** The rows of a table that match. */
    public synchronized List<JsonObject> rows(String table, Predicate<JsonObject> match) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement row : table(table)) {
            if (match.test(row.getAsJsonObject())) {
                out.add(row.getAsJsonObject());
            }
        }
        return out;
    }

    /** The first row whose field equals the value, or null. */
    public synchronized JsonObject find(String table, String field, Object value) {
        List<JsonObject> found = rows(table, row -> row.has(field) && row.get(field).getAsString().equals(String.valueOf(value)));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds a row and returns it. */
    public synchronized JsonObject add(String table, JsonObject row) {
        table(table).add(row);
        return row;
    }

    /** One more than the largest value of the numeric field in the table (1 for an empty table). */
    public synchronized long nextId(String table, String field) {
        long max = 0;
        for (JsonElement row : table(table)) {
            JsonObject o = row.getAsJsonObject();
            if (o.has(field)) {
                max = Math.max(max, o.get(field).getAsLong());
            }
        }
        return max + 1;
    }

    /** The server's log (stdout, and the file {@code appserver.log} names): requests, replies, OTPs it would send. */
    public static synchronized void log(String line) {
        System.out.println("[appserver] " + line);
        System.out.flush();
        String file = System.getProperty("appserver.log");
        if (file != null) {
            try {
                Files.writeString(Paths.get(file), line + System.lineSeparator(), StandardCharsets.UTF_8,
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            } catch (IOException e) {
                System.err.println("[appserver] log: " + e.getMessage());
            }
        }
    }
}
