package com.ixtefen.sticker.viewmodel;

/** A sticker picked to be sent: its pack, its id and its image format, as a sticker message carries them. */
public class StickerItem {
    private final long packId;
    private final long stickerId;
    private final String format;

    public StickerItem(long packId, long stickerId, String format) {
        this.packId = packId;
        this.stickerId = stickerId;
        this.format = format;
    }

    public long getPackId() {
        return packId;
    }

    public long getStickerId() {
        return stickerId;
    }

    public String getFormat() {
        return format;
    }
}
