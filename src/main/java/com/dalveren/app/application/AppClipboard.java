package com.dalveren.app.application;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.dalveren.addon.clipboard.ClipboardApi;

/** The system clipboard for the pages' copy action. */
public class AppClipboard implements ClipboardApi {

    private final ShopeeApplication app;

    public AppClipboard(ShopeeApplication app) {
        this.app = app;
    }

    @Override
    public boolean setText(String text) {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || text == null) {
            return false;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        return true;
    }
}
