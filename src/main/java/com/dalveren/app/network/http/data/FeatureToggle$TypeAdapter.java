/*
 * Gson adapter that reads and writes FeatureToggle by hand and picks up only the toggle and name
 * keys. StagFactory hands out instances of it when Gson asks for FeatureToggle.
 */
package com.dalveren.app.network.http.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class FeatureToggle$TypeAdapter extends TypeAdapter<FeatureToggle> {

    public static final TypeToken<FeatureToggle> TYPE_TOKEN = TypeToken.get(FeatureToggle.class);

    private final Gson mGson;

    public FeatureToggle$TypeAdapter(Gson gson) {
        this.mGson = gson;
    }

    @Override
    public FeatureToggle read(JsonReader reader) throws IOException {
        // A JSON null is consumed and yields null, which leaves the reader positioned after it.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }

        // Any value that is not an object, such as a string or an array, is skipped whole and
        // yields null instead of failing the parse.
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            reader.skipValue();
            return null;
        }

        reader.beginObject();
        FeatureToggle featureToggle = new FeatureToggle();

        // Keys must match exactly. Unknown keys are skipped, and a repeated key overwrites the
        // earlier value.
        while (reader.hasNext()) {
            String key = reader.nextName();

            switch (key) {
                case "toggle":
                    // A JSON null keeps the default.
                    Boolean toggle = TypeAdapters.BOOLEAN.read(reader);
                    if (toggle != null) {
                        featureToggle.toggle = toggle;
                    }
                    break;
                case "name":
                    // Unlike toggle, a JSON null here sets name to null.
                    featureToggle.name = TypeAdapters.STRING.read(reader);
                    break;
                default:
                    reader.skipValue();
            }
        }

        reader.endObject();
        return featureToggle;
    }

    @Override
    public void write(JsonWriter writer, FeatureToggle value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }

        writer.beginObject();
        // toggle is always written, and when name is absent it is written through nullValue.
        writer.name("toggle");
        writer.value(value.toggle);

        writer.name("name");
        if (value.name != null) {
            TypeAdapters.STRING.write(writer, value.name);
        } else {
            writer.nullValue();
        }

        writer.endObject();
    }
}
