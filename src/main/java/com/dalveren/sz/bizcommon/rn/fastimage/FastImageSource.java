package com.dalveren.sz.bizcommon.rn.fastimage;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;

/**
 * Reads a fast image source map, {uri, headers}: an http(s) uri becomes a Glide URL carrying the
 * headers; any other uri (file, content, data) is loaded as it is.
 */
final class FastImageSource {

    private FastImageSource() {
    }

    /** The model Glide loads for the source, or null without a uri. */
    static Object toModel(ReadableMap source) {
        if (source == null || !source.hasKey("uri") || source.isNull("uri")) {
            return null;
        }
        String uri = source.getString("uri");
        if (uri == null || uri.isEmpty()) {
            return null;
        }
        if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
            return uri;
        }
        LazyHeaders.Builder headers = new LazyHeaders.Builder();
        if (source.hasKey("headers") && !source.isNull("headers")) {
            ReadableMap headerMap = source.getMap("headers");
            ReadableMapKeySetIterator keys = headerMap.keySetIterator();
            while (keys.hasNextKey()) {
                String key = keys.nextKey();
                headers.addHeader(key, headerMap.getString(key));
            }
        }
        return new GlideUrl(uri, headers.build());
    }
}
