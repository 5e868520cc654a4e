package com.ixtefen.sticker.store;

import android.content.Context;

import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.sticker.util.StickerUtils;
import com.ixtefen.sticker.viewmodel.StickerPackViewModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * The sticker packs a user can pick from. {@link #sync()} fetches the pack list, {@code packs/manifest.json} on
 * the sticker server ({@link StickerUtils#getBaseUrl()}), in the app's language, and keeps it in a file per user,
 * so the packs stay listed offline and after a restart. The list is
 * {@code {"packs": [{"id": "12", "size": 2, "thumbnail": "thumbnail.png"}]}}: size in Mb, the thumbnail relative
 * to the pack's folder or absolute.
 */
public class StickerStore {
    static final String MANIFEST_PATH = "packs/manifest.json";

    private final File file;
    private final String language;
    private final OkHttpClient client;
    /** The packs last read or fetched; null until the file is first read. */
    private List<StickerPackViewModel> packs;

    public StickerStore(Context context, int userId, String language, OkHttpClient client) {
        this.file = new File(context.getFilesDir(), "stickers/" + userId + "/manifest.json");
        this.language = language;
        this.client = client;
    }

    /** Fetches the pack list in the background; a failed fetch keeps the packs held before. */
    public void sync() {
        Request request = new Request.Builder()
                .url(StickerUtils.getBaseUrl() + MANIFEST_PATH)
                .header("Accept-Language", language)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger2.warn("sticker sync failed: %s", e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        Logger2.warn("sticker sync failed: HTTP %d", response.code());
                        return;
                    }
                    String text = body.string();
                    List<StickerPackViewModel> fetched = parse(text);
                    synchronized (StickerStore.this) {
                        write(text);
                        packs = fetched;
                    }
                } catch (IOException | JSONException | IllegalArgumentException e) {
                    Logger2.warn("sticker sync failed: %s", e);
                }
            }
        });
    }

    public synchronized List<StickerPackViewModel> getPacks() throws IOException, JSONException {
        if (packs == null && !file.exists()) {
            packs = Collections.emptyList();
        } else if (packs == null) {
            try (BufferedSource in = Okio.buffer(Okio.source(file))) {
                packs = parse(in.readUtf8());
            }
        }
        return new ArrayList<>(packs);
    }

    private void write(String text) throws IOException {
        File dir = file.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File temp = new File(dir, file.getName() + ".tmp");
        try (BufferedSink out = Okio.buffer(Okio.sink(temp))) {
            out.writeUtf8(text);
        }
        if (!temp.renameTo(file)) {
            throw new IOException("cannot write " + file);
        }
    }

    private static List<StickerPackViewModel> parse(String text) throws JSONException {
        JSONArray array = new JSONObject(text).getJSONArray("packs");
        List<StickerPackViewModel> result = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            JSONObject pack = array.getJSONObject(i);
            String id = pack.getString("id");
            String thumbnail = pack.optString("thumbnail", null);
            String thumbnailUrl = thumbnail == null ? null
                    : URI.create(StickerUtils.getPackUrl(id)).resolve(thumbnail).toString();
            result.add(new StickerPackViewModel(id, pack.optInt("size"), thumbnailUrl));
        }
        return result;
    }
}
