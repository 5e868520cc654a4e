package com.dalveren.app.web.bridge.modules;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.dalveren.app.web.bridge.WebBridgeModule;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.androidannotations.api.BackgroundExecutor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves the image or video at a page's {@code url} to the device's album (pictures or movies,
 * by the answer's content type) and answers once it is written. Made by
 * {@link SaveMediaToDeviceAlbumModule_}.
 */
public class SaveMediaToDeviceAlbumModule extends WebBridgeModule {

    @Override
    public String getBridgeName() {
        return "saveMediaToDeviceAlbum";
    }

    @Override
    public void onBridgeCalled(String callbackId, JsonObject data) {
        JsonElement url = data == null ? null : data.get("url");
        if (url == null || !url.isJsonPrimitive()) {
            sendError(callbackId, 1, "No url");
            return;
        }
        String address = url.getAsString();
        BackgroundExecutor.execute(() -> {
            boolean saved = save(address);
            mActivity.runOnUiThread(() -> {
                if (saved) {
                    sendSuccess(callbackId, null);
                } else {
                    sendError(callbackId, 2, "Cannot save the media");
                }
            });
        });
    }

    private boolean save(String address) {
        ContentResolver resolver = mActivity.getContentResolver();
        Uri item = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            try (InputStream input = connection.getInputStream()) {
                String type = connection.getContentType() == null ? "image/jpeg" : connection.getContentType();
                boolean video = type.startsWith("video/");
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, "media_" + System.currentTimeMillis());
                values.put(MediaStore.MediaColumns.MIME_TYPE, type);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH,
                            video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
                }
                item = resolver.insert(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (item == null) {
                    return false;
                }
                try (OutputStream output = resolver.openOutputStream(item)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = input.read(buffer)) > 0) {
                        output.write(buffer, 0, n);
                    }
                }
                return true;
            } finally {
                connection.disconnect();
            }
        } catch (IOException | RuntimeException e) {
            if (item != null) {
                resolver.delete(item, null, null);
            }
            return false;
        }
    }
}
