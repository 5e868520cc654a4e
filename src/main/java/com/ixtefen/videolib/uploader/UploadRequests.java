package com.ixtefen.videolib.uploader;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixtefen.videolib.data.UploadConfig;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The requests of the resumable upload ("rup") both tasks share: a session is opened by a POST of the
 * video's description to the upload URL and named by the key the server answers; the server tells how
 * many bytes of a session it holds on a GET of {url}/{key}, and the rest is sent by a PATCH of
 * {url}/{key} from that offset (header Upload-Offset).
 */
final class UploadRequests {

    static final String HEADER_OFFSET = "Upload-Offset";

    private UploadRequests() {
    }

    static Request.Builder request(UploadConfig config, String path) {
        String url = config.getUploadUrl();
        if (path != null) {
            url = url.endsWith("/") ? url + path : url + "/" + path;
        }
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : config.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder;
    }

    /** The reply's JSON object; a failed status or an empty body is an IOException. */
    static JsonObject readJson(Gson gson, Response response) throws IOException {
        ResponseBody body = response.body();
        String text = body == null ? "" : body.string();
        if (!response.isSuccessful()) {
            throw new IOException("upload server answered " + response.code() + ": " + text);
        }
        JsonObject json = gson.fromJson(text, JsonObject.class);
        if (json == null) {
            throw new IOException("upload server answered no body");
        }
        return json;
    }
}
