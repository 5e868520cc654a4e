package com.ixtefen.sticker;

import android.content.Context;

import com.ixtefen.sticker.store.StickerQuery;
import com.ixtefen.sticker.store.StickerStore;
import com.ixtefen.sticker.viewmodel.StickerPackViewModel;

import okhttp3.OkHttpClient;

/**
 * The chat's stickers for one user: the store that syncs the sticker packs from the sticker server in the app's
 * language, and the reads of the packs it holds.
 */
public class StickerManager {
    private final StickerStore stickerStore;

    public StickerManager(Context context, String language, int userId, OkHttpClient client) {
        this.stickerStore = new StickerStore(context, userId, language, client);
    }

    public StickerStore getStickerStore() {
        return stickerStore;
    }

    /** The packs the store holds, read when the query is run. */
    public StickerQuery<StickerPackViewModel> getStickerPacks() {
        return new StickerQuery<>(stickerStore::getPacks);
    }
}
