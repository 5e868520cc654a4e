package com.dalveren.app.application;

import com.dalveren.addon.fileloader.FileLoader;
import com.dalveren.addon.fileloader.proto.FileLoaderCallback;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Text files for the pages (GAFileLoader.loadTextAsset): the file named by url, read from the
 * folder filePath when one is given, else from the app's assets. The result holds the text under
 * "data", or the failure under "error".
 */
public class AppFileLoader implements FileLoader {

    private final ShopeeApplication app;

    public AppFileLoader(ShopeeApplication app) {
        this.app = app;
    }

    @Override
    public void loadFile(String url, String filePath, FileLoaderCallback callback) {
        JsonObject result = new JsonObject();
        try (InputStream in = filePath != null
                ? new FileInputStream(new File(filePath, url))
                : app.getAssets().open(url)) {
            result.addProperty("data", new String(readAll(in), StandardCharsets.UTF_8));
        } catch (IOException e) {
            result.addProperty("error", String.valueOf(e.getMessage()));
        }
        callback.onResult(result);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
