/*
 * Supplies the menu entries for each sticker type from a process-wide singleton. Each type's list
 * is built on first request and cached in a SparseArray keyed by type code. Text stickers get an
 * edit entry at position 0 and a delete entry at position 1, while GIF and image stickers get only
 * the edit entry. Click tracking later checks these positions. The cached lists are returned as
 * they are, so every caller shares the same list instance.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.tooltip.sticker;

import android.util.SparseArray;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.DrawableRes;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.sticker.StickerType;

import java.util.ArrayList;

public class StickerMenuProvider {
    /**
     * Filled lazily by the three builders; a missing or empty list for a type is rebuilt on the
     * next request.
     */
    private SparseArray<ArrayList<StickerData>> itemsByType;

    private static volatile StickerMenuProvider instance = null;

    private StickerMenuProvider() {
        initItems();
    }

    /**
     * Returns the cached list when it holds at least one entry. Otherwise it builds the single
     * edit entry, stores it under the GIF code and returns what was stored.
     */
    private ArrayList<StickerData> gifItems() {
        if (itemsByType.get(StickerType.Gif.code) != null && itemsByType.get(StickerType.Gif.code).size() > 0) {
            return itemsByType.get(StickerType.Gif.code);
        }
        ArrayList<StickerData> list = new ArrayList<>();
        StickerData stickerData = new StickerData();
        stickerData.setId(DrawableRes.ic_sticker_edit);
        // The label string is read once, when the list is built, and then stays in the cache.
        stickerData.setText(ResourceHelper.getString(MediaResourceIds.sticker_menu_edit));
        stickerData.setPosition(0);
        list.add(stickerData);
        itemsByType.put(StickerType.Gif.code, list);
        return itemsByType.get(StickerType.Gif.code);
    }

    private ArrayList<StickerData> imageItems() {
        if (itemsByType.get(StickerType.Image.code) != null && itemsByType.get(StickerType.Image.code).size() > 0) {
            return itemsByType.get(StickerType.Image.code);
        }
        ArrayList<StickerData> list = new ArrayList<>();
        StickerData stickerData = new StickerData();
        stickerData.setId(DrawableRes.ic_sticker_edit);
        stickerData.setText(ResourceHelper.getString(MediaResourceIds.sticker_menu_edit));
        stickerData.setPosition(0);
        list.add(stickerData);
        itemsByType.put(StickerType.Image.code, list);
        return itemsByType.get(StickerType.Image.code);
    }

    /**
     * Entries are added in position order, so list index and stored position agree: edit at 0,
     * delete at 1.
     */
    private ArrayList<StickerData> textItems() {
        if (itemsByType.get(StickerType.Text.code) != null && itemsByType.get(StickerType.Text.code).size() > 0) {
            return itemsByType.get(StickerType.Text.code);
        }
        ArrayList<StickerData> list = new ArrayList<>();
        StickerData stickerEdit = new StickerData();
        stickerEdit.setId(DrawableRes.ic_sticker_edit);
        stickerEdit.setText(ResourceHelper.getString(MediaResourceIds.sticker_menu_edit));
        stickerEdit.setPosition(0);
        StickerData stickerDelete = new StickerData();
        stickerDelete.setId(DrawableRes.ic_sticker_delete);
        stickerDelete.setPosition(1);
        stickerDelete.setText(ResourceHelper.getString(MediaResourceIds.sticker_menu_delete));
        list.add(stickerEdit);
        list.add(stickerDelete);
        itemsByType.put(StickerType.Text.code, list);
        return itemsByType.get(StickerType.Text.code);
    }

    /**
     * Double-checked locking. The volatile field makes a fully constructed instance visible to
     * other threads. The second null check inside the lock stops two threads that both saw null
     * from each creating an instance.
     */
    public static StickerMenuProvider getInstance() {
        if (instance == null) {
            synchronized (StickerMenuProvider.class) {
                if (instance == null) {
                    instance = new StickerMenuProvider();
                }
            }
        }
        return instance;
    }

    private void initItems() {
        itemsByType = new SparseArray<>();
    }

    /**
     * Any type code other than Text, GIF or Image returns null rather than an empty list.
     */
    public ArrayList<StickerData> getItems(int type) {
        if (type == StickerType.Text.code) {
            return textItems();
        } else if (type == StickerType.Gif.code) {
            return gifItems();
        } else if (type == StickerType.Image.code) {
            return imageItems();
        }
        return null;
    }
}
