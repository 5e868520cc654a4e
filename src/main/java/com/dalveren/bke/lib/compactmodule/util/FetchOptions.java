/*
 * Holds a fetch request as parsed from JSON: the url plus an Options object with a method, flags
 * for login, soft token and auth, a timeout, headers, a body and upload files. Options creates its
 * headers and body maps lazily on the first get. dillTimeout copies a timeout into a header, and
 * fixJsonIntToDouble walks a parsed body tree and turns whole-number Doubles back into Integers.
 * Method names are provided as constants.
 */
package com.dalveren.bke.lib.compactmodule.util;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.net.upload.UploadFile;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FetchOptions {
    public static final String TAG = FetchOptions.class.getSimpleName();

    /**
     * Non-static inner class, so an Options created in code needs an enclosing FetchOptions
     * instance.
     */
    public class Options {

        /**
         * Only a timeout strictly between 3 and 1000 is copied into the "tinteger" header,
         * multiplied by 1000. For example, 10 gives "10000", while 0, 3 or 1000 add nothing.
         * getHeaders creates the map if it is absent.
         */
        public void dillTimeout() {
            if (3 < timeout && timeout < 1000) {
                getHeaders().put("tinteger", "" + timeout * 1000);
            }
        }

        /**
         * Gson's untyped maps hold JSON numbers as Double, so 3 arrives as 3.0. This method turns
         * whole numbers back into Integer and recurses into nested maps, changing them in place.
         */
        public void fixJsonIntToDouble(LinkedTreeMap<String, Object> treeMap) {

            Map<String, Integer> replace = new HashMap<>();

            for (String key : treeMap.keySet()) {
                Object value = treeMap.get(key);
                // A nested map is handled by the recursive call, and its own entry needs no
                // further check.
                if (value instanceof LinkedTreeMap) {
                    fixJsonIntToDouble((LinkedTreeMap<String, Object>) value);
                    continue;
                }

                if (value instanceof Double) {
                    Double doubleValue = (Double) value;
                    // The decision rests on Double.toString. 3.0 gives "3.0" with fraction "0",
                    // which is empty once zeros are removed, so the value becomes 3. 3.5 keeps the
                    // fraction "5" and stays a Double. From 10^7 upward the text uses E notation,
                    // e.g. "1.0E7" leaves "E7", so such values also stay Double.
                    String strValue = doubleValue + "";
                    String strAfterDecimal = strValue.substring(strValue.indexOf(".") + 1);
                    if (TextUtils.isEmpty(strAfterDecimal.replace("0", ""))) {
                        LogFacade.debug(TAG, "key=" + key + " value=" + value);
                        replace.put(key, doubleValue.intValue());
                    }
                }
            }
            // 避免fix的时候产生ConcurrentModificationException
            for (String key : replace.keySet()) {
                Integer value = replace.get(key);
                LogFacade.debug(TAG, "replace key=" + key + " value=" + value);
                // Putting a new value under an existing key leaves the key set unchanged, and it
                // happens only after the scan loop has ended.
                treeMap.put(key, value);
            }
        }

        @Override
        public String toString() {
            return "Options{"
                    + "method='"
                    + method
                    + '\''
                    + ", needShowLogin="
                    + needShowLogin
                    + ", needSoftToken="
                    + needSoftToken
                    + ", needAuth="
                    + needAuth
                    + ", timeout="
                    + timeout
                    + ", headers="
                    + headers
                    + ", body="
                    + body
                    + ", uploadFiles="
                    + uploadFiles
                    + '}';
        }

        @SerializedName("method")
        public String method;

        @SerializedName("needShowLogin")
        public boolean needShowLogin;

        @SerializedName("needSoftToken")
        public boolean needSoftToken;

        @SerializedName("needAuth")
        public boolean needAuth;

        /**
         * Defaults to 0, which dillTimeout ignores.
         */
        @SerializedName("timeout")
        public int timeout = 0;

        /**
         * Left null until it is set or getHeaders is first called.
         */
        @SerializedName("headers")
        public Map<String, String> headers;

        @SerializedName("body")
        public Map<String, Object> body;

        @SerializedName("files")
        public List<UploadFile> uploadFiles; // 上传的文件

        public String getMethod() {
            return method;
        }

        public boolean isNeedShowLogin() {
            return needShowLogin;
        }

        public boolean isNeedSoftToken() {
            return needSoftToken;
        }

        public boolean isNeedAuth() {
            return needAuth;
        }

        public int getTimeout() {
            return timeout;
        }

        /**
         * When the map is null, an empty HashMap is created and kept, so callers can always put
         * into the result.
         */
        public Map<String, String> getHeaders() {
            if (null == headers) {
                headers = new HashMap<>();
            }

            return headers;
        }

        /**
         * Same lazy creation as getHeaders, for the body.
         */
        public Map<String, Object> getBody() {
            if (null == body) {
                body = new HashMap<>();
            }
            return body;
        }

        /**
         * May return null; nothing is created lazily here.
         */
        public List<UploadFile> getUploadFiles() {
            return uploadFiles;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public void setNeedShowLogin(boolean needShowLogin) {
            this.needShowLogin = needShowLogin;
        }

        public void setNeedSoftToken(boolean needSoftToken) {
            this.needSoftToken = needSoftToken;
        }

        public void setNeedAuth(boolean needAuth) {
            this.needAuth = needAuth;
        }

        public void setTimeout(int timeout) {
            this.timeout = timeout;
        }

        /**
         * Accepts null; the next getHeaders call then replaces it with a new empty map.
         */
        public void setHeaders(Map<String, String> headers) {
            this.headers = headers;
        }

        public void setBody(Map<String, Object> body) {
            this.body = body;
        }

        public void setUploadFiles(List<UploadFile> uploadFiles) {
            this.uploadFiles = uploadFiles;
        }
    }

    @SerializedName("url")
    public String url;

    @SerializedName("options")
    public Options options;

    /**
     * Method names for comparing with, or assigning to, Options.method.
     */
    public static final String METHOD_PUT = "PUT";
    public static final String METHOD_DELETE = "DELETE";
    public static final String METHOD_POST = "POST";
    public static final String METHOD_GET = "GET";

    public Options getOptions() {
        return options;
    }

    public String getUrl() {
        return url;
    }

    public void setOptions(Options options) {
        this.options = options;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "OptionsData{" + "url='" + url + '\'' + ", options=" + options + '}';
    }

}
