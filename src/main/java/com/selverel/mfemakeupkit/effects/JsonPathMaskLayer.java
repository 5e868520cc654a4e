/*
 * Holds a mask layer whose mask comes from a JSON path. When Gson writes the layer, it routes the
 * maskJsonPath field through MaskPathSerializer, which asks the inner holder to resolve jsonPath.
 * The holder is an inner class, so it reads the enclosing layer's current jsonPath and
 * isMaskPathRelative at write time and keeps no state of its own.
 */
package com.selverel.mfemakeupkit.effects;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;

class JsonPathMaskLayer extends MFEMakeupMaskLayer {

    @JsonAdapter(JsonPathMaskLayer.MaskPathSerializer.class)
    private JsonPathHolder maskJsonPath = new JsonPathHolder();

    public String jsonPath = null;

    JsonPathMaskLayer() {
        super();
    }

    JsonPathMaskLayer(MFEMakeupProduct product) {
        super(product);
    }

    private class JsonPathHolder {
        private String resolveJsonPath() {
            String path;
            // For example, a jsonPath of "lips.json" with the relative flag set gives
            // "MFELiveMakeup/lips.json". A null jsonPath stays null whatever the flag is.
            if (jsonPath != null && isMaskPathRelative) {
                path = "MFELiveMakeup/" + jsonPath;
            } else {
                path = jsonPath;
            }
            return path;
        }
    }

    // Writes the resolved mask path, or JSON null when there is none.
    private static final class MaskPathSerializer implements JsonSerializer<JsonPathMaskLayer.JsonPathHolder> {

        @Override
        public JsonElement serialize(JsonPathHolder src, Type typeOfSrc, JsonSerializationContext context) {
            String path = src != null ? src.resolveJsonPath() : null;
            return path == null ? JsonNull.INSTANCE : new JsonPrimitive(path);
        }
    }
}
