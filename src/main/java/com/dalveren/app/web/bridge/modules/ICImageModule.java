package com.dalveren.app.web.bridge.modules;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.dalveren.app.web.bridge.WebBridgeModule;
import com.google.gson.JsonObject;

import org.androidannotations.api.BackgroundExecutor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Lets a page take an identity-card image from the gallery: the picked image is answered as a
 * JPEG data URI ({@code image}); cancelling answers error 1. Made by {@link ICImageModule_}.
 */
public class ICImageModule extends WebBridgeModule {

    static final int REQUEST_IMAGE = 3702;

    /** The call waiting for the picker. */
    private String pendingCallbackId;

    @Override
    public String getBridgeName() {
        return "getICImage";
    }

    @Override
    public void onBridgeCalled(String callbackId, JsonObject data) {
        pendingCallbackId = callbackId;
        mActivity.startActivityForResult(createIntent(), requestCode());
    }

    protected Intent createIntent() {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
    }

    protected int requestCode() {
        return REQUEST_IMAGE;
    }

    /** The image the finished screen gives back (the picked one). */
    protected Uri resultUri(Intent data) {
        return data == null ? null : data.getData();
    }

    /** The bytes answered for the image: as they are. */
    protected byte[] encode(byte[] image) {
        return image;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != requestCode() || pendingCallbackId == null) {
            return;
        }
        String callbackId = pendingCallbackId;
        pendingCallbackId = null;
        Uri uri = resultCode == Activity.RESULT_OK ? resultUri(data) : null;
        if (uri == null) {
            sendError(callbackId, 1, "No image");
            return;
        }
        BackgroundExecutor.execute(() -> {
            JsonObject result = new JsonObject();
            try (InputStream input = activity.getContentResolver().openInputStream(uri)) {
                result.addProperty("image", "data:image/jpeg;base64,"
                        + Base64.encodeToString(encode(readAll(input)), Base64.NO_WRAP));
            } catch (IOException | RuntimeException e) {
                activity.runOnUiThread(() -> sendError(callbackId, 2, "Cannot read the image"));
                return;
            }
            activity.runOnUiThread(() -> sendSuccess(callbackId, result));
        });
    }

    private static byte[] readAll(InputStream input) throws IOException {
        if (input == null) {
            throw new IOException("No stream");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = input.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
