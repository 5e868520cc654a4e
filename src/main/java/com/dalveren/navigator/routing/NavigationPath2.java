/*
 * Parses a navigation URL once, in the constructor, into a type code, a path string and a JSON
 * object of query parameters; the getters only read those fields. http and https URLs are kept
 * whole as web paths with no parameters. Other URLs take their type from the first path segment,
 * and the remaining segments are rejoined with "/" as the path. Query values become int, long,
 * boolean or double when the key ends in a matching suffix. Any exception while parsing marks the
 * path invalid.
 */
package com.dalveren.navigator.routing;

import android.net.Uri;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Set;

public class NavigationPath2 {

    private String url;
    private JsonObject params;
    private String path;
    // 3 = web, 0 = native, 1 = react native, -1 = unknown
    private int type;
    private boolean valid;

    public NavigationPath2(String url) {
        this.url = url;
        // Parsing happens only here, and no setter exists, so every later getter reflects the URL
        // as it was given.
        parse();
    }

    private void parse() {
        try {
            android.net.Uri parsedUri = Uri.parse(url);
            // web
            if ("http".equals(parsedUri.getScheme()) || "https".equals(parsedUri.getScheme())) {
                type = 3;
                path = url;
                params = new JsonObject();
                valid = true;
                return;
            }

            // Starts each non-web URL at -1 (unknown). The type only changes if the first of at
            // least two segments names a protocol.
            type = -1;
            final List<String> pathSegments = parsedUri.getPathSegments();

            // With fewer than two segments the type stays -1, so a URL whose only segment is "rn"
            // is unknown.
            if (pathSegments.size() >= 2) {
                String protocolFlag = pathSegments.get(0);
                if ("native".equals(protocolFlag) || "n".equals(protocolFlag)) {
                    type = 0;
                } else if ("react-native".equals(protocolFlag) || "rn".equals(protocolFlag)) {
                    type = 1;
                }
            }

            // An unknown type keeps the first segment in the path, while a known type drops it.
            // For example, segments native, user, profile give type 0 and path "user/profile".
            // Segments user, profile give type -1 and the same path.
            int beginIndex = type == -1 ? 0 : 1;
            StringBuilder builder = new StringBuilder();
            for (int i = beginIndex; i < pathSegments.size(); i++) {
                builder.append(pathSegments.get(i));
                if (i < pathSegments.size() - 1) {
                    builder.append("/");
                }
            }
            path = builder.toString();
            params = parseQuery(parsedUri);
            // valid is set even when type is still -1; isValid combines both checks.
            valid = true;
        } catch (Exception err) {
            // Anything thrown above ends here, and fields already assigned before the throw, such
            // as type, keep their values.
            valid = false;
            onParseError();
        }
    }

    private void onParseError() {
    }

    // A two-character suffix starting with "." on the key gives the value's type
    private void addParam(JsonObject data, String key, String valueStr) {
        // Keys of two characters or fewer, and keys whose second-to-last character is not ".",
        // fall through to the end. There the raw string is stored under the full key.
        boolean handled = false;
        if (key.length() > 2) {
            String typeSymbol = key.substring(key.length() - 2);
            String realKey = key.substring(0, key.length() - 2);
            if (typeSymbol.startsWith(".")) {
                try {
                    switch (typeSymbol) {
                        // For example, "id.i=42" stores "id":42, and "id.i=9999999999" fails the
                        // int parse but stores a long. With "x.i=abc" the long parse throws into
                        // the outer catch, handled stays false, and "x.i":"abc" is stored.
                        case ".i": {
                            try {
                                int value = Integer.parseInt(valueStr);
                                data.addProperty(realKey, value);
                                handled = true;
                            } catch (Exception e) {
                                // ignore
                            }
                            if (!handled) {
                                long value = Long.parseLong(valueStr);
                                data.addProperty(realKey, value);
                                handled = true;
                            }
                        }
                        break;
                        case ".b": {
                            // Boolean.parseBoolean never throws; anything other than "true", in
                            // any case, gives false. So "on.b=yes" stores "on":false.
                            boolean value = Boolean.parseBoolean(valueStr);
                            data.addProperty(realKey, value);
                            handled = true;
                        }
                        break;
                        case ".j":
                        case ".s":
                        // Any other dotted suffix also strips the suffix and keeps the value as a
                        // string. For example, "name.z=a" stores "name":"a".
                        default: {
                            data.addProperty(realKey, valueStr);
                            handled = true;
                        }
                        break;
                        case ".d": {
                            // If Double.parseDouble rejects the value, handled stays false and the
                            // raw pair is stored. For example, "w.d=abc" stays "w.d":"abc".
                            double value = Double.parseDouble(valueStr);
                            data.addProperty(realKey, value);
                            handled = true;
                        }
                        break;
                    }
                } catch (Exception err) {
                    // ignore
                }
            }
        }
        if (!handled) {
            data.addProperty(key, valueStr);
        }
    }

    private JsonObject parseQuery(Uri uri) {
        JsonObject data = new JsonObject();
        // getQueryParameterNames throws UnsupportedOperationException for a non-hierarchical URI,
        // which ends up in the catch block of parse. A name that repeats in the query is stored
        // once, with the first value from getQueryParameter.
        Set<String> paramNames = uri.getQueryParameterNames();
        if (paramNames != null) {
            for (String paramName : paramNames) {
                addParam(data, paramName, uri.getQueryParameter(paramName));
            }
        }
        return data;
    }

    public String getUrl() {
        return url;
    }

    public JsonObject getParams() {
        return params;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    /**
     * A URL that parsed but named no protocol returns false here, even though getPath still
     * returns its path.
     */
    public boolean isValid() {
        return valid && type != -1;
    }

}
