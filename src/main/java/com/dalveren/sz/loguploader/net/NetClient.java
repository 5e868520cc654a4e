/*
 * Sends an HTTP request with OkHttp and reports the result through a NetCallback. A non-empty
 * parameter map becomes a JSON object posted as the body, while a null or empty map gives a plain
 * GET. The call runs asynchronously. Each path shown, whether a network failure, a readable body
 * or a read error, ends with one of onSuccess or onFailure followed by onFinish, both posted
 * through TaskManager.runOnUiThread. One OkHttpClient is created lazily and reused across calls
 * unless it is replaced with setClient.
 */
package com.dalveren.sz.loguploader.net;

import com.dalveren.sz.loguploader.TaskManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class NetClient {

    private OkHttpClient client = null;

    public void request(String url, HashMap<String, Object> params, NetCallback callback) {
        Request request;
        if(params != null && params.size() > 0) {
            Iterator entries = params.entrySet().iterator();
            JSONObject jsonObject = new JSONObject();
            while(entries.hasNext()) {
                Map.Entry<String, Object> entry = (Map.Entry) entries.next();
                try {
                    // An entry whose put throws is printed and skipped, and the request still goes
                    // out with the remaining entries.
                    jsonObject.put(entry.getKey(), entry.getValue());
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json"),  jsonObject.toString());
            request = new Request.Builder().url(url).post(body).build();
        } else {
            request = new Request.Builder().get().url(url).build();
        }

        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                TaskManager.runOnUiThread(() -> {
                    // The IOException message can be null, and it is passed to onFailure as it is.
                    callback.onFailure(e.getMessage());
                    callback.onFinish();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The HTTP status is not checked, so any response whose body can be read goes to
                // onSuccess. If reading throws, it is printed and goes to onFailure.
                try {
                    // string() reads the whole body into memory and closes it, so no separate
                    // close is needed on this path.
                    String msg = response.body().string();
                    TaskManager.runOnUiThread(() -> {
                        callback.onSuccess(msg);
                        callback.onFinish();
                    });

                } catch (Throwable t) {
                    t.printStackTrace();
                    TaskManager.runOnUiThread(() -> {
                        callback.onFailure(t.getMessage());
                        callback.onFinish();
                    });
                }

            }
        });
    }

    public OkHttpClient getClient() {
        if(client != null) {
            return client;
        }
        // The client is built on first use only. Later calls return the same instance, and a
        // client given to setClient is used instead.
        client = new OkHttpClient();
        return client;
    }

    public void setClient(OkHttpClient client) {
        this.client = client;
    }
}
