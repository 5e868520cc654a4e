/*
 * Holds HTTP headers as a map from each name to an ordered list of values, filled through
 * HeadersBuilder. add2 appends a value under a name, while set and setHeader replace all of a
 * name's values with one. build hands the builder's own map to Headers2 instead of a copy, so
 * later builder calls also change the built object.
 */
package com.dalveren.spspdt.request;

import com.dalveren.sdk.spspdt.StringGuard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Headers2 {
    private Map<String, List<String>> headers;

    private Headers2(HeadersBuilder builder) {
        this.headers = builder.headers;
    }

    public void setHeader(String key, String value) {
        headers.remove(key);
        List<String> list = new ArrayList<>();
        list.add(value);
        headers.put(key, list);
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, List<String>> headers) {
        this.headers = headers;
    }

    public static final class HeadersBuilder {
        private final Map<String, List<String>> headers;

        public HeadersBuilder() {
            this.headers = new HashMap<>();
        }

        /**
         * The name is checked first, so when both name and value are null, the exception reports
         * the name.
         */
        private void checkNotNullPair(String name, String value) {
            if (name == null) {
                throw new NullPointerException(StringGuard.decrypt("5E2E02556F2C0E01105E201B102D2A4F01455C23", "0Oo0OOoo0"));
            } else if (value == null) {
                throw new NullPointerException(StringGuard.decrypt("46515C3A0A10532E01105E5F3B4F52556F01455C5C", "000Oo00Oo"));
            }
        }

        public HeadersBuilder add2(String key, String value) {
            checkNotNullPair(key, value);
            // A key that is present with a null list gets a fresh list before the value is
            // appended. For example, add2("Accept","a") followed by add2("Accept","b") yields [a,
            // b].
            if (headers.containsKey(key)) {
                if (null == headers.get(key)) {
                    headers.put(key, new ArrayList<String>());
                }
                headers.get(key).add(value);
            } else {
                List<String> list = new ArrayList<>();
                list.add(value);
                headers.put(key, list);
            }
            return this;
        }

        /**
         * Unlike add2, set does not check key or value for null.
         */
        public HeadersBuilder set(String key, String value) {
            headers.remove(key);
            List<String> list = new ArrayList<>();
            list.add(value);
            headers.put(key, list);
            return this;
        }

        public Headers2 build() {
            return new Headers2(this);
        }
    }
}
