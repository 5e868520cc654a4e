package com.ixtefen.sticker.viewmodel;

/** A sticker pack as the sticker panel shows it: its id, its download size in Mb and its thumbnail. */
public class StickerPackViewModel {
    private final String id;
    private final int size;
    private final String thumbnailUrl;

    public StickerPackViewModel(String id, int size, String thumbnailUrl) {
        this.id = id;
        this.size = size;
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getId() {
        return id;
    }

    public int getSize() {
        return size;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
