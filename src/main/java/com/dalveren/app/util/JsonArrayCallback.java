package com.dalveren.app.util;

import com.beetalklib.file.common.DownloadCallback;
import com.ixtefen.android.appkit.logging.Logger2;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class JsonArrayCallback implements DownloadCallback {

    public void onDestroy() {

    }

    /**
     * A decoding or parse failure, including a JSONException thrown by onJSONArray, goes to Logger2.d
     * and is not rethrown; onError is not called.
     */
    @Override
    public void onFinish(byte[] data, int hit) {
        try {
            String jsonString = new String(data, "UTF-8");
            JSONArray jsonArr = new JSONArray(jsonString);
            onJSONArray(jsonArr);
        } catch (UnsupportedEncodingException | JSONException e) {
            Logger2.d(e);
        }
    }

    @Override
    public void onError(int errorcode) {

    }

    public void onDownloading(int downloaded, int target) {

    }

    protected abstract void onJSONArray(JSONArray jsonArr) throws JSONException;
}
